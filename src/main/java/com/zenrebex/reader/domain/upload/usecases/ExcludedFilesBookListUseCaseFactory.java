/*
 * Supplies ExcludedFilesBookListUseCase objects as a Dagger Factory. get takes a
 * BookInfoRepository from the single provider and passes it to the static provideInstance, which
 * calls the constructor. create wraps a provider in a new factory. Each get call constructs a
 * fresh use case, while the provider decides whether the repository is shared.
 */
package com.zenrebex.reader.domain.upload.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExcludedFilesBookListUseCaseFactory
    implements Factory<ExcludedFilesBookListUseCase> {
  private final Provider<BookInfoRepository> provider;

  public ExcludedFilesBookListUseCaseFactory(Provider<BookInfoRepository> provider) {
    this.provider = provider;
  }

  @Override
  public ExcludedFilesBookListUseCase get() {
    return provideInstance(provider.get());
  }

  public static ExcludedFilesBookListUseCase provideInstance(
      BookInfoRepository repository) {
    return new ExcludedFilesBookListUseCase(repository);
  }

  public static ExcludedFilesBookListUseCaseFactory create(
      Provider<BookInfoRepository> provider) {
    return new ExcludedFilesBookListUseCaseFactory(provider);
  }
}
