/*
 * Dagger factory that assembles a MarkBookFinishedUseCase from a BookRepository, an AddBookUC and
 * a ClearSessionUseCase. The constructor and create() only capture the providers. get() resolves
 * them, one call per provider, in the order the use case's constructor takes them. No scope is
 * declared, so each get() gives a separate instance.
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
public final class ClearBookInfoSessionUCFactory implements Factory<MarkBookFinishedUseCase> {
  private final Provider<BookRepository> bookInfoStorageProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public ClearBookInfoSessionUCFactory(Provider<BookRepository> mBookInfoProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoStorageProvider = mBookInfoProvider;
    this.storeBookInfoUCProvider = mStoreBookInfoUCProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static ClearBookInfoSessionUCFactory create(
      Provider<BookRepository> mBookInfoProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new ClearBookInfoSessionUCFactory(mBookInfoProvider, mStoreBookInfoUCProvider, clearSessionUCProvider);
  }

  /**
   * The argument order must match MarkBookFinishedUseCase's constructor: repository, add-book use
   * case, session use case.
   */
  public static MarkBookFinishedUseCase newInstance(BookRepository mBookInfoProvider,
      AddBookUC mStoreBookInfoUC, ClearSessionUseCase clearSessionUC) {
    return new MarkBookFinishedUseCase(mBookInfoProvider, mStoreBookInfoUC, clearSessionUC);
  }

  @Override
  public MarkBookFinishedUseCase get() {
    // All three providers are resolved again on every call; if any provider's get() throws, no use
    // case is built.
    return newInstance(bookInfoStorageProvider.get(), storeBookInfoUCProvider.get(), clearSessionUCProvider.get());
  }
}
