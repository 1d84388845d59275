/*
 * Adds two entries to the ViewModel map. MyBooksActivityViewModel carries the activity scope, and
 * BookReviewViewModel carries no scope annotation.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import com.fenlerel.ubreader.mybooks.presentation.viewmodels.MyBooksActivityViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ActivityScope;

import presentation.ads.BookReviewViewModel;
import viewmodel.ViewModelKey;

@Module
public abstract class MyBooksActivityViewModelModule {

    @Binds
    @ActivityScope
    @ViewModelKey(MyBooksActivityViewModel.class)
    @IntoMap
    abstract ViewModel bindMyBooksActivityViewModel(MyBooksActivityViewModel viewModel);

    /**
     * With no scope annotation, this entry adds no caching of its own. Whether one instance is
     * reused depends on how BookReviewViewModel itself is bound.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookReviewViewModel.class)
    abstract ViewModel bindBookReviewViewModel(BookReviewViewModel viewModel);

}
