package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import bindings.IntoMapBinding;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import t9.k_2;

import viewmodel.ViewModelFactoryModule;
import viewmodel.ViewModelKey;

/**
 * Including ViewModelFactoryModule brings its bindings along wherever this module is installed.
 */
@Module(includes = ViewModelFactoryModule.class)
public abstract class LibraryViewModelModule {

    /**
     * The map key is BookEditViewModel. k_2 sits on both the method and the parameter, so the
     * bound instance must come from a k_2 binding.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel.class)
    @IntoMapBinding
    @k_2
    public abstract ViewModel bindLibraryViewModel(@k_2 com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel viewModel);

}
