/*
 * Binds ShelfRepository to CollectionLocalDSImpl, one instance per AppScope component, and
 * includes CollectionsDaoModule so BookCollectionDao is part of the same graph.
 */
package com.zenrebex.reader.di.datasource.modules;

import androidx.annotation.NonNull;
import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.CollectionLocalDSImpl;
import dagger.Binds;
import dagger.Module;
import app.repository.ShelfRepository;

@Module(includes = CollectionsDaoModule.class)
public abstract class ImplBindingModule {
    @Binds @AppScope
    @NonNull
    public abstract ShelfRepository bindImpl(@NonNull CollectionLocalDSImpl locDS);
}
