package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import bindings.IntoMapBinding;

import com.zenrebex.reader.presentation.library.viewmodels.CollectionsViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import t9.k_2;

import viewmodel.ViewModelFactoryModule;
import viewmodel.ViewModelKey;

@Module(includes = ViewModelFactoryModule.class)
public abstract class LibraryBooksViewModelModule {
    /**
     * Puts the k_2-qualified CollectionsViewModel into the ViewModel map, keyed by its class and
     * service scoped.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(CollectionsViewModel.class)
    @IntoMapBinding
    @k_2
    public abstract ViewModel bindLibraryBooksViewModel(@k_2 CollectionsViewModel viewModel);

}
