/*
 * Dagger factory that builds a DeleteBookUseCase from a BookInfoRepository. The create method
 * wraps a repository provider. Each get call then asks that provider for a repository and passes
 * it to newInstance, which calls the use case's constructor, so the factory itself caches nothing.
 */
package com.zenrebex.reader.domain.library.usecases.utils;

import repository.BookInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookRepoListUseCaseFactory implements Factory<DeleteBookUseCase> {
  /**
   * Source of the repository; it is asked again on every get call.
   */
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookRepoListUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public DeleteBookUseCase get() {
    // Whether each call yields the same repository depends on the provider, not on this class.
    return newInstance(bookRepoProvider.get());
  }

  public static BookRepoListUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookRepoListUseCaseFactory(bookRepoProvider);
  }

  /**
   * Lets callers build the use case directly from a repository they already hold, without a
   * provider.
   */
  public static DeleteBookUseCase newInstance(BookInfoRepository bookRepo) {
    return new DeleteBookUseCase(bookRepo);
  }
}
