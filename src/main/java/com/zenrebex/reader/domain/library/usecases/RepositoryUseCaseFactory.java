/*
 * Supplies Dagger with StorageEmptyCheckUseCase instances built around an AppConfig. Each get()
 * takes an AppConfig from the provider and constructs a new use case through newInstance, so none
 * is cached.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RepositoryUseCaseFactory implements Factory<StorageEmptyCheckUseCase> {
  private final Provider<AppConfig> repositoryProvider;

  public RepositoryUseCaseFactory(Provider<AppConfig> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static counterpart of the constructor for Dagger components.
   */
  public static RepositoryUseCaseFactory create(Provider<AppConfig> repositoryProvider) {
    return new RepositoryUseCaseFactory(repositoryProvider);
  }

  /**
   * Direct construction without a provider; get() calls this same path.
   */
  public static StorageEmptyCheckUseCase newInstance(AppConfig repository) {
    return new StorageEmptyCheckUseCase(repository);
  }

  @Override
  public StorageEmptyCheckUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
