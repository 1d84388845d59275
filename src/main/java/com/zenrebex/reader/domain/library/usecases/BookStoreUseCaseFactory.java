package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.BookInfoRepository;

/**
 * Builds AddBookUC from a BookInfoRepository provider.
 */
@e_2
@v_2
@w_2
public final class BookStoreUseCaseFactory implements Factory<AddBookUC> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookStoreUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public AddBookUC get() {
    return newInstance(bookRepoProvider.get());
  }

  public static BookStoreUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookStoreUseCaseFactory(bookRepoProvider);
  }

  /**
   * Constructs directly without a provider; get() routes through here, and callers already holding
   * a repository can use it too.
   */
  public static AddBookUC newInstance(BookInfoRepository bookRepo) {
    return new AddBookUC(bookRepo);
  }
}
