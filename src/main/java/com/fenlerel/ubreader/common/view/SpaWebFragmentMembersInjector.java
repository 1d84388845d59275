/*
 * Fills three fields of a SpaWebFragment: a ViewModel factory, a base URL string and a
 * LoggedUserViewModel. The constructor, or create, keeps one provider per field. Each
 * injectMembers call then takes one value from each provider and passes it to a static setter that
 * writes the matching field directly. The static setters can also be called on their own to set a
 * single field.
 */
package com.fenlerel.ubreader.common.view;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata(
        {"javax.inject.Named"}
)
public final class SpaWebFragmentMembersInjector implements MembersInjector<SpaWebFragment> {
    // Providers are stored rather than values, so each injectMembers call asks each provider again
    // with get().
    private final Provider<String> baseUrlProvider;
    private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;
    private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

    // Parameters come in the order factory, base URL, logged-user view model, which differs from
    // the field order; create forwards them in this same order.
    public SpaWebFragmentMembersInjector(Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider, Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        this.fragmentViewModelFactoryProvider = mFragmentViewModelFactoryProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.loggedUserViewModelProvider = mLoggedUserVMProvider;
    }

    public static MembersInjector<SpaWebFragment> create(Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider, Provider<String> baseUrlProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        return new SpaWebFragmentMembersInjector(mFragmentViewModelFactoryProvider, baseUrlProvider, mLoggedUserVMProvider);
    }

    @Override
    public void injectMembers(SpaWebFragment instance) {
        // Fields are written in a fixed order: factory, then base URL, then view model; each
        // provider's get() runs once per call.
        injectFragmentViewModelFactory(instance, this.fragmentViewModelFactoryProvider.get());
        injectBaseUrl(instance, this.baseUrlProvider.get());
        injectLoggedUserViewModel(instance, this.loggedUserViewModelProvider.get());
    }

    // The @Named qualifier ties this setter to the "FragmentViewModelFactory" binding; the field
    // is assigned directly, so it must be visible from this package.
    @Named("FragmentViewModelFactory")
    @InjectedFieldSignature("com.fenlerel.ubreader.common.view.SpaWebFragment.viewModelFactory")
    public static void injectFragmentViewModelFactory(SpaWebFragment instance, ViewModelProvider.Factory mFragmentViewModelFactory) {
        instance.viewModelFactory = mFragmentViewModelFactory;
    }

    @Named("baseUrl")
    @InjectedFieldSignature("com.fenlerel.ubreader.common.view.SpaWebFragment.baseUrl")
    public static void injectBaseUrl(SpaWebFragment instance, String baseUrl) {
        // The value is stored with no null check, so a null from the provider is written as is.
        instance.baseUrl = baseUrl;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.common.view.SpaWebFragment.loggedUserViewModel")
    public static void injectLoggedUserViewModel(SpaWebFragment instance, LoggedUserViewModel mLoggedUserVM) {
        instance.loggedUserViewModel = mLoggedUserVM;
    }
}
