package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2
@w_2
public final class RepositoryUseCaseFactory implements Factory<StorageEmptyCheckUseCase> {
  private final Provider<AppConfig> repositoryProvider;

  public RepositoryUseCaseFactory(Provider<AppConfig> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryUseCaseFactory create(Provider<AppConfig> repositoryProvider) {
    return new RepositoryUseCaseFactory(repositoryProvider);
  }

  public static StorageEmptyCheckUseCase newInstance(AppConfig repository) {
    return new StorageEmptyCheckUseCase(repository);
  }

  @Override
  public StorageEmptyCheckUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
