/*
 * Fills SignInActivity's injected fields from Dagger providers. The constructor, or create, stores
 * one Provider per dependency; injectMembers then takes a value from each and assigns it. The
 * consent view model is set first through the consent activity's injector, then the storage and
 * covers directories through the base activity's injector, and last the fields this activity
 * declares itself. The static inject methods each write a single field and can also be called on
 * their own.
 */
package com.fenlerel.ubreader.signin;

import androidx.lifecycle.ViewModelProvider;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Named;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class SignInActivityMembersInjector implements MembersInjector<SignInActivity> {
  /**
   * Supplies the consent view model, which is assigned through ConsentActivityMembersInjector
   * rather than by this class.
   */
  private final Provider<consent.ConsentViewModel> viewModelProvider;

  /**
   * storageDirProvider and coversDirProvider have the same type, so only their argument order in
   * create keeps them apart; swapping them still compiles but swaps the two directories.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingFragmentInjectorProvider;

  public SignInActivityMembersInjector(Provider<consent.ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> mDispatchingFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingFragmentInjectorProvider = mDispatchingFragmentInjectorProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> mDispatchingFragmentInjectorProvider) {
    return new SignInActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, viewModelFactoryProvider, mDispatchingFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // Fields inherited from the parent activities are set before the fields declared in
    // SignInActivity.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMDispatchingFragmentInjector(instance, dispatchingFragmentInjectorProvider.get());
  }

  /**
   * The dispatching injector is written into the activity's androidInjector field.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.signin.SignInActivity.mDispatchingFragmentInjector")
  public static void injectMDispatchingFragmentInjector(SignInActivity instance,
      DispatchingAndroidInjector<Object> mDispatchingFragmentInjector) {
    instance.androidInjector = mDispatchingFragmentInjector;
  }

  /**
   * The name qualifier picks the "ActivityViewModelFactory" binding out of any other
   * ViewModelProvider.Factory bindings.
   */
  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.signin.SignInActivity.viewModelFactory")
  public static void injectViewModelFactory(SignInActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
