package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import bindings.IntoMapBinding;

import com.fenlerel.ubreader.mybooks.presentation.viewmodels.MyBooksActivityViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ActivityScope;

import viewmodel.ViewModelKey;

@Module
public abstract class MyBooksActivityViewModelModule {

    /**
     * Activity-scoped ViewModel map entry for MyBooksActivityViewModel, keyed by its class.
     */
    @Binds
    @ActivityScope
    @ViewModelKey(MyBooksActivityViewModel.class)
    @IntoMapBinding
    abstract ViewModel bindMyBooksActivityViewModel(MyBooksActivityViewModel viewModel);

}
