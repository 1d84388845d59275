/*
 * Supplies GetBookReadingStatusUC objects assembled from six dependencies: IsSubscribedUC,
 * BookInfoRepository, IsPreviewOnlyForMediaBooksEnabledUC, IsAdsEnabledUC, IsFirstLaunchUC and
 * SaveReadingProgressUseCase. The constructor stores each provider and get() resolves them. The
 * six results are then passed by position through newInstance to the use case constructor, so the
 * parameter order in the constructor, create, newInstance and get() must stay aligned.
 */
package com.zenrebex.reader.domain.reading.usecases;

import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC;
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC;
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUC;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetBookReadingStatusUCFactory implements Factory<GetBookReadingStatusUC> {
    private final Provider<IsSubscribedUC> isSubscribedProvider;
    private final Provider<BookInfoRepository> bookRepositoryProvider;
    private final Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyForMediaBooksEnabledUCProvider;
    /**
     * Provides an IsAdsEnabledUC, which is forwarded as the fourth constructor argument.
     */
    private final Provider<IsAdsEnabledUC> isRewardedAdsEnabledUCProvider;
    /**
     * Provides an IsFirstLaunchUC, which is forwarded as the fifth constructor argument.
     */
    private final Provider<IsFirstLaunchUC> showBannerInLocalInBooksUCProvider;
    /**
     * Provides a SaveReadingProgressUseCase, the same type that BookInfoRemoteConfigUCFactory
     * builds. It becomes the sixth and last constructor argument.
     */
    private final Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider;

    public GetBookReadingStatusUCFactory(Provider<IsSubscribedUC> isSubscribedProvider, Provider<BookInfoRepository> bookRepositoryProvider, Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyForMediaBooksEnabledUCProvider, Provider<IsAdsEnabledUC> isRewardedAdsEnabledUCProvider, Provider<IsFirstLaunchUC> showBannerInLocalInBooksUCProvider, Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider) {
        this.isSubscribedProvider = isSubscribedProvider;
        this.bookRepositoryProvider = bookRepositoryProvider;
        this.isPreviewOnlyForMediaBooksEnabledUCProvider = isPreviewOnlyForMediaBooksEnabledUCProvider;
        this.isRewardedAdsEnabledUCProvider = isRewardedAdsEnabledUCProvider;
        this.showBannerInLocalInBooksUCProvider = showBannerInLocalInBooksUCProvider;
        this.setupPreviewPagesCountIfNeededUCProvider = setupPreviewPagesCountIfNeededUCProvider;
    }

    /**
     * Has the same effect as the constructor; all six providers must be supplied in the order in
     * which the fields are declared.
     */
    public static GetBookReadingStatusUCFactory create(Provider<IsSubscribedUC> isSubscribedProvider, Provider<BookInfoRepository> bookRepositoryProvider, Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyForMediaBooksEnabledUCProvider, Provider<IsAdsEnabledUC> isRewardedAdsEnabledUCProvider, Provider<IsFirstLaunchUC> showBannerInLocalInBooksUCProvider, Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider) {
        return new GetBookReadingStatusUCFactory(isSubscribedProvider, bookRepositoryProvider, isPreviewOnlyForMediaBooksEnabledUCProvider, isRewardedAdsEnabledUCProvider, showBannerInLocalInBooksUCProvider, setupPreviewPagesCountIfNeededUCProvider);
    }

    /**
     * Builds the use case straight from resolved dependencies, forwarding each one in the same
     * position. Code that already holds all six can call this without providers.
     */
    public static GetBookReadingStatusUC newInstance(IsSubscribedUC isSubscribed, BookInfoRepository bookRepository, IsPreviewOnlyForMediaBooksEnabledUC isPreviewOnlyForMediaBooksEnabledUC, IsAdsEnabledUC isRewardedAdsEnabledUC, IsFirstLaunchUC showBannerInLocalInBooksUC, SaveReadingProgressUseCase setupPreviewPagesCountIfNeededUC) {
        return new GetBookReadingStatusUC(isSubscribed, bookRepository, isPreviewOnlyForMediaBooksEnabledUC, isRewardedAdsEnabledUC, showBannerInLocalInBooksUC, setupPreviewPagesCountIfNeededUC);
    }

    @Override
    public GetBookReadingStatusUC get() {
        // Resolves all six providers left to right on every call, from isSubscribedProvider to
        // setupPreviewPagesCountIfNeededUCProvider, and then builds a new use case. If any
        // provider throws, the providers after it are not resolved and no use case is created.
        return newInstance(this.isSubscribedProvider.get(), this.bookRepositoryProvider.get(), this.isPreviewOnlyForMediaBooksEnabledUCProvider.get(), this.isRewardedAdsEnabledUCProvider.get(), this.showBannerInLocalInBooksUCProvider.get(), this.setupPreviewPagesCountIfNeededUCProvider.get());
    }
}
