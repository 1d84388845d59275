package com.zenrebex.reader.di.presentation.signin;

import androidx.lifecycle.ViewModel;

import binding.IntoMapBinding;

import dagger.Binds;
import dagger.Module;

import keys.ViewModelKey;

import app.di.scope.ActivityScope;

import app.signin.viewmodel.SignInViewModel;

@Module
public abstract class SignInViewModelModule {

    /**
     * Binds SignInViewModel as a ViewModel keyed by its own class, in activity scope.
     */
    @IntoMapBinding
    @Binds
    @ActivityScope
    @ViewModelKey(SignInViewModel.class)
    abstract ViewModel bindSignInViewModel(SignInViewModel signInViewModel);
}
