package com.fenlerel.ubreader.signin.presentation.di;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.signin.presentation.viewmodels.JsonWebTokenViewModel;

import dagger.Binds;
import dagger.Module;

import viewmodel.ViewModelKey;

import dagger.multibindings.IntoMap;

import app.di.scope.ActivityScope;

/*
 * Binds the sign-in view models into the view model map, keyed by their class.
 */
@Module
public abstract class SignInViewModelModule {

    /**
     * Registers JsonWebTokenViewModel under its own class key, so the view model map hands it out
     * for that key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(JsonWebTokenViewModel.class)
    @ActivityScope
    abstract ViewModel bindJsonWebTokenViewModel(final JsonWebTokenViewModel jsonWebTokenViewModel);

}
