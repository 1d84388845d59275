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
    return newInstance(collectionRepoProvider.get());
  }
}
