package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import app.di.scope.ActivityScope;
import viewmodel.ViewModelKey;

import com.zenrebex.reader.presentation.utility.viewmodels.BookInfoViewModel;

import multibindings.IntoMapBinding;

@dagger.Module
public abstract class UtilityViewModelModule {
    /**
     * Each activity-scoped component keeps its own BookInfoViewModel, not shared across
     * activities.
     */
    @dagger.Binds
    @IntoMapBinding
    @ActivityScope
    @ViewModelKey(BookInfoViewModel.class)
    abstract ViewModel bindUtilityViewModel(BookInfoViewModel viewModel);
}
