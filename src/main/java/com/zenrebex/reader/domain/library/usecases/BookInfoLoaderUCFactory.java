/*
 * Dagger factory that builds a GetBookInfoUseCase from a BookRepository. The constructor and
 * create() only store the provider, and the repository is fetched in get(). Because the class
 * declares no scope, each get() returns a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookInfoLoaderUCFactory implements Factory<GetBookInfoUseCase> {
  private final Provider<BookRepository> bookInfoStorageProvider;

  public BookInfoLoaderUCFactory(Provider<BookRepository> bookInfoStorageProvider) {
    this.bookInfoStorageProvider = bookInfoStorageProvider;
  }

  public static BookInfoLoaderUCFactory create(
      Provider<BookRepository> bookInfoStorageProvider) {
    return new BookInfoLoaderUCFactory(bookInfoStorageProvider);
  }

  /**
   * Builds the use case from a repository that is already resolved; get() also goes through here.
   */
  public static GetBookInfoUseCase newInstance(BookRepository bookInfoStorage) {
    return new GetBookInfoUseCase(bookInfoStorage);
  }

  @Override
  public GetBookInfoUseCase get() {
    return newInstance(bookInfoStorageProvider.get());
  }
}
