/*
 * Resolves AppConfig to RemoteConfigRepositoryImpl with AppScope, so every AppConfig user in the
 * component shares one instance, and installs RemoteConfigDataSourceModule with it.
 */
package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.AppConfig;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.RemoteConfigDataSourceModule;
import com.fenlerel.ubreader.common.repositories.implementations.RemoteConfigRepositoryImpl;

@dagger.Module(includes = {RemoteConfigDataSourceModule.class})
public abstract class SettingsRepositoryModule {
    @dagger.Binds
    @AppScope
    abstract AppConfig bindSettingsRepository(RemoteConfigRepositoryImpl repository);
}
