/*
 * Registers RemoteConfigViewModel in the multibound ViewModel map under its class key with
 * AppScope, and includes SettingsRepositoryModule, which binds AppConfig to
 * RemoteConfigRepositoryImpl, so that binding comes along.
 */
package com.fenlerel.ubreader.common.presentation.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.common.di.AppScope;
import viewmodel.ViewModelKey;

import com.fenlerel.ubreader.common.repositories.di.modules.SettingsRepositoryModule;

import com.zenrebex.reader.presentation.remoteconfig.viewmodels.RemoteConfigViewModel;

import dagger.multibindings.IntoMap;

@dagger.Module(includes = {SettingsRepositoryModule.class})
public abstract class RemoteConfigViewModelModule {
    @dagger.Binds
    @IntoMap
    @AppScope
    @ViewModelKey(RemoteConfigViewModel.class)
    abstract ViewModel bindRemoteConfigViewModel(RemoteConfigViewModel viewModel);
}
