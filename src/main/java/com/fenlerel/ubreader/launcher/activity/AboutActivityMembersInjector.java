/*
 * Dagger members injector for AboutActivity. The component builds it through create() with four
 * providers, and injectMembers pulls one value from each and writes it into the activity. The
 * consent view model and the storage and covers directory strings are written through the static
 * inject methods of ConsentActivityMembersInjector and BaseActivityMembersInjector, so inherited
 * fields are filled first. The activity's own view-model factory is written last, through
 * injectViewModelFactory. The constructor only stores the providers; get() runs on each
 * injectMembers call, and no value is checked for null before it is stored.
 */
package com.fenlerel.ubreader.launcher.activity;

import androidx.lifecycle.ViewModelProvider;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * storageDirProvider and coversDirProvider share the type Provider<String>, so only their
   * argument position keeps them apart. Swapping them here or in create() still compiles, but puts
   * each directory into the other field.
   */
  public AboutActivityMembersInjector(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new AboutActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mViewModelFactoryProvider);
  }

  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.AboutActivity.mViewModelFactory")
  public static void injectViewModelFactory(AboutActivity instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
    injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
  }
}
