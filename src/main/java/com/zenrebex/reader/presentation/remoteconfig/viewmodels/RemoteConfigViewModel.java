/*
 * Gives the UI remote-config, ad and premium values as LiveData of UCResultWrapper, each backed by
 * an injected use case run through the inherited execute, stream, executeNow or executeUseCase
 * helpers. Two results, textScale and premiumFlag, are started in the constructor and later read
 * synchronously by getTextScale and isPremium. getSyncStatus and getFlagAt keep their LiveData in
 * fields and hand the same object back, while most other getters start a new run on every call.
 * isAdFree returns a plain boolean from executeNow instead of LiveData.
 */
package com.zenrebex.reader.presentation.remoteconfig.viewmodels;

import androidx.lifecycle.LiveData;

import com.zenrebex.reader.domain.ads.usecases.IsAdConsentEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsInterstitialEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsNativeAdEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.ExtendAdFreeExpiryUC;
import com.zenrebex.reader.domain.common.usecases.ShouldShowGoPremiumScreenUC;
import com.zenrebex.reader.domain.library.usecases.ClearSettingsUC;
import com.zenrebex.reader.domain.library.usecases.StorageEmptyCheckUseCase;
import com.zenrebex.reader.domain.library.usecases.DeleteBookByIdUseCase;
import com.zenrebex.reader.domain.library.usecases.RemoteConfigStringUC;
import com.zenrebex.reader.domain.library.usecases.RemoteConfigTokenUC;
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC;
import com.zenrebex.reader.domain.library.usecases.GetCacheSizeUC;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

/**
 * Relies on UCExecutorViewModel for the executors passed to super and for running every use case.
 */
public class RemoteConfigViewModel extends UCExecutorViewModel {

    private final ClearSettingsUC syncUC;
    private final RemoteConfigStringUC localeUC;
    private final RemoteConfigTokenUC themeNameUC;
    private final IsFirstLaunchUC darkModeUC;
    private final GetCacheSizeUC lastSyncTimeUC;
    private final StorageEmptyCheckUseCase bookmarkStatusUC;
    private final ExtendAdFreeExpiryUC refreshUC;
    private final IsAdsEnabledUC adsEnabledUC;
    private final IsInterstitialEnabledUC bannerUC;
    private final DeleteBookByIdUseCase readingFlagUC;
    private final IsAdConsentEnabledUC adFreeUC;
    private final ShouldShowGoPremiumScreenUC shouldShowGoPremiumScreenUC;
    private LiveData<UCResultWrapper<Double>> textScale;
    private LiveData<UCResultWrapper<Boolean>> premiumFlag;
    private LiveData<UCResultWrapper<Void>> syncEvent;
    private LiveData<UCResultWrapper<Boolean>> intFlagCache;
    /**
     * Position whose result intFlagCache holds; its starting value of 0 has no meaning until
     * intFlagCache is first set.
     */
    private int intFlagPosition;

    /**
     * textScaleUC and nativeAdUC are run here once and not stored, so their results cannot be
     * refreshed later; the other use cases are kept and run on demand.
     */
    @Inject
    RemoteConfigViewModel(AppExecutors executors, ClearSettingsUC syncUC, StorageEmptyCheckUseCase bookmarkStatusUC,
                          DeleteBookByIdUseCase readingFlagUC, ExtendAdFreeExpiryUC refreshUC, RemoteConfigTokenUC themeNameUC,
                          RemoteConfigStringUC localeUC, IsFirstLaunchUC darkModeUC, GetCacheSizeUC lastSyncTimeUC,
                          StorageFreeSpaceUseCase textScaleUC, IsNativeAdEnabledUC nativeAdUC, IsAdsEnabledUC adsEnabledUC,
                          IsInterstitialEnabledUC bannerUC, IsAdConsentEnabledUC adFreeUC, ShouldShowGoPremiumScreenUC shouldShowGoPremiumScreenUC) {
        super(executors);
        this.syncUC = syncUC;
        this.bookmarkStatusUC = bookmarkStatusUC;
        this.readingFlagUC = readingFlagUC;
        this.refreshUC = refreshUC;
        this.themeNameUC = themeNameUC;
        this.localeUC = localeUC;
        this.darkModeUC = darkModeUC;
        this.lastSyncTimeUC = lastSyncTimeUC;
        // Starting these in the constructor gives the results time to arrive before getTextScale
        // and isPremium read them; both expect getValue() to be set when they are called.
        textScale = execute(textScaleUC);
        premiumFlag = execute(nativeAdUC);
        this.adsEnabledUC = adsEnabledUC;
        this.adFreeUC = adFreeUC;
        this.bannerUC = bannerUC;
        this.shouldShowGoPremiumScreenUC = shouldShowGoPremiumScreenUC;
    }

    public LiveData<UCResultWrapper<Void>> getSyncStatus() {
        // Created by stream on the first call only; later calls return that same LiveData object.
        if (syncEvent == null)
            syncEvent = stream(syncUC);
        return syncEvent;
    }

    /**
     * Unboxes data from the current wrapper; callers should only use it once textScale has
     * delivered a value.
     */
    public double getTextScale() {
        return textScale.getValue().data;
    }

    /**
     * The remote config's interstitial unit after a local book, empty when it names none (the
     * caller then takes the bundled unit). No caching here: each call goes through execute again
     * and may return a different LiveData.
     */
    public LiveData<UCResultWrapper<String>> getLanguageCode() {
        return execute(localeUC);
    }

    /** The interstitial unit after a local book: {@link #getLanguageCode()}'s value, under its caller's name. */
    public LiveData<UCResultWrapper<String>> getInterstitialAdUnitId() {
        return getLanguageCode();
    }

    /**
     * Like getLanguageCode, starts a fresh run and returns a fresh LiveData on every call.
     */
    public LiveData<UCResultWrapper<String>> getThemeName() {
        return execute(themeNameUC);
    }

    public LiveData<UCResultWrapper<Boolean>> getPremiumFlag() {
        return premiumFlag;
    }

    public LiveData<UCResultWrapper<Long>> getLastSyncTime() {
        return execute(lastSyncTimeUC);
    }

    /**
     * Boolean.TRUE.equals makes null or FALSE data count as not ad-free; null is passed as the use
     * case's parameter.
     */
    public boolean isAdFree() {
        return Boolean.TRUE.equals(executeNow(adFreeUC, null).data);
    }

    public LiveData<UCResultWrapper<Boolean>> isAdsMuted() {
        return execute(bookmarkStatusUC);
    }

    public LiveData<UCResultWrapper<Boolean>> getOnboardingShown() {
        return execute(bannerUC);
    }

    // Created on the first call and again whenever the position changes; same-position calls reuse it.
    public LiveData<UCResultWrapper<Boolean>> getFlagAt(int position) {
        // Example: getFlagAt(3) twice runs readingFlagUC once; getFlagAt(5) runs it again, and a
        // following getFlagAt(3) runs it a third time, since only the latest position is
        // remembered.
        if (intFlagCache == null || intFlagPosition != position) {
            intFlagPosition = position;
            intFlagCache = execute(readingFlagUC, position);
        }
        return intFlagCache;
    }

    public boolean isPremium() {
        // Same precondition as getTextScale: premiumFlag must already hold a wrapper whose data is
        // non-null, because it is unboxed to boolean.
        return premiumFlag.getValue().data;
    }

    public LiveData<UCResultWrapper<Boolean>> getAdsEnabled() {
        return execute(adsEnabledUC);
    }

    public LiveData<UCResultWrapper<Void>> getRefreshEvent() {
        return execute(refreshUC);
    }

    public LiveData<UCResultWrapper<Boolean>> getPremiumScreenVisible() {
        // Goes through executeUseCase with two null arguments instead of execute, and caches
        // nothing.
        return executeUseCase(shouldShowGoPremiumScreenUC, null, null);
    }

    public LiveData<UCResultWrapper<Boolean>> getDarkModeEnabled() {
        return execute(darkModeUC);
    }

    /**
     * Adds no cleanup of its own.
     */
    @Override
    public void onViewModelCleared() {

    }
}
