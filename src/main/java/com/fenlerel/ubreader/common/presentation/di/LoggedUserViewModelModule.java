/*
 * Puts LoggedUserViewModel into the multibound ViewModel map under its own class key, scoped with
 * AppScope, so a map lookup by that class yields this binding.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.common.di.AppScope;
import viewmodel.ViewModelKey;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class LoggedUserViewModelModule {
    @dagger.Binds
    @IntoMap
    @AppScope
    @ViewModelKey(LoggedUserViewModel.class)
    abstract ViewModel bindLoggedUserViewModel(LoggedUserViewModel viewModel);
}
