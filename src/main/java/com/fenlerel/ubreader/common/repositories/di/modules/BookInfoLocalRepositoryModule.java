/*
 * Works as a type alias in the object graph: code asking for the BookInfoRepository interface
 * receives the implementation class, which must be buildable from other bindings, since a @Binds
 * method has no body.
 */
package com.fenlerel.ubreader.common.repositories.di.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.BookInfoDataSourceModule;
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRepositoryImpl;

import repository.BookInfoRepository;

@dagger.Module(includes = {BookInfoDataSourceModule.class})
public abstract class BookInfoLocalRepositoryModule {
    // BookInfoRepository resolves to BookInfoRepositoryImpl, one per AppScope component, with
    // BookInfoDataSourceModule installed alongside.
    @dagger.Binds
    @AppScope
    public abstract BookInfoRepository bindBookInfoLocalRepository(BookInfoRepositoryImpl repository);
}
