/*
 * Dagger module that puts EditBookViewModel into the ViewModel map under its class key, so a map
 * lookup by that class yields it, within activity scope.
 */
package com.fenlerel.ubreader.edit.domain.di.modules;

import androidx.lifecycle.ViewModel;

import app.di.scope.ActivityScope;

import com.fenlerel.ubreader.edit.presentation.EditBookViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import viewmodel.ViewModelKey;

@Module
public abstract class EditBookViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(EditBookViewModel.class)
    @ActivityScope
    abstract ViewModel bindViewModel(EditBookViewModel monitoringActivityViewModel);
}
