/*
 * Dagger factory that builds a GetBookInfoUseCase around a BookInfoRepository. The static create
 * wraps a repository provider, and the static newInstance builds the use case from a repository
 * the caller already holds.
 */
package com.zenrebex.reader.domain.common.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InfoUseCaseFactory implements Factory<GetBookInfoUseCase> {
  private final Provider<BookInfoRepository> infoRepositoryProvider;

  public InfoUseCaseFactory(Provider<BookInfoRepository> infoRepositoryProvider) {
    this.infoRepositoryProvider = infoRepositoryProvider;
  }

  public static InfoUseCaseFactory create(Provider<BookInfoRepository> infoRepositoryProvider) {
    return new InfoUseCaseFactory(infoRepositoryProvider);
  }

  public static GetBookInfoUseCase newInstance(BookInfoRepository infoRepository) {
    return new GetBookInfoUseCase(infoRepository);
  }

  @Override
  public GetBookInfoUseCase get() {
    // Resolves the repository from its provider on every call and returns a new use case each
    // time, so no instance is cached here.
    return newInstance(infoRepositoryProvider.get());
  }
}
