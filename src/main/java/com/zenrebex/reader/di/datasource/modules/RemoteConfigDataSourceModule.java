/*
 * Makes AccountInfo resolve to RemoteConfigDataSource, one instance per AppScope component, and
 * pulls in RemoteConfigModule so its bindings join the graph.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.RemoteConfigDataSource;
import dagger.Binds;
import dagger.Module;
import app.repository.AccountInfo;

@Module(includes = RemoteConfigModule.class)
public abstract class RemoteConfigDataSourceModule {
    @Binds @AppScope abstract AccountInfo bindImpl(RemoteConfigDataSource dataSource);
}
