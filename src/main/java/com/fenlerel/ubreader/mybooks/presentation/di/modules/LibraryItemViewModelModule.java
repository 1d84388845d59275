/*
 * Binds BookDownloadViewModel into the ViewModel map under its class key, session scoped. The key
 * and parameter use fully qualified names, so the class needs no import.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.SessionScope;

import viewmodel.ViewModelKey;

@Module
public abstract class LibraryItemViewModelModule {
    @Binds
    @SessionScope
    @IntoMap
    @ViewModelKey(com.zenrebex.reader.presentation.library.viewmodels.BookDownloadViewModel.class)
    abstract ViewModel bindLibraryItemViewModel(com.zenrebex.reader.presentation.library.viewmodels.BookDownloadViewModel viewModel);
}
