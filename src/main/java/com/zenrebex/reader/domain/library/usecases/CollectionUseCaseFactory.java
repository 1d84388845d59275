/*
 * Creates InsertCollectionUseCase objects for Dagger from a CollectionRepository provider. get()
 * pulls one repository per call and passes it to newInstance, which calls the constructor, giving
 * a new use case every time.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import collection.CollectionRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollectionUseCaseFactory implements Factory<InsertCollectionUseCase> {
  /**
   * Final, so every get() call reads the same provider that was given at construction.
   */
  private final Provider<CollectionRepository> collectionRepoProvider;

  public CollectionUseCaseFactory(Provider<CollectionRepository> collectionRepoProvider) {
    this.collectionRepoProvider = collectionRepoProvider;
  }

  public static CollectionUseCaseFactory create(Provider<CollectionRepository> collectionRepoProvider) {
    return new CollectionUseCaseFactory(collectionRepoProvider);
  }

  /**
   * Static path for callers that already have a repository and need no provider.
   */
  public static InsertCollectionUseCase newInstance(CollectionRepository collectionRepo) {
    return new InsertCollectionUseCase(collectionRepo);
  }

  @Override
  public InsertCollectionUseCase get() {
    return newInstance(collectionRepoProvider.get());
  }
}
