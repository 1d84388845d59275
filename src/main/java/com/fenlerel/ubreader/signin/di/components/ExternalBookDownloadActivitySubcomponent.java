/*
 * Dagger subcomponent: its inject fills ExternalBookDownloadActivity's @Inject fields, superclass
 * fields included, from ViewModelFactoryModule, ImportViewModelModule and the parent graph;
 * ActivityScope bindings live as long as this subcomponent.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;

import app.di.fileimport.ImportViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ExternalBookDownloadActivity: the view model factory and import view model of its base
 * activity.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ImportViewModelModule.class})
public interface ExternalBookDownloadActivitySubcomponent extends AndroidInjector<ExternalBookDownloadActivity> {

    // seedInstance binds the activity on this dagger-android builder before build creates the
    // subcomponent, so the modules can ask for it.
    @Subcomponent.Builder
    abstract class ExternalBookDownloadActivitySubcomponentBuilder
            extends AndroidInjector.Builder<ExternalBookDownloadActivity> {
    }
}
