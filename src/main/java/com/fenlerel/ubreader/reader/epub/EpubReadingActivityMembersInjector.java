/*
 * Fills the injected members of an EpubReadingActivity from eight providers. Seven values go
 * through static methods of ConsentActivityMembersInjector, BaseActivityMembersInjector and
 * AbstractReadingActivityMembersInjector. The eighth, systemInfo, is written straight into the
 * activity's own field by injectSystemInfo.
 */
package com.fenlerel.ubreader.reader.epub;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.reader.AbstractReadingActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * The storage and covers directories are both Provider<String>. The javax.inject.Named qualifier
 * listed here is what tells them apart where they are bound.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class EpubReadingActivityMembersInjector
    implements MembersInjector<EpubReadingActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  /**
   * Shares its type with coversDirProvider, so only argument position tells the two apart inside
   * this class.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoggedUserViewModel> userViewModelProvider;

  private final Provider<IsSubscribedViewModel> isSubscribedViewModelProvider;

  private final Provider<SystemInfo> systemInfoProvider;

  /**
   * Swapping storageDirProvider and coversDirProvider would still compile, because both are
   * Provider<String>, and each directory would then be injected into the other's member. The other
   * six types are distinct.
   */
  public EpubReadingActivityMembersInjector(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoggedUserViewModel> userViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider,
      Provider<SystemInfo> systemInfoProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.isSubscribedViewModelProvider = isSubscribedViewModelProvider;
    this.systemInfoProvider = systemInfoProvider;
  }

  public static MembersInjector<EpubReadingActivity> create(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoggedUserViewModel> userViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider,
      Provider<SystemInfo> systemInfoProvider) {
    return new EpubReadingActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, dispatchingActivityInjectorProvider, viewModelFactoryProvider, userViewModelProvider, isSubscribedViewModelProvider, systemInfoProvider);
  }

  @InjectedFieldSignature(
      "com.fenlerel.ubreader.reader.epub.EpubReadingActivity.systemInfo")
  public static void injectSystemInfo(EpubReadingActivity instance,
      SystemInfo systemInfo) {
    instance.systemInfo = systemInfo;
  }

  /**
   * Every call fetches all eight providers again. If one throws, the members before it stay set
   * and the later ones are skipped.
   */
  @Override
  public void injectMembers(EpubReadingActivity instance) {
    // The consent view model is the first member supplied, before the BaseActivity and
    // AbstractReadingActivity members.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    AbstractReadingActivityMembersInjector.injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
    AbstractReadingActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractReadingActivityMembersInjector.injectUserViewModel(instance, userViewModelProvider.get());
    AbstractReadingActivityMembersInjector.injectIsSubscribedViewModel(instance, isSubscribedViewModelProvider.get());
    // Uses this class's own injectSystemInfo rather than another class's method, so systemInfo is
    // set last.
    injectSystemInfo(instance, systemInfoProvider.get());
  }
}
