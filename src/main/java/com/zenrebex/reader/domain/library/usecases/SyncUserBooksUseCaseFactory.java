package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.BookInfoRepository;

/**
 * Builds SyncUserBooksUseCase.
 */
@e_2
@v_2
@w_2
public final class SyncUserBooksUseCaseFactory implements Factory<SyncUserBooksUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<BookInfoRepository> bookRepoProvider;

  public SyncUserBooksUseCaseFactory(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookRepoProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public SyncUserBooksUseCase get() {
    return newInstance(bookInfoProvider.get(), bookRepoProvider.get());
  }

  public static SyncUserBooksUseCaseFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookRepoProvider) {
    return new SyncUserBooksUseCaseFactory(bookInfoProvider, bookRepoProvider);
  }

  /**
   * Argument order matters: the app.callbacks BookRepository comes first and
   * repository.BookInfoRepository second; the two types have similar names but are not
   * interchangeable.
   */
  public static SyncUserBooksUseCase newInstance(BookRepository bookInfoRepository,
      BookInfoRepository bookRepository) {
    return new SyncUserBooksUseCase(bookInfoRepository, bookRepository);
  }
}
