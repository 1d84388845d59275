/*
 * Fills WebSingleSignOnActivity's injected fields from Dagger providers. The constructor, or
 * create, keeps one Provider per dependency, and injectMembers takes a value from each in a fixed
 * order. Parent-class fields come first: the consent view model through the consent activity's
 * injector, then the storage and covers directories through the base activity's injector. After
 * that come this activity's view-model factory, base URL and logged-user view model. Each static
 * inject method assigns one field directly and can be used without an injector instance.
 */
package com.fenlerel.ubreader.signin;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Named;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class WebSingleSignOnActivityMembersInjector implements MembersInjector<WebSingleSignOnActivity> {
  private final Provider<consent.ConsentViewModel> viewModelProvider;

  /**
   * Three providers here share the type Provider<String>: storage directory, covers directory and
   * base URL. Only their argument position in create and in the constructor tells them apart, so
   * reordering the arguments silently swaps the values.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the value bound under the "baseUrl" name, as marked on injectBaseUrl.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<LoggedUserViewModel> loggedUserVMProvider;

  public WebSingleSignOnActivityMembersInjector(Provider<consent.ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.loggedUserVMProvider = mLoggedUserVMProvider;
  }

  public static MembersInjector<WebSingleSignOnActivity> create(
      Provider<consent.ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
    return new WebSingleSignOnActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mViewModelFactoryProvider, baseUrlProvider, mLoggedUserVMProvider);
  }

  @Override
  public void injectMembers(WebSingleSignOnActivity instance) {
    // Inherited fields are set first, so the activity's own fields are assigned after the parent
    // ones.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    injectLoggedUserVM(instance, loggedUserVMProvider.get());
  }

  /**
   * The name qualifier selects the "baseUrl" string binding from among the other String bindings.
   */
  @Named("baseUrl")
  @InjectedFieldSignature("com.fenlerel.ubreader.signin.WebSingleSignOnActivity.baseUrl")
  public static void injectBaseUrl(WebSingleSignOnActivity instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  /**
   * Writes the provided logged-user view model into mLoggedUserVM.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.signin.WebSingleSignOnActivity.mLoggedUserVM")
  public static void injectLoggedUserVM(WebSingleSignOnActivity instance,
      LoggedUserViewModel loggedUserViewModel) {
    instance.mLoggedUserVM = loggedUserViewModel;
  }

  /**
   * The name qualifier selects the "ActivityViewModelFactory" binding; the value is stored in
   * mViewModelFactory.
   */
  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.signin.WebSingleSignOnActivity.mViewModelFactory")
  public static void injectViewModelFactory(WebSingleSignOnActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}
