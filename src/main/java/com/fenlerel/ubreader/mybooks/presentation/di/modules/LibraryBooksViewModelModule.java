/*
 * Binds CollectionsViewModel into the ViewModel map as a service-scoped entry.
 * MyBooksListViewModelModule includes this module, so the entry comes along with it.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import com.zenrebex.reader.presentation.library.viewmodels.CollectionsViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import androidx.annotation.NonNull;

import viewmodel.ViewModelKey;

/**
 * Dagger collects included modules once per component, so listing ViewModelFactoryModule in
 * several modules does not duplicate its bindings.
 */
@Module(includes = ViewModelFactoryModule.class)
public abstract class LibraryBooksViewModelModule {
    /**
     * Puts the CollectionsViewModel into the ViewModel map, keyed by its class and
     * service scoped.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(CollectionsViewModel.class)
    @IntoMap
    @NonNull
    public abstract ViewModel bindLibraryBooksViewModel(@NonNull CollectionsViewModel viewModel);

}
