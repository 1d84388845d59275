/*
 * Dagger members injector for SubscribeActivity, built by the component through create() with
 * seven providers. injectMembers calls get() on each provider once. It writes the consent view
 * model and the storage and covers directories through the ConsentActivity and BaseActivity static
 * injectors first, then the activity's own fields: view-model factory, subscribe view model,
 * logged-user view model and the dispatching fragment injector. The constructor only stores the
 * providers, so each injectMembers call fetches fresh values from them according to their
 * bindings.
 */
package com.fenlerel.ubreader.launcher.activity;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class SubscribeActivityMembersInjector implements MembersInjector<SubscribeActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SubscribeViewModel> subscribeViewModelProvider;

  private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

  /**
   * Stored in dispatchingFragmentInjector on the activity; the injector itself does nothing else
   * with it.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingFragmentInjectorProvider;

  /**
   * storageDirProvider and coversDirProvider are both Provider<String>, so only their position
   * tells them apart. The same order must be kept in create() and in the field assignments below.
   */
  public SubscribeActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SubscribeViewModel> mSubscribeViewModelProvider,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider,
      Provider<DispatchingAndroidInjector<Object>> mDispatchingFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
    this.subscribeViewModelProvider = mSubscribeViewModelProvider;
    this.loggedUserViewModelProvider = mLoggedUserVMProvider;
    this.dispatchingFragmentInjectorProvider = mDispatchingFragmentInjectorProvider;
  }

  public static MembersInjector<SubscribeActivity> create(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SubscribeViewModel> mSubscribeViewModelProvider,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider,
      Provider<DispatchingAndroidInjector<Object>> mDispatchingFragmentInjectorProvider) {
    return new SubscribeActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mViewModelFactoryProvider, mSubscribeViewModelProvider, mLoggedUserVMProvider, mDispatchingFragmentInjectorProvider);
  }

  /**
   * Public and static, so a subclass injector can fill this field from its own injectMembers the
   * way MyBooksActivityMembersInjector reuses BaseFileImportActivity's methods.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.SubscribeActivity.mDispatchingFragmentInjector")
  public static void injectDispatchingFragmentInjector(SubscribeActivity instance,
      DispatchingAndroidInjector<Object> mDispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = mDispatchingFragmentInjector;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.SubscribeActivity.mLoggedUserVM")
  public static void injectLoggedUserViewModel(SubscribeActivity instance,
      LoggedUserViewModel mLoggedUserVM) {
    instance.loggedUserViewModel = mLoggedUserVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.SubscribeActivity.mSubscribeViewModel")
  public static void injectSubscribeViewModel(SubscribeActivity instance,
      SubscribeViewModel mSubscribeViewModel) {
    instance.subscribeViewModel = mSubscribeViewModel;
  }

  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.SubscribeActivity.mViewModelFactory")
  public static void injectViewModelFactory(SubscribeActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }

  /**
   * Inherited fields are written before the activity's own fields. Each get() result is stored
   * without a null check.
   */
  @Override
  public void injectMembers(SubscribeActivity instance) {
    ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
    injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    injectSubscribeViewModel(instance, this.subscribeViewModelProvider.get());
    injectLoggedUserViewModel(instance, this.loggedUserViewModelProvider.get());
    // The fragment injector is written last; nothing in this method reads any injected field, so
    // no step depends on an earlier one.
    injectDispatchingFragmentInjector(instance, this.dispatchingFragmentInjectorProvider.get());
  }
}
