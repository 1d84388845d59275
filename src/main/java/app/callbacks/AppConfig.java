package app.callbacks;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

import org.json.JSONException;

/**
 * The remote config as the use cases read it (RemoteConfigRepositoryImpl over AccountInfo). The
 * members carry the names their use cases call them by.
 */
public interface AppConfig {

    /**
     * Fetches and activates the remote config. The callback result type is Void, so it signals
     * completion only and carries no data.
     */
    void clearSettings(AsyncUseCase.AsyncCallback<Void> callback);

    /**
     * True when an app update above the given version code is available.
     */
    boolean isUpdateAvailable(int versionCode);

    /**
     * May return null, and can throw JSONException.
     */
    @Nullable
    String getAbTestParams() throws JSONException;

    @Nullable
    String getAbTestData();

    GoPremiumType getGoPremiumType();

    String getMonthlySubscriptionIap();

    String getYearlySubscriptionIap();

    String getMonthlyOnlySubscriptionIap();

    /** Reading sessions before the first rate-us prompt. */
    int getRateThreshold();

    /** Reading sessions before the prompt again after an app update. */
    int getRateRetryCount();

    /** Reading sessions before the prompt again after a "not now". */
    int getRatePromptInterval();

    /** Preview pages of a media book. */
    int getPreviewPages();

    boolean isPreviewOnlyFlagEnabled();

    boolean isFeatureEnabled();

    /** Launches between two showings of the go-premium screen. */
    long getGoPremiumScreenInterval();

    String getAppOpenAdsAdUnit();

    /** Date ("MM-dd-yyyy") from which the ad consent form applies. */
    String getAdConsentStartDate();

    boolean isAdsEnabled();

    Long getLastAdShown();

    long getNativeAdBeginningInterval();

    long getNativeAdRepeatInterval();

    boolean isNativeAdEnabled();

    boolean isInterstitialEnabled();

    long getExtendAdFreeDays();

    String getInterstitialAfterLocalBookAdUnit();

    String getInterstitialAfterMedia365AdUnit();

    boolean isFirstLaunch();

    long getSyncIntervalDays();

    Long getCacheSize();

    Long getTotalSize();

    Double getFreeSpace();

    boolean isStorageEmpty();
}
