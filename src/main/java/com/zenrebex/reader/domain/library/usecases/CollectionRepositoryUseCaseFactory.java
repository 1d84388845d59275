/*
 * Gives Dagger DeleteCollectionUseCase instances built from a CollectionRepository provider. get()
 * asks the provider for a repository on each call and forwards it through newInstance to the
 * constructor, so the factory keeps no use case between calls.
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
public final class CollectionRepositoryUseCaseFactory implements Factory<DeleteCollectionUseCase> {
  private final Provider<CollectionRepository> collectionRepoProvider;

  public CollectionRepositoryUseCaseFactory(Provider<CollectionRepository> collectionRepoProvider) {
    this.collectionRepoProvider = collectionRepoProvider;
  }

  public static CollectionRepositoryUseCaseFactory create(
      Provider<CollectionRepository> collectionRepoProvider) {
    return new CollectionRepositoryUseCaseFactory(collectionRepoProvider);
  }

  public static DeleteCollectionUseCase newInstance(CollectionRepository collectionRepo) {
    return new DeleteCollectionUseCase(collectionRepo);
  }

  @Override
  public DeleteCollectionUseCase get() {
    // Whether the same repository object comes back each time depends on the provider, not on this
    // factory.
    return newInstance(collectionRepoProvider.get());
  }
}
