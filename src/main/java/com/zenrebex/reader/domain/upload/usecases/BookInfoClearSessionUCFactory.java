/*
 * Supplies CheckBookInfoUC objects as a Dagger Factory. get takes one BookRepository and one
 * ClearSessionUseCase from its two providers and passes them to the static provideInstance, which
 * calls the CheckBookInfoUC constructor. create only wraps the two providers in a new factory. The
 * factory stores nothing but the providers, so each get call constructs a new CheckBookInfoUC.
 */
package com.zenrebex.reader.domain.upload.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.callbacks.BookRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoClearSessionUCFactory implements Factory<CheckBookInfoUC> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public BookInfoClearSessionUCFactory(
      Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public CheckBookInfoUC get() {
    // Both providers are asked again on every call, so whether the dependencies are shared is up
    // to the providers.
    return provideInstance(bookInfoProvider.get(), clearSessionUCProvider.get());
  }

  /**
   * This is static, so code that already holds both dependencies can build the use case without a
   * factory.
   */
  public static CheckBookInfoUC provideInstance(
      BookRepository bookInfo, ClearSessionUseCase clearSessionUC) {
    return new CheckBookInfoUC(bookInfo, clearSessionUC);
  }

  public static BookInfoClearSessionUCFactory create(
      Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new BookInfoClearSessionUCFactory(bookInfoProvider, clearSessionUCProvider);
  }
}
