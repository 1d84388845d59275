/*
 * Fills the injectable fields of a SettingsActivity from two providers: the dispatching Android
 * injector and the view-model factory qualified as "ActivityViewModelFactory". injectMembers takes
 * one value from each provider and writes it straight into the activity's fields through the
 * static inject methods, the injector first and the factory second. Those static methods can also
 * be called on their own. create is a static factory that does the same as the constructor.
 */
package com.fenlerel.ubreader.ui.settings;

import androidx.lifecycle.ViewModelProvider.Factory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata({
    "javax.inject.Named"
})
public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

    private final Provider<Factory> viewModelFactoryProvider;

    public SettingsActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
            Provider<Factory> viewModelFactoryProvider) {
        this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        // Each call invokes get() on both providers, so whether the activity gets a shared or a
        // new instance depends on how each provider is scoped.
        injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
            Provider<Factory> viewModelFactoryProvider) {
        return new SettingsActivityMembersInjector(
                dispatchingActivityInjectorProvider, viewModelFactoryProvider);
    }

    // The field is assigned directly, so it must be non-private and visible from this package.
    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SettingsActivity.dispatchingActivityInjector")
    public static void injectDispatchingActivityInjector(
            SettingsActivity instance,
            DispatchingAndroidInjector<Object> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    // The Named qualifier records which Factory binding the field takes: the one named
    // "ActivityViewModelFactory".
    @InjectedFieldSignature("com.fenlerel.ubreader.ui.settings.SettingsActivity.viewModelFactory")
    @Named("ActivityViewModelFactory")
    public static void injectViewModelFactory(
            SettingsActivity instance, Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
