package com.fenlerel.ubreader.signin.di.components;

import app.di.fileimport.ImportViewModelModule;
import com.fenlerel.ubreader.signin.di.modules.FragmentModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.mydevice.FileImportActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of FileImportActivity: the import view model of its base activity, and its fragments (the file browser).
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ImportViewModelModule.class, FragmentModule.class})
public interface FileImportActivitySubcomponent extends AndroidInjector<FileImportActivity> {

    @Subcomponent.Builder
    abstract class FileImportActivitySubcomponentBuilder extends AndroidInjector.Builder<FileImportActivity> {
    }
}
