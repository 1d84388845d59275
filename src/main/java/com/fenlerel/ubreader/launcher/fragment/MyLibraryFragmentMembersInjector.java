/*
 * Dagger-generated injector that fills four fields of a MyLibraryFragment: the base URL string,
 * the view model factory, the logged-user view model and the subscription view model.
 * injectMembers asks each stored provider for a value on every call and hands it to a matching
 * static method that assigns one field, so whether values are fresh or shared depends on how each
 * provider is bound. The static methods can also be called alone to set a single field, and the
 * qualifiers on them tie the string and the factory to named bindings.
 */
package com.fenlerel.ubreader.launcher.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class MyLibraryFragmentMembersInjector implements MembersInjector<MyLibraryFragment> {
  /**
   * Supplies the String bound under the name baseUrl; the qualifier is what tells it apart from
   * other String bindings.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;

  private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

  private final Provider<IsSubscribedViewModel> isSubscribedViewModelProvider;

  public MyLibraryFragmentMembersInjector(Provider<String> baseUrlProvider,
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider,
      Provider<LoggedUserViewModel> loggedUserViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.fragmentViewModelFactoryProvider = fragmentViewModelFactoryProvider;
    this.loggedUserViewModelProvider = loggedUserViewModelProvider;
    this.isSubscribedViewModelProvider = isSubscribedViewModelProvider;
  }

  public static MembersInjector<MyLibraryFragment> create(Provider<String> baseUrlProvider,
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider,
      Provider<LoggedUserViewModel> loggedUserViewModelProvider,
      Provider<IsSubscribedViewModel> isSubscribedViewModelProvider) {
    // Only stores the four providers; no value is fetched until injectMembers runs.
    return new MyLibraryFragmentMembersInjector(baseUrlProvider, fragmentViewModelFactoryProvider, loggedUserViewModelProvider, isSubscribedViewModelProvider);
  }

  @Override
  public void injectMembers(MyLibraryFragment instance) {
    // Fields are set in this fixed order with one provider lookup each, so a provider that throws
    // leaves the later fields unset.
    injectBaseUrl(instance, baseUrlProvider.get());
    injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
    injectLoggedUserViewModel(instance, loggedUserViewModelProvider.get());
    injectIsSubscribedViewModel(instance, isSubscribedViewModelProvider.get());
  }

  @Named("baseUrl")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment.baseUrl")
  public static void injectBaseUrl(MyLibraryFragment instance, String baseUrl) {
    // Writes straight to the field, so the field must be visible within this package.
    instance.baseUrl = baseUrl;
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment.mFragmentViewModelFactory")
  public static void injectFragmentViewModelFactory(MyLibraryFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    // Assigns the factory bound under the name FragmentViewModelFactory to the fragment's
    // viewModelFactory field.
    instance.viewModelFactory = mFragmentViewModelFactory;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment.mLoggedUserVM")
  public static void injectLoggedUserViewModel(MyLibraryFragment instance,
      LoggedUserViewModel mLoggedUserVM) {
    // No qualifier here, so the plain LoggedUserViewModel binding is used.
    instance.loggedUserViewModel = mLoggedUserVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment.mIsSubscribedViewModel")
  public static void injectIsSubscribedViewModel(MyLibraryFragment instance,
      IsSubscribedViewModel mIsSubscribedViewModel) {
    instance.isSubscribedViewModel = mIsSubscribedViewModel;
  }
}
