/*
 * Adds FileImportServiceVM to a Dagger map of ViewModel bindings, with ViewModelKey using its
 * class as the map key and the binding held at fragment scope.
 */
package app.di.fileimport;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.importbooks.FileImportServiceVM;

import dagger.multibindings.IntoMap;

import app.di.scope.FragmentScope;

import viewmodel.ViewModelKey;

import androidx.annotation.NonNull;

@dagger.Module
public abstract class FileImportServiceModule {

    @NonNull
    @dagger.Binds
    @FragmentScope
    @ViewModelKey(FileImportServiceVM.class)
    @IntoMap
    public abstract ViewModel bindFileImportServiceViewModel(@NonNull FileImportServiceVM viewModel);
}
