/*
 * Dagger factory that produces UpdateBookInfoUseCase from a BookRepository and a
 * ClearSessionUseCase. The constructor and create() only record the two providers, which are not
 * touched before get(). get() resolves them in that order and passes them to newInstance, so each
 * call yields a new, unscoped use case.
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
public final class SyncBookInfoUCFactory implements Factory<UpdateBookInfoUseCase> {
  private final Provider<BookRepository> bookInfoStorageProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public SyncBookInfoUCFactory(Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoStorageProvider = mBookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static SyncBookInfoUCFactory create(Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new SyncBookInfoUCFactory(mBookInfoProvider, clearSessionUCProvider);
  }

  /**
   * Can be called with ready instances when no providers are involved; the argument order matches
   * UpdateBookInfoUseCase's constructor.
   */
  public static UpdateBookInfoUseCase newInstance(BookRepository mBookInfoProvider,
      ClearSessionUseCase clearSessionUC) {
    return new UpdateBookInfoUseCase(mBookInfoProvider, clearSessionUC);
  }

  @Override
  public UpdateBookInfoUseCase get() {
    return newInstance(bookInfoStorageProvider.get(), clearSessionUCProvider.get());
  }
}
