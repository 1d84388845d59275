/*
 * Makes UserRepository resolve to BookRemoteDSImpl, with one shared instance per AppScope
 * component; BookApiModule is included so its bindings join the same graph.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.BookRemoteDSImpl;
import dagger.Binds;
import dagger.Module;
import app.repository.UserRepository;

@Module(includes = BookApiModule.class)
public abstract class BookRemoteDataSourceModule {
    @Binds @AppScope public abstract UserRepository bindDataSource(BookRemoteDSImpl impl);
}
