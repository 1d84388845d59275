/*
 * Dagger members injector for MyBooksActivity, built by the component through create() with twelve
 * providers. injectMembers calls get() on each provider once and writes the values in
 * class-hierarchy order. Consent and BaseActivity fields go first, then the BaseFileImportActivity
 * fields through that class's static injectors, then MyBooksActivity's own fields: a second
 * view-model factory and four view models. Calling BaseFileImportActivityMembersInjector's methods
 * with a MyBooksActivity compiles only because MyBooksActivity is a BaseFileImportActivity, so
 * this injector depends on that class keeping those public static methods.
 */
package com.fenlerel.ubreader.launcher.activity;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

import onboarding.OnboardingAnalyticsViewModel;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class MyBooksActivityMembersInjector implements MembersInjector<MyBooksActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<String> localBooksDirProvider;

  private final Provider<String> coversDirProvider2;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * This is a second view-model factory provider, separate from viewModelFactoryProvider. The
   * first feeds BaseFileImportActivity's mViewModelFactory field; this one feeds MyBooksActivity's
   * viewModelFactory2.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider2;

  private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

  private final Provider<BookUploadViewModel> uploadBookViewModelProvider;

  private final Provider<IsSubscribedViewModel> isSubscribedViewModelProvider;

  private final Provider<OnboardingAnalyticsViewModel> onboardingAnalyticsViewModelProvider;

  /**
   * Arguments are positional, and several share a type: five String-typed providers and two
   * Factory providers. A reordering here or in create() compiles but injects the wrong directory
   * or factory into each field.
   */
  public MyBooksActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<String> localBooksDirProvider, Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider2,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider,
      Provider<BookUploadViewModel> mUploadBookViewModelProvider,
      Provider<IsSubscribedViewModel> mIsSubscribedViewModelProvider,
      Provider<OnboardingAnalyticsViewModel> mOnboardingAnalyticsVMProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.localBooksDirProvider = localBooksDirProvider;
    this.coversDirProvider2 = coversDirProvider2;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
    this.viewModelFactoryProvider2 = mViewModelFactoryProvider2;
    this.loggedUserViewModelProvider = mLoggedUserVMProvider;
    this.uploadBookViewModelProvider = mUploadBookViewModelProvider;
    this.isSubscribedViewModelProvider = mIsSubscribedViewModelProvider;
    this.onboardingAnalyticsViewModelProvider = mOnboardingAnalyticsVMProvider;
  }

  public static MembersInjector<MyBooksActivity> create(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<String> localBooksDirProvider, Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider2,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider,
      Provider<BookUploadViewModel> mUploadBookViewModelProvider,
      Provider<IsSubscribedViewModel> mIsSubscribedViewModelProvider,
      Provider<OnboardingAnalyticsViewModel> mOnboardingAnalyticsVMProvider) {
    return new MyBooksActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, localBooksDirProvider, coversDirProvider2, dispatchingActivityInjectorProvider, mViewModelFactoryProvider, mViewModelFactoryProvider2, mLoggedUserVMProvider, mUploadBookViewModelProvider, mIsSubscribedViewModelProvider, mOnboardingAnalyticsVMProvider);
  }

  /**
   * Like the other own-field injectors, this is a bare assignment with no null check. A null from
   * the provider is stored as is.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.MyBooksActivity.mIsSubscribedViewModel")
  public static void injectIsSubscribedViewModel(MyBooksActivity instance, IsSubscribedViewModel mIsSubscribedViewModel) {
    instance.subscribedViewModel = mIsSubscribedViewModel;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.MyBooksActivity.mLoggedUserVM")
  public static void injectLoggedUserViewModel(MyBooksActivity instance, LoggedUserViewModel mLoggedUserVM) {
    instance.loggedUserViewModel = mLoggedUserVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.MyBooksActivity.mOnboardingAnalyticsVM")
  public static void injectOnboardingAnalyticsViewModel(MyBooksActivity instance,
      OnboardingAnalyticsViewModel mOnboardingAnalyticsVM) {
    instance.onboardingViewModel = mOnboardingAnalyticsVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.MyBooksActivity.mUploadBookViewModel")
  public static void injectUploadBookViewModel(MyBooksActivity instance,
      BookUploadViewModel mUploadBookViewModel) {
    instance.bookUploadViewModel = mUploadBookViewModel;
  }

  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.MyBooksActivity.mViewModelFactory")
  public static void injectViewModelFactory(MyBooksActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.viewModelFactory2 = mViewModelFactory;
  }

  /**
   * Order matters only in that each field is assigned once, from its own provider. The four
   * inherited steps reuse the superclass injectors' static methods, so a change to those methods
   * changes this injection too.
   */
  @Override
  public void injectMembers(MyBooksActivity instance) {
    ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
    // The local books directory and second covers directory land in BaseFileImportActivity's
    // fields, exactly as BaseFileImportActivityMembersInjector.injectMembers would place them.
    BaseFileImportActivityMembersInjector.injectLocalBooksDir(instance, this.localBooksDirProvider.get());
    BaseFileImportActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider2.get());
    BaseFileImportActivityMembersInjector.injectDispatchingActivityInjector(instance, this.dispatchingActivityInjectorProvider.get());
    // The first factory goes to the inherited mViewModelFactory field; the next line puts the
    // second into this activity's viewModelFactory2.
    BaseFileImportActivityMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    injectViewModelFactory(instance, this.viewModelFactoryProvider2.get());
    // The remaining four steps fill MyBooksActivity's own view-model fields: logged user, book
    // upload, subscription state and onboarding analytics.
    injectLoggedUserViewModel(instance, this.loggedUserViewModelProvider.get());
    injectUploadBookViewModel(instance, this.uploadBookViewModelProvider.get());
    injectIsSubscribedViewModel(instance, this.isSubscribedViewModelProvider.get());
    injectOnboardingAnalyticsViewModel(instance, this.onboardingAnalyticsViewModelProvider.get());
  }
}
