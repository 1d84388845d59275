/*
 * Binds LibraryViewModel into the ViewModel map, service scoped. It includes the factory module
 * and LibraryBooksViewModelModule, so installing it also registers CollectionsViewModel.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import com.fenlerel.ubreader.mybooks.presentation.viewmodels.LibraryViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import viewmodel.ViewModelKey;

@Module(includes = {
        ViewModelFactoryModule.class,
        LibraryBooksViewModelModule.class
})
public abstract class MyBooksListViewModelModule {

    @Binds
    @ServiceScope
    @ViewModelKey(LibraryViewModel.class)
    @IntoMap
    abstract ViewModel bindMyBooksListViewModel(LibraryViewModel viewModel);

}
