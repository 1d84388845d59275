/*
 * Dagger factory whose product is SaveBookInfoUseCase. get() resolves a BookRepository and a
 * ClearSessionUseCase from the two stored providers and passes them through newInstance to the use
 * case constructor.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClearSessionBookInfoUCFactory implements Factory<SaveBookInfoUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public ClearSessionBookInfoUCFactory(Provider<BookRepository> bookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  @Override
  public SaveBookInfoUseCase get() {
    // Both providers are queried on every get() call, so each call yields a new
    // SaveBookInfoUseCase built from whatever instances the providers return at that moment.
    return newInstance(bookInfoProvider.get(), clearSessionUCProvider.get());
  }

  public static ClearSessionBookInfoUCFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new ClearSessionBookInfoUCFactory(bookInfoProvider, clearSessionUCProvider);
  }

  public static SaveBookInfoUseCase newInstance(BookRepository bookInfoProvider,
      ClearSessionUseCase clearSessionUC) {
    return new SaveBookInfoUseCase(bookInfoProvider, clearSessionUC);
  }
}
