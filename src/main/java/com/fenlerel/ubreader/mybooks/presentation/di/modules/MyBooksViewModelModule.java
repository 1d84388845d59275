/*
 * Binds BookInfoActionsViewModel, named by its fully qualified class, into the ViewModel map as a
 * service-scoped entry. ViewModelFactoryModule is included so the factory comes with it.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import viewmodel.ViewModelKey;

@Module(includes = ViewModelFactoryModule.class)
public abstract class MyBooksViewModelModule {

    @Binds
    @ServiceScope
    @ViewModelKey(com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel.class)
    @IntoMap
    abstract ViewModel bindMyBooksViewModel(com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel viewModel);

}
