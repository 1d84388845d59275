/*
 * Dagger factory that assembles an UpdateBookStatusUseCase from a BookRepository and a
 * ClearSessionUseCase. get() resolves both providers and hands the results to the static
 * newInstance, which is the only place in this factory that calls the constructor; create() only
 * wraps the providers.
 */
package com.zenrebex.reader.domain.library.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoClearSessionUseCaseFactory implements Factory<UpdateBookStatusUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionProvider;

  public BookInfoClearSessionUseCaseFactory(Provider<BookRepository> bookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.clearSessionProvider = clearSessionProvider;
  }

  @Override
  public UpdateBookStatusUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // session provider. Each call builds a fresh use case object.
    return newInstance(bookInfoProvider.get(), clearSessionProvider.get());
  }

  public static BookInfoClearSessionUseCaseFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    return new BookInfoClearSessionUseCaseFactory(bookInfoProvider, clearSessionProvider);
  }

  public static UpdateBookStatusUseCase newInstance(BookRepository bookInfoRepository,
      ClearSessionUseCase clearSession) {
    return new UpdateBookStatusUseCase(bookInfoRepository, clearSession);
  }
}
