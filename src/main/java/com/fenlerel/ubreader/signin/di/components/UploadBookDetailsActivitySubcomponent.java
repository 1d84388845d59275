/*
 * Injects the upload details screen from an activity-scoped subcomponent holding the view model
 * factory and upload view model modules, and any other bindings come from the parent graph.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.upload.UploadBookDetailsActivity;
import com.fenlerel.ubreader.upload.di.module.UploadViewModelModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of UploadBookDetailsActivity: the upload view models.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, UploadViewModelModule.class})
public interface UploadBookDetailsActivitySubcomponent extends AndroidInjector<UploadBookDetailsActivity> {

    // The base builder seeds the activity, and no module needs to be passed.
    @Subcomponent.Builder
    abstract class UploadBookDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<UploadBookDetailsActivity> {
    }
}
