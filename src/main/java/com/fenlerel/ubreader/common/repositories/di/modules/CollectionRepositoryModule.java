package com.fenlerel.ubreader.common.repositories.di.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.ImplBindingModule;
import com.fenlerel.ubreader.common.repositories.implementations.CollectionRepositoryImpl;

import collection.CollectionRepository;

import androidx.annotation.NonNull;

@dagger.Module(includes = {ImplBindingModule.class})
public abstract class CollectionRepositoryModule {
    // CollectionRepository is served by CollectionRepositoryImpl, shared for the AppScope
    // component's lifetime, with ImplBindingModule included.
    @dagger.Binds
    @AppScope
    @NonNull
    public abstract CollectionRepository bindCollectionRepository(@NonNull CollectionRepositoryImpl repository);
}
