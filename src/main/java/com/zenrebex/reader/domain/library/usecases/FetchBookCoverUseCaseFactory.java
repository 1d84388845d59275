/*
 * Builds FetchBookCoverUseCase instances for Dagger from an AddBookUC provider and a
 * DownloadBookCoverUC provider. get() reads both on every call and passes them to newInstance,
 * which constructs a new use case each time.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FetchBookCoverUseCaseFactory implements Factory<FetchBookCoverUseCase> {
  private final Provider<AddBookUC> storeProvider;

  private final Provider<DownloadBookCoverUC> coverDownloaderProvider;

  public FetchBookCoverUseCaseFactory(Provider<AddBookUC> storeProvider,
      Provider<DownloadBookCoverUC> coverDownloaderProvider) {
    this.storeProvider = storeProvider;
    this.coverDownloaderProvider = coverDownloaderProvider;
  }

  public static FetchBookCoverUseCaseFactory create(Provider<AddBookUC> storeProvider,
      Provider<DownloadBookCoverUC> coverDownloaderProvider) {
    return new FetchBookCoverUseCaseFactory(storeProvider, coverDownloaderProvider);
  }

  /**
   * Parameter order matches the constructor: the store first, then the cover downloader. Both
   * parameters are typed, so mismatched arguments are rejected at compile time.
   */
  public static FetchBookCoverUseCase newInstance(AddBookUC store,
      DownloadBookCoverUC coverDownloader) {
    return new FetchBookCoverUseCase(store, coverDownloader);
  }

  @Override
  public FetchBookCoverUseCase get() {
    return newInstance(storeProvider.get(), coverDownloaderProvider.get());
  }
}
