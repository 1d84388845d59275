/*
 * Dagger factory that creates an AddBookUC from a BookInfoRepository, resolving the repository in
 * get() rather than at construction.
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
public final class BookStoreUseCaseFactory implements Factory<AddBookUC> {
  /**
   * Held unresolved, because get() is what triggers the provider; creating the factory itself
   * touches no repository.
   */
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

  public static AddBookUC newInstance(BookInfoRepository bookRepo) {
    return new AddBookUC(bookRepo);
  }
}
