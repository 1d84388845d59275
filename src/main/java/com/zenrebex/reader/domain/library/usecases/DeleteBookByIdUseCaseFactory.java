/*
 * Builds DeleteBookByIdUseCase objects for Dagger around an AppConfig taken from a provider. Each
 * get() reads the provider and constructs a new use case via newInstance.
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
public final class DeleteBookByIdUseCaseFactory implements Factory<DeleteBookByIdUseCase> {
  /**
   * Source of the AppConfig; it is queried once per get() call.
   */
  private final Provider<AppConfig> repositoryProvider;

  public DeleteBookByIdUseCaseFactory(Provider<AppConfig> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static DeleteBookByIdUseCaseFactory create(Provider<AppConfig> repositoryProvider) {
    return new DeleteBookByIdUseCaseFactory(repositoryProvider);
  }

  /**
   * Used by get(), and usable directly when an AppConfig is already at hand.
   */
  public static DeleteBookByIdUseCase newInstance(AppConfig repository) {
    return new DeleteBookByIdUseCase(repository);
  }

  @Override
  public DeleteBookByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
