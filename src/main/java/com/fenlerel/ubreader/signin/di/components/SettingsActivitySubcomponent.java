package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.common.presentation.di.UtilityViewModelModule;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SettingsFragmentsModule;

import app.di.ScreenOrientationViewModelModule;
import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SettingsActivity: its view model factory (with the account page's book info view
 * model, and the reader's screen orientation for the settings the reader opens) and the injectors of
 * the fragments it hosts.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, UtilityViewModelModule.class, SettingsFragmentsModule.class,
        ScreenOrientationViewModelModule.class})
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    @Subcomponent.Builder
    abstract class SettingsActivitySubcomponentBuilder extends AndroidInjector.Builder<SettingsActivity> {
    }
}
