/*
 * Binds SignInViewModel into the multibound map of ViewModel instances, keyed by its class through
 * ViewModelKey and held in the activity scope.
 */
package com.zenrebex.reader.di.presentation.signin;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import viewmodel.ViewModelKey;

import app.di.scope.ActivityScope;

import app.signin.viewmodel.SignInViewModel;

@Module
public abstract class SignInViewModelModule {

    @IntoMap
    @Binds
    @ActivityScope
    @ViewModelKey(SignInViewModel.class)
    abstract ViewModel bindSignInViewModel(SignInViewModel signInViewModel);
}
