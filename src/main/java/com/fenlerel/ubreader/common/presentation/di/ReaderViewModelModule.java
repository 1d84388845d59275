/*
 * Binds ConsentViewModel into the multibound ViewModel map under its class key with AppScope, and
 * installs AnalyticsRepositoryModule and UserRepositoryModule so their AppEventListener and
 * UserPreferences bindings are present wherever this module is used.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.common.di.AppScope;
import viewmodel.ViewModelKey;

import com.fenlerel.ubreader.common.repositories.di.modules.AnalyticsRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.UserRepositoryModule;

import dagger.multibindings.IntoMap;

import consent.ConsentViewModel;

import androidx.annotation.NonNull;

@dagger.Module(includes = {AnalyticsRepositoryModule.class, UserRepositoryModule.class})
public abstract class ReaderViewModelModule {
    @dagger.Binds
    @IntoMap
    @AppScope
    @ViewModelKey(ConsentViewModel.class)
    @NonNull
    public abstract ViewModel
    bindReaderViewModel(@NonNull ConsentViewModel consentViewModel);
}
