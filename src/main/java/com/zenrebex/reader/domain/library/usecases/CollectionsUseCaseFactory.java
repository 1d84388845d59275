/*
 * Provides Dagger with GetCollectionsUseCase instances built around a CollectionRepository. Each
 * get() fetches the repository from the stored provider and constructs a fresh use case through
 * newInstance.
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
public final class CollectionsUseCaseFactory implements Factory<GetCollectionsUseCase> {
  private final Provider<CollectionRepository> collectionsRepositoryProvider;

  public CollectionsUseCaseFactory(Provider<CollectionRepository> collectionsRepositoryProvider) {
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor, letting Dagger components create the factory from a
   * provider.
   */
  public static CollectionsUseCaseFactory create(
      Provider<CollectionRepository> collectionsRepositoryProvider) {
    return new CollectionsUseCaseFactory(collectionsRepositoryProvider);
  }

  public static GetCollectionsUseCase newInstance(CollectionRepository collectionsRepository) {
    return new GetCollectionsUseCase(collectionsRepository);
  }

  /**
   * No caching here: two calls give two distinct use case objects.
   */
  @Override
  public GetCollectionsUseCase get() {
    return newInstance(collectionsRepositoryProvider.get());
  }
}
