package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import bindings.IntoMapBinding;

import dagger.Binds;
import dagger.Module;

import app.di.scope.SessionScope;

import viewmodel.ViewModelKey;

@Module
public abstract class LibraryItemViewModelModule {
    /**
     * Maps BookDownloadViewModel by its class key in session scope. Unlike the service-scoped
     * modules, this one does not include ViewModelFactoryModule.
     */
    @Binds
    @SessionScope
    @IntoMapBinding
    @ViewModelKey(com.zenrebex.reader.presentation.library.viewmodels.BookDownloadViewModel.class)
    abstract ViewModel bindLibraryItemViewModel(com.zenrebex.reader.presentation.library.viewmodels.BookDownloadViewModel viewModel);
}
