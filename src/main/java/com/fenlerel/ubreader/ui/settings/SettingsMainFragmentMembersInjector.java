/*
 * Fills the two injectable fields of a SettingsMainFragment: the view-model factory qualified as
 * "FragmentViewModelFactory" and a LoggedUserViewModel. injectMembers takes one value from each
 * provider and passes it to the matching static inject method, the factory first and the view
 * model second. Each static method writes straight into the fragment's m-prefixed field, so those
 * fields must be visible from this package. create builds the same injector as the constructor.
 */
package com.fenlerel.ubreader.ui.settings;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata({
    "javax.inject.Named"
})
public final class SettingsMainFragmentMembersInjector implements MembersInjector<SettingsMainFragment> {
    private final Provider<Factory> fragmentViewModelFactoryProvider;

    private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

    // The parameters are prefixed with m while the fields are not, but they map one to one, in the
    // same order.
    public SettingsMainFragmentMembersInjector(
            Provider<Factory> mFragmentViewModelFactoryProvider,
            Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        this.fragmentViewModelFactoryProvider = mFragmentViewModelFactoryProvider;
        this.loggedUserViewModelProvider = mLoggedUserVMProvider;
    }

    public static MembersInjector<SettingsMainFragment> create(
            Provider<Factory> mFragmentViewModelFactoryProvider,
            Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
        return new SettingsMainFragmentMembersInjector(mFragmentViewModelFactoryProvider, mLoggedUserVMProvider);
    }

    // The Named qualifier picks the Factory bound as "FragmentViewModelFactory" rather than any
    // other Factory binding.
    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SettingsMainFragment.mFragmentViewModelFactory")
    @Named("FragmentViewModelFactory")
    public static void injectFragmentViewModelFactory(
            SettingsMainFragment instance, Factory mFragmentViewModelFactory) {
        instance.mFragmentViewModelFactory = mFragmentViewModelFactory;
    }

    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SettingsMainFragment.mLoggedUserVM")
    public static void injectLoggedUserViewModel(
            SettingsMainFragment instance, LoggedUserViewModel mLoggedUserVM) {
        instance.mLoggedUserVM = mLoggedUserVM;
    }

    @Override
    public void injectMembers(SettingsMainFragment instance) {
        // Both providers are queried on every call, so the injected objects follow each provider's
        // scope.
        injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
        injectLoggedUserViewModel(instance, loggedUserViewModelProvider.get());
    }
}
