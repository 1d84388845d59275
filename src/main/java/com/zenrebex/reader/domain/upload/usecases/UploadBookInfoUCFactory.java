/*
 * Supplies DetectBookLanguageUC objects as a Dagger Factory. get draws a BookRepository and a
 * ClearSessionUseCase from its two providers and hands them to the static provideInstance, which
 * calls the DetectBookLanguageUC constructor. create wraps the providers in a new factory. Nothing
 * but the providers is stored, so each get call constructs a new DetectBookLanguageUC.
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
public final class UploadBookInfoUCFactory implements Factory<DetectBookLanguageUC> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public UploadBookInfoUCFactory(
      Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public DetectBookLanguageUC get() {
    // Both providers are asked on every call, so any sharing of dependencies depends on them.
    return provideInstance(bookInfoProvider.get(), clearSessionUCProvider.get());
  }

  public static DetectBookLanguageUC provideInstance(
      BookRepository bookInfo, ClearSessionUseCase clearSessionUC) {
    return new DetectBookLanguageUC(bookInfo, clearSessionUC);
  }

  public static UploadBookInfoUCFactory create(
      Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new UploadBookInfoUCFactory(bookInfoProvider, clearSessionUCProvider);
  }
}
