/*
 * Dagger-generated members injector that fills the fields of an AbstractReadingActivity after
 * construction. It holds one Provider per dependency. In injectMembers it first fills the
 * inherited fields through the ConsentActivity and BaseActivity injectors' static methods, then
 * the activity's own four fields through its own static methods. The static inject methods and the
 * create factory let other generated code reuse these steps without an instance. T only passes
 * through to the activity type.
 */
package com.fenlerel.ubreader.reader;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

import consent.ConsentViewModel;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class AbstractReadingActivityMembersInjector<T> implements MembersInjector<AbstractReadingActivity<T>> {
  /**
   * Provides the ConsentViewModel that the consent injector assigns to the inherited field.
   */
  private final Provider<ConsentViewModel> viewModelProvider;

  /**
   * Both directory providers have the type Provider<String>, so only their order in the
   * constructor and in create keeps the storage and covers paths apart; swapped arguments would
   * still compile but inject the wrong paths.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoggedUserViewModel> userViewModelProvider;

  private final Provider<IsSubscribedViewModel> isSubscribedViewModelProvider;

  public AbstractReadingActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoggedUserViewModel> userViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.isSubscribedViewModelProvider = isSubscribedViewModelProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static <T> MembersInjector<AbstractReadingActivity<T>> create(
      Provider<ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LoggedUserViewModel> userViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider) {
    return new AbstractReadingActivityMembersInjector<T>(viewModelProvider, storageDirProvider, coversDirProvider, dispatchingActivityInjectorProvider, viewModelFactoryProvider, userViewModelProvider, isSubscribedViewModelProvider);
  }

  /**
   * InjectedFieldSignature records which field this method sets; each static inject method is a
   * plain assignment with no null check.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.reader.AbstractReadingActivity.dispatchingActivityInjector")
  public static <T> void injectDispatchingActivityInjector(AbstractReadingActivity<T> instance,
      DispatchingAndroidInjector<Object> dispatchingActivityInjector) {
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.reader.AbstractReadingActivity.mIsSubscribedViewModel")
  public static <T> void injectIsSubscribedViewModel(AbstractReadingActivity<T> instance,
      IsSubscribedViewModel mIsSubscribedViewModel) {
    instance.mIsSubscribedViewModel = mIsSubscribedViewModel;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.reader.AbstractReadingActivity.userViewModel")
  public static <T> void injectUserViewModel(AbstractReadingActivity<T> instance,
      LoggedUserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  @Named("ReadingActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.reader.AbstractReadingActivity.viewModelFactory")
  public static <T> void injectViewModelFactory(AbstractReadingActivity<T> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(AbstractReadingActivity<T> instance) {
    // Superclass fields are filled first, then the activity's own. Each get() asks its provider
    // again on every injection, so whether instances are shared depends on the scopes of the
    // bindings.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
    injectIsSubscribedViewModel(instance, isSubscribedViewModelProvider.get());
  }
}
