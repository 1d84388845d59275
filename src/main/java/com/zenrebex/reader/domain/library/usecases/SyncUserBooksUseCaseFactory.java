/*
 * Dagger factory that assembles SyncUserBooksUseCase from two repositories: BookRepository, which
 * the use case calls to upload book times, and BookInfoRepository, which it calls to read and
 * update book infos.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncUserBooksUseCaseFactory implements Factory<SyncUserBooksUseCase> {
  /**
   * bookInfoProvider supplies the BookRepository and bookRepoProvider supplies the
   * BookInfoRepository, the same pairing the use case's constructor expects.
   */
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<BookInfoRepository> bookRepoProvider;

  public SyncUserBooksUseCaseFactory(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookRepoProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public SyncUserBooksUseCase get() {
    // Resolves both providers left to right on every call and builds a new use case.
    return newInstance(bookInfoProvider.get(), bookRepoProvider.get());
  }

  public static SyncUserBooksUseCaseFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookRepoProvider) {
    return new SyncUserBooksUseCaseFactory(bookInfoProvider, bookRepoProvider);
  }

  public static SyncUserBooksUseCase newInstance(BookRepository bookInfoRepository,
      BookInfoRepository bookRepository) {
    return new SyncUserBooksUseCase(bookInfoRepository, bookRepository);
  }
}
