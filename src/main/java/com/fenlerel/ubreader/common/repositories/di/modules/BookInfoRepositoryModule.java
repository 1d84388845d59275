package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.BookRepository;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.BookRemoteDataSourceModule;
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRemoteRepositoryImpl;

@dagger.Module(includes = {BookRemoteDataSourceModule.class})
public abstract class BookInfoRepositoryModule {
    // BookRepository resolves to the remote implementation, one per AppScope component, and
    // BookRemoteDataSourceModule comes along.
    @dagger.Binds
    @AppScope
    public abstract BookRepository bindBookInfoRepository(BookInfoRemoteRepositoryImpl repository);
}
