/*
 * Dagger factory that assembles a RetrieveLatestBookInfoAndCoverUC from four dependencies: a
 * book-info retriever, a cover downloader, a BookInfoRepository and a ClearSessionUseCase. The
 * instance path keeps providers and resolves all four on each get(). The static create and
 * newInstance methods let other code build either the factory or the use case directly. Every
 * get() constructs a new use case object, because newInstance always calls the constructor.
 */
package com.fenlerel.ubreader.edit.usecase;

import com.zenrebex.reader.domain.library.usecases.DownloadBookCoverUC;
import com.zenrebex.reader.domain.library.usecases.RetrieveBookInfoUC;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;

import repository.BookInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RetrieveLatestBookInfoAndCoverUCFactory implements Factory<RetrieveLatestBookInfoAndCoverUC> {
    private final Provider<RetrieveBookInfoUC> retrieveBookInfoUCProvider;
    private final Provider<DownloadBookCoverUC> downloadBookCoverUCProvider;
    private final Provider<BookInfoRepository> bookInfoRepositoryProvider;
    private final Provider<ClearSessionUseCase> clearSessionUCProvider;

    /**
     * Only providers are held, so no dependency is created when the factory itself is constructed.
     */
    public RetrieveLatestBookInfoAndCoverUCFactory(Provider<RetrieveBookInfoUC> retrieveBookInfoUCProvider, Provider<DownloadBookCoverUC> downloadBookCoverUCProvider, Provider<BookInfoRepository> bookInfoRepositoryProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
        this.retrieveBookInfoUCProvider = retrieveBookInfoUCProvider;
        this.downloadBookCoverUCProvider = downloadBookCoverUCProvider;
        this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
        this.clearSessionUCProvider = clearSessionUCProvider;
    }

    @Override
    public RetrieveLatestBookInfoAndCoverUC get() {
        // The four providers are queried once per call, in the same order as the
        // RetrieveLatestBookInfoAndCoverUC constructor parameters. That order must follow the
        // constructor if it changes.
        return newInstance(this.retrieveBookInfoUCProvider.get(), this.downloadBookCoverUCProvider.get(), this.bookInfoRepositoryProvider.get(), this.clearSessionUCProvider.get());
    }

    public static RetrieveLatestBookInfoAndCoverUCFactory create(Provider<RetrieveBookInfoUC> retrieveBookInfoUCProvider, Provider<DownloadBookCoverUC> downloadBookCoverUCProvider, Provider<BookInfoRepository> bookInfoRepositoryProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
        return new RetrieveLatestBookInfoAndCoverUCFactory(retrieveBookInfoUCProvider, downloadBookCoverUCProvider, bookInfoRepositoryProvider, clearSessionUCProvider);
    }

    /**
     * Used when the caller already has resolved instances; no provider is involved.
     */
    public static RetrieveLatestBookInfoAndCoverUC newInstance(RetrieveBookInfoUC retrieveBookInfoUC, DownloadBookCoverUC downloadBookCoverUC, BookInfoRepository bookInfoRepository, ClearSessionUseCase clearSessionUC) {
        return new RetrieveLatestBookInfoAndCoverUC(retrieveBookInfoUC, downloadBookCoverUC, bookInfoRepository, clearSessionUC);
    }
}
