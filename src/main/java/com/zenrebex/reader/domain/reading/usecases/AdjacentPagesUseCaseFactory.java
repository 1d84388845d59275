/*
 * Dagger factory that makes a new AdjacentPagesUseCase on each get(), passing in the BookEngine
 * taken from its provider. The empty ScopeMetadata means nothing is cached, so two injections get
 * two separate use cases.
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
public final class AdjacentPagesUseCaseFactory implements Factory<AdjacentPagesUseCase> {
  private final Provider<BookEngine> bookProvider;

  public AdjacentPagesUseCaseFactory(Provider<BookEngine> bookProvider) {
    this.bookProvider = bookProvider;
  }

  @Override
  public AdjacentPagesUseCase get() {
    // The engine is resolved on each call rather than stored once.
    return newInstance(bookProvider.get());
  }

  public static AdjacentPagesUseCaseFactory create(Provider<BookEngine> bookProvider) {
    return new AdjacentPagesUseCaseFactory(bookProvider);
  }

  /**
   * Builds the use case straight from an engine, for callers that already hold one.
   */
  public static AdjacentPagesUseCase newInstance(BookEngine bookProvider) {
    return new AdjacentPagesUseCase(bookProvider);
  }
}
