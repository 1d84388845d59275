package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.AppEventListener;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.DataSourceBindingsModule;
import com.fenlerel.ubreader.common.repositories.implementations.AnalyticsRepositoryImpl;

@dagger.Module(includes = {DataSourceBindingsModule.class})
public abstract class AnalyticsRepositoryModule {
    // Requests for AppEventListener get the single AppScope AnalyticsRepositoryImpl, and
    // DataSourceBindingsModule is installed with it.
    @dagger.Binds
    @AppScope
    public abstract AppEventListener bindAnalyticsRepository(AnalyticsRepositoryImpl analyticsRepository);
}
