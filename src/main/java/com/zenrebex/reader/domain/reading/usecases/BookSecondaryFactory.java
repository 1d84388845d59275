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
public final class BookSecondaryFactory implements Factory<GetBookPageUseCase2> {
  private final Provider<BookEngine> bookProvider;

  public BookSecondaryFactory(Provider<BookEngine> bookProvider) {
    this.bookProvider = bookProvider;
  }

  @Override
  public GetBookPageUseCase2 get() {
    // The engine provider is queried per call. Its own binding decides whether the engine instance
    // is shared.
    return newInstance(bookProvider.get());
  }

  public static BookSecondaryFactory create(Provider<BookEngine> bookProvider) {
    return new BookSecondaryFactory(bookProvider);
  }

  public static GetBookPageUseCase2 newInstance(BookEngine bookProvider) {
    return new GetBookPageUseCase2(bookProvider);
  }
}
