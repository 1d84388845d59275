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
public final class CollectionsUseCaseFactory implements Factory<GetCollectionsUseCase> {
  private final Provider<CollectionRepository> collectionsRepositoryProvider;

  public CollectionsUseCaseFactory(Provider<CollectionRepository> collectionsRepositoryProvider) {
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
  }

  public static CollectionsUseCaseFactory create(
      Provider<CollectionRepository> collectionsRepositoryProvider) {
    return new CollectionsUseCaseFactory(collectionsRepositoryProvider);
  }

  public static GetCollectionsUseCase newInstance(CollectionRepository collectionsRepository) {
    return new GetCollectionsUseCase(collectionsRepository);
  }

  @Override
  public GetCollectionsUseCase get() {
    return newInstance(collectionsRepositoryProvider.get());
  }
}
