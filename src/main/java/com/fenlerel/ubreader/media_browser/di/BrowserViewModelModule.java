/*
 * Adds BrowserViewModel to the multibound ViewModel map under its own class key, with the session
 * scope annotation.
 */
package com.fenlerel.ubreader.media_browser.di;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import browser.BrowserViewModel;

import dagger.Binds;
import dagger.Module;

import app.di.scope.SessionScope;

import viewmodel.ViewModelKey;

@Module
public abstract class BrowserViewModelModule {

    @Binds
    @SessionScope
    @ViewModelKey(BrowserViewModel.class)
    @IntoMap
    abstract ViewModel bindBrowserViewModel(BrowserViewModel viewModel);

}
