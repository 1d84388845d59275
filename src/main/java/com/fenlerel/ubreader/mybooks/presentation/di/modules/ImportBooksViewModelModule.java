package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import bindings.IntoMapBinding;

import com.zenrebex.reader.presentation.importbooks.ImportBooksViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import t9.k_2;

import viewmodel.ViewModelFactoryModule;
import viewmodel.ViewModelKey;

@Module(includes = ViewModelFactoryModule.class)
public abstract class ImportBooksViewModelModule {
    /**
     * Puts the k_2-qualified ImportBooksViewModel into the ViewModel map, keyed by its class and
     * service scoped.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(ImportBooksViewModel.class)
    @IntoMapBinding
    @k_2
    public abstract ViewModel bindImportBooksViewModel(@k_2 ImportBooksViewModel viewModel);
}
