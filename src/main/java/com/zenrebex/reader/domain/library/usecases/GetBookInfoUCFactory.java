/*
 * Dagger factory for GetBookInfoUC, which combines a RetrieveBookInfoUC, a DownloadBookCoverUC, an
 * AddBookUC, a LoadBookInfoUseCase and a ClearSessionUseCase. Several of these are themselves
 * built by factories in this package, such as RetrieveBookInfoUCFactory and
 * GetBookInfoForUserUCFactory, so one get() may build a small tree of objects. The five providers
 * are stored untouched at construction and resolved only inside get().
 */
package com.zenrebex.reader.domain.library.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookInfoUCFactory implements Factory<GetBookInfoUC> {
  private final Provider<RetrieveBookInfoUC> retrieveBookInfoUCProvider;

  private final Provider<DownloadBookCoverUC> downloadBookCoverUCProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  private final Provider<LoadBookInfoUseCase> getBookInfoForUserUCProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public GetBookInfoUCFactory(Provider<RetrieveBookInfoUC> mRetrieveBookInfoUCProvider,
      Provider<DownloadBookCoverUC> mDownloadBookCoverUCProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<LoadBookInfoUseCase> mGetBookInfoForUserUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.retrieveBookInfoUCProvider = mRetrieveBookInfoUCProvider;
    this.downloadBookCoverUCProvider = mDownloadBookCoverUCProvider;
    this.storeBookInfoUCProvider = mStoreBookInfoUCProvider;
    this.getBookInfoForUserUCProvider = mGetBookInfoForUserUCProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static GetBookInfoUCFactory create(Provider<RetrieveBookInfoUC> mRetrieveBookInfoUCProvider,
      Provider<DownloadBookCoverUC> mDownloadBookCoverUCProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<LoadBookInfoUseCase> mGetBookInfoForUserUCProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new GetBookInfoUCFactory(mRetrieveBookInfoUCProvider, mDownloadBookCoverUCProvider, mStoreBookInfoUCProvider, mGetBookInfoForUserUCProvider, clearSessionUCProvider);
  }

  /**
   * The argument order is retrieve, cover download, add, load, clear session. It must stay in step
   * with GetBookInfoUC's constructor and with the order in which get() resolves the providers.
   */
  public static GetBookInfoUC newInstance(RetrieveBookInfoUC mRetrieveBookInfoUC,
      DownloadBookCoverUC mDownloadBookCoverUC, AddBookUC mStoreBookInfoUC,
      LoadBookInfoUseCase mGetBookInfoForUserUC, ClearSessionUseCase clearSessionUC) {
    return new GetBookInfoUC(mRetrieveBookInfoUC, mDownloadBookCoverUC, mStoreBookInfoUC, mGetBookInfoForUserUC, clearSessionUC);
  }

  @Override
  public GetBookInfoUC get() {
    // Every call asks all five providers again, so any unscoped dependency is fresh for each
    // GetBookInfoUC.
    return newInstance(retrieveBookInfoUCProvider.get(), downloadBookCoverUCProvider.get(), storeBookInfoUCProvider.get(), getBookInfoForUserUCProvider.get(), clearSessionUCProvider.get());
  }
}
