/*
 * Dagger factory that builds SyncBookInfoUseCase from a BookRepository, an AddBookUC and a
 * ClearSessionUseCase. get() resolves the three providers left to right and passes them to
 * newInstance, which calls the constructor in the same parameter order.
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
public final class StoreAndClearSessionUseCaseFactory implements Factory<SyncBookInfoUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  /**
   * Supplies a fully built AddBookUC, so this factory never sees the repository that use case
   * wraps.
   */
  private final Provider<AddBookUC> storeBookInfoProvider;

  private final Provider<ClearSessionUseCase> clearSessionProvider;

  public StoreAndClearSessionUseCaseFactory(Provider<BookRepository> bookInfoProvider,
      Provider<AddBookUC> storeBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.storeBookInfoProvider = storeBookInfoProvider;
    this.clearSessionProvider = clearSessionProvider;
  }

  @Override
  public SyncBookInfoUseCase get() {
    // Each call yields a new SyncBookInfoUseCase. Whether the three dependencies are fresh or
    // shared depends on how their providers are scoped.
    return newInstance(bookInfoProvider.get(), storeBookInfoProvider.get(), clearSessionProvider.get());
  }

  public static StoreAndClearSessionUseCaseFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<AddBookUC> storeBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    return new StoreAndClearSessionUseCaseFactory(bookInfoProvider, storeBookInfoProvider, clearSessionProvider);
  }

  public static SyncBookInfoUseCase newInstance(BookRepository bookInfoRepository,
      AddBookUC storeBookInfoUseCase, ClearSessionUseCase clearSessionUseCase) {
    return new SyncBookInfoUseCase(bookInfoRepository, storeBookInfoUseCase, clearSessionUseCase);
  }
}
