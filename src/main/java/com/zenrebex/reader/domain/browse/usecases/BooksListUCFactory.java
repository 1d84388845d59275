/*
 * Supplies PopularBooksUseCase objects built from a BookRepository. get() resolves the held
 * provider and passes the repository to newInstance.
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
public final class BooksListUCFactory implements Factory<PopularBooksUseCase> {
  /**
   * Asked once per get(); whether the repository is shared depends on the provider's scope.
   */
  private final Provider<BookRepository> booksProvider;

  public BooksListUCFactory(Provider<BookRepository> booksProvider) {
    this.booksProvider = booksProvider;
  }

  @Override
  public PopularBooksUseCase get() {
    return newInstance(booksProvider.get());
  }

  public static BooksListUCFactory create(Provider<BookRepository> booksProvider) {
    return new BooksListUCFactory(booksProvider);
  }

  public static PopularBooksUseCase newInstance(BookRepository books) {
    // Builds a PopularBooksUseCase around the given repository.
    return new PopularBooksUseCase(books);
  }
}
