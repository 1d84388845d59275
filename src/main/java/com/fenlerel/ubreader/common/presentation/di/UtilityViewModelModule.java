/*
 * Contributes BookInfoViewModel to the multibound ViewModel map, keyed by its own class and scoped
 * with ActivityScope, so lookups by that class find it.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import app.di.scope.ActivityScope;
import viewmodel.ViewModelKey;

import com.zenrebex.reader.presentation.utility.viewmodels.BookInfoViewModel;

import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class UtilityViewModelModule {
    @dagger.Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(BookInfoViewModel.class)
    abstract ViewModel bindUtilityViewModel(BookInfoViewModel viewModel);
}
