/*
 * Builds RefreshRemoteBookInfosForUserUC objects for Dagger from seven providers: BookRepository,
 * UserPreferences, DownloadBookCoverUC, StoreBookInfoUC, ConfirmBookPurchaseUC, BookInfoRepository
 * and ClearSessionUseCase. The constructor and create take the providers in that order and keep
 * them in final fields. Each get() reads every provider once and passes the results, in the same
 * order, to newInstance, which calls the use case constructor. No instance is cached, so each call
 * yields a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import app.callbacks.UserPreferences;
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RefreshRemoteBookInfosForUserUCFactory implements Factory<RefreshRemoteBookInfosForUserUC> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<UserPreferences> preferencesRepositoryProvider;

  private final Provider<DownloadBookCoverUC> downloadBookCoverUCProvider;

  /**
   * Kept with its real type, while newInstance accepts the provided value as Object and casts it
   * back.
   */
  private final Provider<StoreBookInfoUC> storeBookInfoUCProvider;

  private final Provider<ConfirmBookPurchaseUC> buyBookOnServerUCProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  /**
   * All seven parameters have distinct types, so passing them in a different order fails to
   * compile.
   */
  public RefreshRemoteBookInfosForUserUCFactory(Provider<BookRepository> mBookInfoProvider,
      Provider<UserPreferences> mPreferencesRepositoryProvider,
      Provider<DownloadBookCoverUC> mDownloadBookCoverUCProvider,
      Provider<StoreBookInfoUC> mStoreBookInfoUCProvider,
      Provider<ConfirmBookPurchaseUC> mBuyBookOnServerUCProvider,
      Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoProvider = mBookInfoProvider;
    this.preferencesRepositoryProvider = mPreferencesRepositoryProvider;
    this.downloadBookCoverUCProvider = mDownloadBookCoverUCProvider;
    this.storeBookInfoUCProvider = mStoreBookInfoUCProvider;
    this.buyBookOnServerUCProvider = mBuyBookOnServerUCProvider;
    this.bookInfoRepositoryProvider = mBookInfoRepositoryProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static RefreshRemoteBookInfosForUserUCFactory create(
      Provider<BookRepository> mBookInfoProvider,
      Provider<UserPreferences> mPreferencesRepositoryProvider,
      Provider<DownloadBookCoverUC> mDownloadBookCoverUCProvider,
      Provider<StoreBookInfoUC> mStoreBookInfoUCProvider,
      Provider<ConfirmBookPurchaseUC> mBuyBookOnServerUCProvider,
      Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    // Passes all seven providers unchanged, in constructor order.
    return new RefreshRemoteBookInfosForUserUCFactory(mBookInfoProvider, mPreferencesRepositoryProvider, mDownloadBookCoverUCProvider, mStoreBookInfoUCProvider, mBuyBookOnServerUCProvider, mBookInfoRepositoryProvider, clearSessionUCProvider);
  }

  /**
   * The fourth parameter is Object and is cast to StoreBookInfoUC, so a value of another type
   * throws ClassCastException at run time instead of failing to compile. The other six parameters
   * are typed.
   */
  public static RefreshRemoteBookInfosForUserUC newInstance(BookRepository mBookInfoProvider,
      UserPreferences mPreferencesRepository, DownloadBookCoverUC mDownloadBookCoverUC,
      Object mStoreBookInfoUC, ConfirmBookPurchaseUC mBuyBookOnServerUC,
      BookInfoRepository mBookInfoRepository, ClearSessionUseCase clearSessionUC) {
    return new RefreshRemoteBookInfosForUserUC(mBookInfoProvider, mPreferencesRepository, mDownloadBookCoverUC, (StoreBookInfoUC) mStoreBookInfoUC, mBuyBookOnServerUC, mBookInfoRepository, clearSessionUC);
  }

  @Override
  public RefreshRemoteBookInfosForUserUC get() {
    // Providers are read left to right, from the book repository to the session-clearing use case,
    // each exactly once per call.
    return newInstance(bookInfoProvider.get(), preferencesRepositoryProvider.get(), downloadBookCoverUCProvider.get(), storeBookInfoUCProvider.get(), buyBookOnServerUCProvider.get(), bookInfoRepositoryProvider.get(), clearSessionUCProvider.get());
  }
}
