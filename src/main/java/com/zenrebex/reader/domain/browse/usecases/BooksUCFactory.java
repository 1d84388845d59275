/*
 * Supplies GetBooksForGenreUseCase objects built from a BookRepository. get() resolves the held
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
public final class BooksUCFactory implements Factory<GetBooksForGenreUseCase> {
  /**
   * Asked once per get(); whether the repository is shared depends on the provider's scope.
   */
  private final Provider<BookRepository> booksProvider;

  public BooksUCFactory(Provider<BookRepository> booksProvider) {
    this.booksProvider = booksProvider;
  }

  @Override
  public GetBooksForGenreUseCase get() {
    return newInstance(booksProvider.get());
  }

  public static BooksUCFactory create(Provider<BookRepository> booksProvider) {
    return new BooksUCFactory(booksProvider);
  }

  public static GetBooksForGenreUseCase newInstance(BookRepository books) {
    // Builds a GetBooksForGenreUseCase around the given repository.
    return new GetBooksForGenreUseCase(books);
  }
}
