package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.UserPreferences;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.PreferencesBindingModule;
import com.fenlerel.ubreader.common.repositories.implementations.PreferencesRepositoryImpl;

@dagger.Module(includes = {PreferencesBindingModule.class})
public abstract class UserRepositoryModule {
    // UserPreferences resolves to PreferencesRepositoryImpl, one per AppScope component, and
    // PreferencesBindingModule is installed with it.
    @dagger.Binds
    @AppScope
    public abstract UserPreferences bindUserRepository(PreferencesRepositoryImpl repository);
}
