package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repositories.CollectionRepository;

@e_2
@v_2
@w_2
public final class CollectionUseCaseFactory implements Factory<InsertCollectionUseCase> {
  private final Provider<CollectionRepository> collectionRepoProvider;

  public CollectionUseCaseFactory(Provider<CollectionRepository> collectionRepoProvider) {
    this.collectionRepoProvider = collectionRepoProvider;
  }

  public static CollectionUseCaseFactory create(Provider<CollectionRepository> collectionRepoProvider) {
    return new CollectionUseCaseFactory(collectionRepoProvider);
  }

  public static InsertCollectionUseCase newInstance(CollectionRepository collectionRepo) {
    return new InsertCollectionUseCase(collectionRepo);
  }

  @Override
  public InsertCollectionUseCase get() {
    return newInstance(collectionRepoProvider.get());
  }
}
