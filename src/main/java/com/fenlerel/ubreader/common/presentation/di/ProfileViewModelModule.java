/*
 * Contributes AppStartAdViewModel to the multibound ViewModel map, keyed by its class and scoped
 * with AppScope; the key decides lookup, not the method name.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.common.di.AppScope;
import viewmodel.ViewModelKey;

import dagger.multibindings.IntoMap;

import presentation.ads.AppStartAdViewModel;

@dagger.Module
public abstract class ProfileViewModelModule {
    @dagger.Binds
    @IntoMap
    @AppScope
    @ViewModelKey(AppStartAdViewModel.class)
    abstract ViewModel
    bindProfileViewModel(AppStartAdViewModel viewModel);
}
