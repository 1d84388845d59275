/*
 * Dagger factory whose product is DeleteCollectionAndSubCollectionsUseCase, built from a single
 * CollectionRepository. get() resolves the repository from its provider on each call and hands it
 * to newInstance, which constructs a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import collection.CollectionRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadCollectionsUCFactory implements Factory<DeleteCollectionAndSubCollectionsUseCase> {
  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public LoadCollectionsUCFactory(Provider<CollectionRepository> collectionRepositoryProvider) {
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public DeleteCollectionAndSubCollectionsUseCase get() {
    // The type produced is set by the Factory type argument, not by the class name. Changing it
    // means changing get() and newInstance together.
    return newInstance(collectionRepositoryProvider.get());
  }

  public static LoadCollectionsUCFactory create(
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new LoadCollectionsUCFactory(collectionRepositoryProvider);
  }

  public static DeleteCollectionAndSubCollectionsUseCase newInstance(
      CollectionRepository collectionRepository) {
    return new DeleteCollectionAndSubCollectionsUseCase(collectionRepository);
  }
}
