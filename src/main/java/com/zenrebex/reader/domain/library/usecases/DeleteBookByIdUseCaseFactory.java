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
public final class DeleteBookByIdUseCaseFactory implements Factory<DeleteBookByIdUseCase> {
  private final Provider<AppConfig> repositoryProvider;

  public DeleteBookByIdUseCaseFactory(Provider<AppConfig> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static DeleteBookByIdUseCaseFactory create(Provider<AppConfig> repositoryProvider) {
    return new DeleteBookByIdUseCaseFactory(repositoryProvider);
  }

  public static DeleteBookByIdUseCase newInstance(AppConfig repository) {
    return new DeleteBookByIdUseCase(repository);
  }

  @Override
  public DeleteBookByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
