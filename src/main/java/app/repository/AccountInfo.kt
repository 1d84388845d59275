package app.repository

import callbacks.Callback
import com.zenrebex.common.enums.GoPremiumType
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException
import org.json.JSONException

/**
 * The remote config values, read from the last activated fetch (RemoteConfigDataSource, bound
 * to this type in RemoteConfigDataSourceModule; config.RemoteConfigSource is its other name).
 */
interface AccountInfo {
    val rewardedAdsInterval: Long

    val isRootBeerEnabled: Boolean

    val showBannersInLocalBooks: Boolean

    val goPremiumType: GoPremiumType

    val percentageForBookFinished: Double

    val monthlyIap: String

    val yearlyIap: String

    val monthlyOnlyIap: String

    val initialRateSessions: Int

    val nextRateSessions: Int

    val updateRateSessions: Int

    val interstitialAfterLocalBookAdUnit: String

    val interstitialAfterMedia365AdUnit: String

    val appOpenAdsAdUnit: String

    val isAdmobAdsMuted: Boolean

    val isAdmobImmersiveMode: Boolean

    val hasFetchedConfig: Boolean

    val previewPages: Int

    val isSubscriptionOnlyMedia365Books: Boolean

    /**
     * True when the remote latest version is above versionCode and this device meets the remote
     * minimum API level.
     */
    fun isUpdateAvailable(versionCode: Int): Boolean

    val nativeAdsInterval: Long

    val nativeAdsIntervalMin: Long

    val nativeAdsIntervalMax: Long

    val isRewardedAdsEnabled: Boolean

    val premiumEveryXLaunches: Long

    val adsDelayedDays: Long

    val abTestName: String

    /**
     * Date ("MM-dd-yyyy") from which the ad consent form applies.
     */
    val consentActiveFromDate: String

    /**
     * The A/B test parameters as a JSON object, or null when none are named. Declares the
     * checked JSONException, so callers must handle a serialization failure.
     */
    @Throws(JSONException::class)
    fun getAbTestParams(): String?

    /**
     * Returns nothing directly. The outcome arrives through the callback, which is typed with Void
     * and RepositoryException.
     */
    fun fetchRemoteInfo(repoCompletionListener: Callback<Void?, RepositoryException>)
}
