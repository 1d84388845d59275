/*
 * Builds UpdateAvailableSizeUseCase objects for Dagger around a BookEngine. get takes the engine
 * from the stored provider and passes it to newInstance. The use case then forwards each page-size
 * request to that engine.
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
public final class UpdateAvailableSizeUseCaseFactory implements Factory<UpdateAvailableSizeUseCase> {
  /**
   * Final and set once; get is its only reader.
   */
  private final Provider<BookEngine> bookProvider;

  public UpdateAvailableSizeUseCaseFactory(Provider<BookEngine> bookProvider) {
    this.bookProvider = bookProvider;
  }

  @Override
  public UpdateAvailableSizeUseCase get() {
    // The engine provider is queried per call. Its own binding decides whether the engine instance
    // is shared.
    return newInstance(bookProvider.get());
  }

  public static UpdateAvailableSizeUseCaseFactory create(Provider<BookEngine> bookProvider) {
    return new UpdateAvailableSizeUseCaseFactory(bookProvider);
  }

  /**
   * Builds the use case around an engine the caller already holds.
   */
  public static UpdateAvailableSizeUseCase newInstance(BookEngine bookProvider) {
    return new UpdateAvailableSizeUseCase(bookProvider);
  }
}
