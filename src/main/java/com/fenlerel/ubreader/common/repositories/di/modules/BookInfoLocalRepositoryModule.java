package com.fenlerel.ubreader.common.repositories.di.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.BookInfoLocalDSModule;
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRepositoryImpl;

import books.BookInfoRepository;

@dagger.Module(includes = {BookInfoLocalDSModule.class})
public abstract class BookInfoLocalRepositoryModule {
    // BookInfoRepository resolves to BookInfoRepositoryImpl, one per AppScope component, with
    // BookInfoLocalDSModule installed alongside.
    @dagger.Binds
    @AppScope
    public abstract BookInfoRepository bindBookInfoLocalRepository(BookInfoRepositoryImpl repository);
}
