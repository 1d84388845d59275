/*
 * Supplies NewestBooksUseCase objects built from a BookRepository. get() resolves the held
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
public final class BooksQueryUCFactory implements Factory<NewestBooksUseCase> {
  /**
   * Asked once per get(); whether the repository is shared depends on the provider's scope.
   */
  private final Provider<BookRepository> booksProvider;

  public BooksQueryUCFactory(Provider<BookRepository> booksProvider) {
    this.booksProvider = booksProvider;
  }

  @Override
  public NewestBooksUseCase get() {
    return newInstance(booksProvider.get());
  }

  public static BooksQueryUCFactory create(Provider<BookRepository> booksProvider) {
    return new BooksQueryUCFactory(booksProvider);
  }

  public static NewestBooksUseCase newInstance(BookRepository books) {
    // Builds a NewestBooksUseCase around the given repository.
    return new NewestBooksUseCase(books);
  }
}
