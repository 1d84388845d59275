/*
 * Injects the book selection screen from an activity-scoped subcomponent with three modules: the
 * view model factory, the import view model and the upload view models.
 */
package com.fenlerel.ubreader.signin.di.components;

import app.di.fileimport.ImportViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.upload.UploadBookSelectActivity;
import com.fenlerel.ubreader.upload.di.module.UploadViewModelModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of UploadBookSelectActivity: the import view model of its base activity and the upload view models.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ImportViewModelModule.class, UploadViewModelModule.class})
public interface UploadBookSelectActivitySubcomponent extends AndroidInjector<UploadBookSelectActivity> {

    // Only the activity is seeded, because the builder declares no module setters.
    @Subcomponent.Builder
    abstract class UploadBookSelectActivitySubcomponentBuilder extends AndroidInjector.Builder<UploadBookSelectActivity> {
    }
}
