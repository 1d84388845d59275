/*
 * Builds GetBookInfoByUuidUseCase objects for Dagger. The factory keeps a provider of
 * BookRepository, and each get() asks that provider for a repository and passes it to the use case
 * constructor, so every call yields a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoByUuidUseCaseFactory implements Factory<GetBookInfoByUuidUseCase> {
  private final Provider<BookRepository> remoteBookInfoSourceProvider;

  public BookInfoByUuidUseCaseFactory(Provider<BookRepository> remoteBookInfoSourceProvider) {
    this.remoteBookInfoSourceProvider = remoteBookInfoSourceProvider;
  }

  public static BookInfoByUuidUseCaseFactory create(
      Provider<BookRepository> remoteBookInfoSourceProvider) {
    return new BookInfoByUuidUseCaseFactory(remoteBookInfoSourceProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a repository; get() goes
   * through it too.
   */
  public static GetBookInfoByUuidUseCase newInstance(BookRepository remoteBookInfoSource) {
    return new GetBookInfoByUuidUseCase(remoteBookInfoSource);
  }

  @Override
  public GetBookInfoByUuidUseCase get() {
    return newInstance(remoteBookInfoSourceProvider.get());
  }
}
