/*
 * Produces GetBookFileUrlUseCase objects for Dagger from two providers, one for BookRepository and
 * one for ClearSessionUseCase. Each get() call reads both providers and passes the two results to
 * newInstance, which builds a fresh use case; nothing is cached in the factory.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoSessionUseCaseFactory implements Factory<GetBookFileUrlUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public BookInfoSessionUseCaseFactory(Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoProvider = mBookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static BookInfoSessionUseCaseFactory create(Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new BookInfoSessionUseCaseFactory(mBookInfoProvider, clearSessionUCProvider);
  }

  /**
   * Argument order must match the use case constructor: the repository first, then the
   * session-clearing use case.
   */
  public static GetBookFileUrlUseCase newInstance(BookRepository mBookInfoProvider,
      ClearSessionUseCase clearSessionUC) {
    return new GetBookFileUrlUseCase(mBookInfoProvider, clearSessionUC);
  }

  @Override
  public GetBookFileUrlUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is read before the
    // session provider.
    return newInstance(bookInfoProvider.get(), clearSessionUCProvider.get());
  }
}
