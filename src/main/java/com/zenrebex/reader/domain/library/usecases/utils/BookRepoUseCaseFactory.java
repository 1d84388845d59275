/*
 * Dagger factory for BookExistenceUseCase, fed by one BookInfoRepository provider. A call to
 * create or the constructor stores the provider. Each get then pulls a repository from it and
 * hands it to newInstance, which is a plain constructor call, so each get builds a new use case.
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
public final class BookRepoUseCaseFactory implements Factory<BookExistenceUseCase> {
  /**
   * Read only in get, once for each instance built.
   */
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookRepoUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public BookExistenceUseCase get() {
    return newInstance(bookRepoProvider.get());
  }

  public static BookRepoUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookRepoUseCaseFactory(bookRepoProvider);
  }

  /**
   * Direct construction route that needs no provider.
   */
  public static BookExistenceUseCase newInstance(BookInfoRepository bookRepo) {
    return new BookExistenceUseCase(bookRepo);
  }
}
