/*
 * Supplies DecrementCountUseCase instances to Dagger, built from a BookInfoRepository provider.
 * get() fetches a repository from the provider on every call and passes it through newInstance to
 * the constructor, so each call returns a separate use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoUseCaseFactory implements Factory<DecrementCountUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public BookInfoUseCaseFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  public static BookInfoUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new BookInfoUseCaseFactory(bookInfoRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository rather than a provider.
   */
  public static DecrementCountUseCase newInstance(BookInfoRepository bookInfoRepository) {
    return new DecrementCountUseCase(bookInfoRepository);
  }

  @Override
  public DecrementCountUseCase get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }
}
