package com.fenlerel.ubreader.ui.settings;

import com.fenlerel.ubreader.common.view.SpaWebFragment;

import com.fenlerel.ubreader.signin.di.components.SpaWebFragmentSubcomponent;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Injectors of the fragments SettingsActivity hosts: MainSettingsFragment injects itself, and its
 * account item opens the account page (SpaWebFragment) in the settings container.
 */
@Module(subcomponents = SpaWebFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule {

    @ContributesAndroidInjector
    abstract MainSettingsFragment contributeMainSettingsFragment();

    @Binds
    @IntoMap
    @ClassKey(SpaWebFragment.class)
    abstract AndroidInjector.Factory<?>
    bindSpaWebFragmentInjectorFactory(
            SpaWebFragmentSubcomponent
                    .SpaWebFragmentSubcomponentBuilder
                    builder);
}
