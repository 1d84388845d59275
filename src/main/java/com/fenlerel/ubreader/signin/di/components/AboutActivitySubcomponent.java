package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of AboutActivity. Its view model factory; its other fields come from the root graph.
 */
@ActivityScope
@Subcomponent(modules = ViewModelFactoryModule.class)
public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

    @Subcomponent.Builder
    abstract class AboutActivitySubcomponentBuilder extends AndroidInjector.Builder<AboutActivity> {
    }
}
