/*
 * Contributes BookEditViewModel to the ViewModel map as a service-scoped binding and includes
 * ViewModelFactoryModule.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import androidx.annotation.NonNull;

import viewmodel.ViewModelKey;

@Module(includes = ViewModelFactoryModule.class)
public abstract class LibraryViewModelModule {

    /**
     * The map key is BookEditViewModel.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel.class)
    @IntoMap
    @NonNull
    public abstract ViewModel bindLibraryViewModel(@NonNull com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel viewModel);

}
