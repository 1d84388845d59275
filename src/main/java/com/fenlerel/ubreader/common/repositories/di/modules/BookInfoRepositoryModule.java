package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.BookRepository;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.BookInfoRemoteDSModule;
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRemoteRepositoryImpl;

@dagger.Module(includes = {BookInfoRemoteDSModule.class})
public abstract class BookInfoRepositoryModule {
    // BookRepository resolves to the remote implementation, one per AppScope component, and
    // BookInfoRemoteDSModule comes along.
    @dagger.Binds
    @AppScope
    public abstract BookRepository bindBookInfoRepository(BookInfoRemoteRepositoryImpl repository);
}
