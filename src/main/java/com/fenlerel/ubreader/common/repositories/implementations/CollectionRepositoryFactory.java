/*
 * Builds CollectionRepositoryImpl objects for the dependency graph. A ShelfRepository provider is
 * kept from construction. Each get() asks it for a ShelfRepository and passes that through
 * newInstance into the constructor, producing a new object per call.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.ShelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The app scope is only declared here. Reuse of one CollectionRepositoryImpl must be arranged by
 * whatever holds this factory, because get() never caches.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CollectionRepositoryFactory implements Factory<CollectionRepositoryImpl> {
  private final Provider<ShelfRepository> collectionLocalStorageProvider;

  public CollectionRepositoryFactory(
      Provider<ShelfRepository> collectionLocalStorageProvider) {
    this.collectionLocalStorageProvider = collectionLocalStorageProvider;
  }

  // The static create and newInstance let callers build the factory, or the object itself, without
  // going through a constructor call on this class.
  public static CollectionRepositoryFactory create(
      Provider<ShelfRepository> collectionLocalStorageProvider) {
    return new CollectionRepositoryFactory(collectionLocalStorageProvider);
  }

  public static CollectionRepositoryImpl newInstance(
      ShelfRepository collectionLocalStorage) {
    return new CollectionRepositoryImpl(collectionLocalStorage);
  }

  @Override
  public CollectionRepositoryImpl get() {
    // This reads the provider lazily, so the ShelfRepository is resolved only when an instance is
    // requested.
    return newInstance(collectionLocalStorageProvider.get());
  }
}
