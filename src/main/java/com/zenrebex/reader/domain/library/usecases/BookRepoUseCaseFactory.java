/*
 * Dagger factory producing StoreBookUseCase instances, each wrapping the BookInfoRepository that
 * the provider returns when get() is called.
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
public final class BookRepoUseCaseFactory implements Factory<StoreBookUseCase> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookRepoUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public StoreBookUseCase get() {
    return newInstance(bookRepoProvider.get());
  }

  public static BookRepoUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookRepoUseCaseFactory(bookRepoProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already has, skipping the provider;
   * get() also routes through here.
   */
  public static StoreBookUseCase newInstance(BookInfoRepository bookRepository) {
    return new StoreBookUseCase(bookRepository);
  }
}
