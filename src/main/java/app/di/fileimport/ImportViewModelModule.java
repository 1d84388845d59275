/*
 * Adds ImportFilesViewModel to a Dagger map of ViewModel bindings, with ViewModelKey using its
 * class as the map key and the binding held at activity scope.
 */
package app.di.fileimport;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.importbooks.ImportFilesViewModel;

import dagger.multibindings.IntoMap;

import app.di.scope.ActivityScope;

import viewmodel.ViewModelKey;

import androidx.annotation.NonNull;

@dagger.Module
public abstract class ImportViewModelModule {

    @NonNull
    @dagger.Binds
    @ActivityScope
    @ViewModelKey(ImportFilesViewModel.class)
    @IntoMap
    public abstract ViewModel bindImportViewModel(@NonNull ImportFilesViewModel viewModel);
}
