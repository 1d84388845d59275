/*
 * Adds two entries to the multibound ViewModel map, BookReviewViewModel and SaveQuoteViewModel,
 * each keyed by its own class and scoped with ActivityScope; lookup goes by the key class, and the
 * binding method names play no part in it.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import app.di.scope.ActivityScope;
import viewmodel.ViewModelKey;

import com.fenlerel.ubreader.ui.SaveQuoteViewModel;

import dagger.multibindings.IntoMap;

import presentation.ads.BookReviewViewModel;

@dagger.Module
public abstract class BookViewModelsModule {
    @dagger.Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(BookReviewViewModel.class)
    abstract ViewModel
    bindBookViewModel(BookReviewViewModel viewModel);

    @dagger.Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(SaveQuoteViewModel.class)
    abstract ViewModel
    bindBookListViewModel(SaveQuoteViewModel viewModel);
}
