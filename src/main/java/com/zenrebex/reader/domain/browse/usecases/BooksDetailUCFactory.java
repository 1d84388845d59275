/*
 * Supplies UserFavouriteCategoriesUseCase objects built from a BookRepository. get() resolves the
 * held provider and passes the repository to newInstance.
 */
package com.zenrebex.reader.domain.browse.usecases;

import app.callbacks.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BooksDetailUCFactory implements Factory<UserFavouriteCategoriesUseCase> {
  /**
   * Asked once per get(), so each new use case gets whatever repository instance the provider
   * yields.
   */
  private final Provider<BookRepository> booksProvider;

  public BooksDetailUCFactory(Provider<BookRepository> booksProvider) {
    this.booksProvider = booksProvider;
  }

  @Override
  public UserFavouriteCategoriesUseCase get() {
    return newInstance(booksProvider.get());
  }

  public static BooksDetailUCFactory create(Provider<BookRepository> booksProvider) {
    return new BooksDetailUCFactory(booksProvider);
  }

  public static UserFavouriteCategoriesUseCase newInstance(BookRepository books) {
    // Builds a UserFavouriteCategoriesUseCase around the given repository.
    return new UserFavouriteCategoriesUseCase(books);
  }
}
