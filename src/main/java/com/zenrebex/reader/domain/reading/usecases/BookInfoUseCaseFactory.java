/*
 * Builds BookInfoUseCase objects for Dagger. get pulls a BookEngine from the stored provider and
 * passes it to newInstance, which calls the use case's constructor directly.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.reader.engine.BookEngine;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookInfoUseCaseFactory implements Factory<BookInfoUseCase> {
  private final Provider<BookEngine> bookProvider;

  public BookInfoUseCaseFactory(Provider<BookEngine> bookProvider) {
    this.bookProvider = bookProvider;
  }

  @Override
  public BookInfoUseCase get() {
    // The engine comes from its provider on every call, so sharing depends on that binding.
    return newInstance(bookProvider.get());
  }

  /**
   * Wraps the provider without calling it, so no engine is requested until get runs.
   */
  public static BookInfoUseCaseFactory create(Provider<BookEngine> bookProvider) {
    return new BookInfoUseCaseFactory(bookProvider);
  }

  /**
   * Skips the provider, so a caller that already holds an engine can build the use case with it.
   */
  public static BookInfoUseCase newInstance(BookEngine bookProvider) {
    return new BookInfoUseCase(bookProvider);
  }
}
