package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.BookInfoRepository;

/**
 * Builds LoadOldUserMarksUseCase around a BookInfoRepository; the factory keeps only the provider,
 * and each get() produces a separate use case instance.
 */
@e_2
@v_2
@w_2
public final class BookRepoQueryUseCaseFactory implements Factory<LoadOldUserMarksUseCase> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  public BookRepoQueryUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public LoadOldUserMarksUseCase get() {
    return newInstance(bookRepoProvider.get());
  }

  public static BookRepoQueryUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new BookRepoQueryUseCaseFactory(bookRepoProvider);
  }

  public static LoadOldUserMarksUseCase newInstance(BookInfoRepository bookRepo) {
    return new LoadOldUserMarksUseCase(bookRepo);
  }
}
