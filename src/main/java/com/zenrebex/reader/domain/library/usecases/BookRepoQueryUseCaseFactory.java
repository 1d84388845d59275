/*
 * Dagger factory that builds a LoadOldUserMarksUseCase around a BookInfoRepository; get() pulls
 * the repository from its provider and passes it to newInstance.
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
public final class BookRepoQueryUseCaseFactory implements Factory<LoadOldUserMarksUseCase> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookRepoQueryUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public LoadOldUserMarksUseCase get() {
    // A new use case is constructed on every call. Whether the repository instance is shared
    // between calls depends on how its provider is bound.
    return newInstance(bookRepoProvider.get());
  }

  public static BookRepoQueryUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookRepoQueryUseCaseFactory(bookRepoProvider);
  }

  public static LoadOldUserMarksUseCase newInstance(BookInfoRepository bookRepo) {
    return new LoadOldUserMarksUseCase(bookRepo);
  }
}
