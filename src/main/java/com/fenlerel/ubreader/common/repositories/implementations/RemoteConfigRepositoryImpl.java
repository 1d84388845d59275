/*
 * Serves the AppConfig interface by forwarding each call to one AccountInfo data source, which is
 * injected once and never replaced. clearSettings is the one asynchronous method. It starts a
 * remote fetch and reports completion through the caller's callback, wrapping any failure in the
 * use-case exception type. All other methods read a single value synchronously from the data
 * source. They add no caching, defaults or conversion beyond Java's own return-type rules, so
 * their results depend entirely on what the data source has loaded.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

import app.callbacks.AppConfig;
import app.repository.AccountInfo;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Several AppConfig getters map to data-source getters under different names. A maintainer must
 * follow the method body, not the interface name, to learn which value is returned.
 */
public class RemoteConfigRepositoryImpl implements AppConfig {

    private final AccountInfo remoteConfigDS;

    /**
     * The package-private constructor limits direct construction to this package and to the
     * dependency graph.
     */
    @Inject
    RemoteConfigRepositoryImpl(AccountInfo remoteConfigDS) {
        this.remoteConfigDS = remoteConfigDS;    }


    @Override
    public void clearSettings(AsyncUseCase.AsyncCallback<Void> completionListener) {
        // The result is passed on unchanged. A BaseUCException is built only when the fetch
        // reports an exception, so on success the listener receives null as its error. When, and
        // on which thread, the listener runs is decided by fetchRemoteInfo.
        remoteConfigDS.fetchRemoteInfo((result, exception) -> completionListener.onResult(result,
                exception == null ? null : new BaseUCException(exception)));
    }

    /**
     * Forwards the version number unchanged. How a version maps to an update is decided by the
     * data source.
     */
    @Override
    public boolean isUpdateAvailable(int currentVersion) {
        return remoteConfigDS.isUpdateAvailable(currentVersion);
    }

    /**
     * This may return null, and any JSONException raised while the data source parses its content
     * propagates to the caller unchanged.
     */
    @Nullable
    @Override
    public String getAbTestParams() throws JSONException {
        return remoteConfigDS.getAbTestParams();
    }

    @Nullable
    @Override
    public String getAbTestData() {
        // The value comes from getAbTestName, and it may be null, so callers have to check it
        // before use.
        return remoteConfigDS.getAbTestName();
    }

    @Override
    public GoPremiumType getGoPremiumType() {
        return remoteConfigDS.getGoPremiumType();
    }

    @Override
    public String getMonthlySubscriptionIap() {
        return remoteConfigDS.getMonthlyIap();
    }

    @Override
    public String getYearlySubscriptionIap() {
        return remoteConfigDS.getYearlyIap();
    }

    @Override
    public String getMonthlyOnlySubscriptionIap() {
        return remoteConfigDS.getMonthlyOnlyIap();
    }

    /**
     * The threshold reads the initial sessions count, the retry count reads the update sessions
     * count, and the prompt interval reads the next sessions count.
     */
    @Override
    public int getRateThreshold() {
        return remoteConfigDS.getInitialRateSessions();
    }

    @Override
    public int getRateRetryCount() {
        return remoteConfigDS.getUpdateRateSessions();
    }

    @Override
    public int getRatePromptInterval() {
        return remoteConfigDS.getNextRateSessions();
    }

    @Override
    public int getPreviewPages() {
        return remoteConfigDS.getPreviewPages();
    }

    @Override
    public boolean isPreviewOnlyFlagEnabled() {
        return remoteConfigDS.isSubscriptionOnlyMedia365Books();
    }

    /**
     * This reads the same data-source flag as isPreviewOnlyFlagEnabled, so changing that source
     * value changes both results.
     */
    @Override
    public boolean isFeatureEnabled() {
        return remoteConfigDS.isSubscriptionOnlyMedia365Books();
    }

    @Override
    public long getGoPremiumScreenInterval() {
        return remoteConfigDS.getPremiumEveryXLaunches();
    }

    @Override
    public String getAppOpenAdsAdUnit() {
        return remoteConfigDS.getAppOpenAdsAdUnit();
    }

    @Override
    public String getAdConsentStartDate() {
        return remoteConfigDS.getConsentActiveFromDate();
    }

    @Override
    public boolean isAdsEnabled() {
        return remoteConfigDS.isRewardedAdsEnabled();
    }

    @Override
    public Long getLastAdShown() {
        return remoteConfigDS.getRewardedAdsInterval();
    }

    @Override
    public long getNativeAdBeginningInterval() {
        return remoteConfigDS.getNativeAdsIntervalMin();
    }

    @Override
    public long getNativeAdRepeatInterval() {
        return remoteConfigDS.getNativeAdsInterval();
    }

    @Override
    public boolean isNativeAdEnabled() {
        return remoteConfigDS.getHasFetchedConfig();
    }

    @Override
    public boolean isInterstitialEnabled() {
        return remoteConfigDS.isAdmobImmersiveMode();
    }

    @Override
    public long getExtendAdFreeDays() {
        return remoteConfigDS.getAdsDelayedDays();
    }

    @Override
    public String getInterstitialAfterLocalBookAdUnit() {
        return remoteConfigDS.getInterstitialAfterLocalBookAdUnit();
    }

    @Override
    public String getInterstitialAfterMedia365AdUnit() {
        return remoteConfigDS.getInterstitialAfterMedia365AdUnit();
    }

    @Override
    public boolean isFirstLaunch() {
        return remoteConfigDS.getShowBannersInLocalBooks();
    }

    @Override
    public long getSyncIntervalDays() {
        // The same data-source getter also backs getCacheSize, so the two return the same number.
        return remoteConfigDS.getNativeAdsIntervalMax();
    }

    @Override
    public Long getCacheSize() {
        return remoteConfigDS.getNativeAdsIntervalMax();
    }

    @Override
    public Long getTotalSize() {
        // This shares getAdsDelayedDays with getExtendAdFreeDays.
        return remoteConfigDS.getAdsDelayedDays();
    }

    @Override
    public Double getFreeSpace() {
        return remoteConfigDS.getPercentageForBookFinished();
    }

    @Override
    public boolean isStorageEmpty() {
        return remoteConfigDS.isAdmobAdsMuted();
    }
}
