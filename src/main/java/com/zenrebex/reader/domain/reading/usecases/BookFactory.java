/*
 * Dagger factory for LoadBookContentUseCase: get() asks the stored BookEngine provider for an
 * engine and hands it to newInstance, which calls the use case constructor, while create wraps a
 * provider in a new factory. No qualifier is listed, so the engine is bound by type alone.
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
public final class BookFactory implements Factory<LoadBookContentUseCase> {
  private final Provider<BookEngine> bookProvider;

  public BookFactory(Provider<BookEngine> bookProvider) {
    this.bookProvider = bookProvider;
  }

  @Override
  public LoadBookContentUseCase get() {
    return newInstance(bookProvider.get());
  }

  public static BookFactory create(Provider<BookEngine> bookProvider) {
    return new BookFactory(bookProvider);
  }

  public static LoadBookContentUseCase newInstance(BookEngine bookProvider) {
    return new LoadBookContentUseCase(bookProvider);
  }
}
