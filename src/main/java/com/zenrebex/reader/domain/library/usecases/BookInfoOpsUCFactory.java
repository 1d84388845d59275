/*
 * Dagger factory that builds a DeleteBookUseCase from a BookRepository and a ClearSessionUseCase.
 * Both providers are stored at construction and resolved only in get(). get() asks each provider
 * once per call and passes the results through newInstance, so each get() yields a fresh, unscoped
 * use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookInfoOpsUCFactory implements Factory<DeleteBookUseCase> {
  private final Provider<BookRepository> bookInfoStorageProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  /**
   * The parameter order here, in create() and in newInstance() is repository first, session use
   * case second. The two providers have distinct generic types, so swapping them would not
   * compile.
   */
  public BookInfoOpsUCFactory(Provider<BookRepository> mIBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoStorageProvider = mIBookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static BookInfoOpsUCFactory create(Provider<BookRepository> mIBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new BookInfoOpsUCFactory(mIBookInfoProvider, clearSessionUCProvider);
  }

  public static DeleteBookUseCase newInstance(BookRepository mIBookInfoProvider,
      ClearSessionUseCase clearSessionUC) {
    return new DeleteBookUseCase(mIBookInfoProvider, clearSessionUC);
  }

  @Override
  public DeleteBookUseCase get() {
    return newInstance(bookInfoStorageProvider.get(), clearSessionUCProvider.get());
  }
}
