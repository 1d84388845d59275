package com.fenlerel.ubreader.common.repositories.di.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.SecondaryDSModule;
import com.fenlerel.ubreader.common.repositories.implementations.CollectionRepositoryImpl;

import books.CollectionRepository;

import annotations.NonNull;

@dagger.Module(includes = {SecondaryDSModule.class})
public abstract class SecondaryRepositoryModule {
    // CollectionRepository is served by CollectionRepositoryImpl, shared for the AppScope
    // component's lifetime, with SecondaryDSModule included.
    @dagger.Binds
    @AppScope
    @NonNull
    public abstract CollectionRepository bindSecondaryRepository(@NonNull CollectionRepositoryImpl repository);
}
