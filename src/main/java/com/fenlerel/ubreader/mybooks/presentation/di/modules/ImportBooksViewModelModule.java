package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import com.zenrebex.reader.presentation.importbooks.ImportBooksViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import org.jetbrains.annotations.NotNull;

import viewmodel.ViewModelKey;

@Module(includes = ViewModelFactoryModule.class)
public abstract class ImportBooksViewModelModule {
    /**
     * Puts the ImportBooksViewModel into the ViewModel map, keyed by its class and
     * service scoped.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(ImportBooksViewModel.class)
    @IntoMap
    @NotNull
    public abstract ViewModel bindImportBooksViewModel(@NotNull ImportBooksViewModel viewModel);
}
