package app.repository;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

import org.json.JSONException;

import callbacks.Callback;

/**
 * The remote config values, read from the last activated fetch (RemoteConfigDataSource, bound
 * to this type in RemoteConfigDataSourceModule; config.RemoteConfigSource is its other name).
 */
public interface AccountInfo {
    long getRewardedAdsInterval();

    boolean isRootBeerEnabled();

    boolean getShowBannersInLocalBooks();

    GoPremiumType getGoPremiumType();

    double getPercentageForBookFinished();

    String getMonthlyIap();

    String getYearlyIap();

    String getMonthlyOnlyIap();

    int getInitialRateSessions();

    int getNextRateSessions();

    int getUpdateRateSessions();

    String getInterstitialAfterLocalBookAdUnit();

    String getInterstitialAfterMedia365AdUnit();

    String getAppOpenAdsAdUnit();

    boolean isAdmobAdsMuted();

    boolean isAdmobImmersiveMode();

    boolean getHasFetchedConfig();

    int getPreviewPages();

    boolean isSubscriptionOnlyMedia365Books();

    /**
     * True when the remote latest version is above versionCode and this device meets the remote
     * minimum API level.
     */
    boolean isUpdateAvailable(int versionCode);

    long getNativeAdsInterval();

    long getNativeAdsIntervalMin();

    long getNativeAdsIntervalMax();

    boolean isRewardedAdsEnabled();

    long getPremiumEveryXLaunches();

    long getAdsDelayedDays();

    String getAbTestName();

    /**
     * Date ("MM-dd-yyyy") from which the ad consent form applies.
     */
    String getConsentActiveFromDate();

    /**
     * The A/B test parameters as a JSON object, or null when none are named. Declares the
     * checked JSONException, so callers must handle a serialization failure.
     */
    @Nullable
    String getAbTestParams() throws JSONException;

    /**
     * Returns nothing directly. The outcome arrives through the callback, which is typed with Void
     * and RepositoryException.
     */
    void fetchRemoteInfo(Callback<Void, RepositoryException> callback);
}
