/*
 * Exposes Firebase Remote Config values as the typed properties and methods of RemoteConfigSource.
 * Each getter reads its key from the injected FirebaseRemoteConfig every time it is called, so
 * values activated by a later fetch are picked up without re-creating this object. fetchRemoteInfo
 * starts a fetch-and-activate and reports the outcome to a Callback through notifyFetchResult,
 * which wraps any task failure in BaseRepoException. getAbTestParams and isUpdateAvailable combine
 * several keys: the first expands a name list into JSON, and the second checks the device API
 * level before comparing version codes.
 */
package com.zenrebex.reader.datasources.implementations

import android.os.Build
import callbacks.Callback
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenrebex.common.enums.GoPremiumType
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import com.zenrebex.reader.repositories.common.exceptions.RepositoryException
import config.RemoteConfigSource
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import utils.TextUtils2

class RemoteConfigDataSource @Inject constructor(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigSource {

    override val rewardedAdsInterval: Long
        get() = remoteConfig.getLong(KEY_REWARDED_ADS_INTERVAL)

    override val isRootBeerEnabled: Boolean
        get() = remoteConfig.getBoolean(KEY_ENABLE_ROOTBEER)

    override val showBannersInLocalBooks: Boolean
        get() = remoteConfig.getBoolean(KEY_SHOW_BANNERS_IN_LOCAL_BOOKS)

    override fun fetchRemoteInfo(repoCompletionListener: Callback<Void?, RepositoryException>) {
        // The completion listener runs on both success and failure, so the callback is always
        // invoked once per fetch. The Boolean task result, which tells whether new values were
        // activated, is not passed on.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean?> ->
            notifyFetchResult(repoCompletionListener, task)
        }
    }

    /** Builds a JSON object mapping each comma-separated A/B test parameter name to its remote value. */
    @Throws(JSONException::class)
    override fun getAbTestParams(): String? {
        // Trimming makes a whitespace-only value count as empty in the check below.
        val abTestParamsJsonStr = remoteConfig.getString(KEY_ABTEST_PARAM_NAMES).trim()

        // With no names configured this returns null rather than an empty JSON object, so callers
        // must handle null.
        if (TextUtils2.isEmpty(abTestParamsJsonStr)) {
            return null
        }

        val root = JSONObject()
        // Each comma-separated segment is trimmed and then used as a Remote Config key of its own.
        // For example, "exp_a, exp_b" splits into "exp_a" and " exp_b", and produces {"exp_a":
        // <value of exp_a>, "exp_b": <value of exp_b>}.
        val jsonParams: Array<String> = abTestParamsJsonStr.split(",")
            .toTypedArray()
        val length = jsonParams.size

        for (i in 0 until length) {
            val key = jsonParams[i].trim()
            val value = remoteConfig.getString(key)

            // A name listed twice overwrites its earlier entry with the same value. Any
            // JSONException from put propagates, as the @Throws annotation declares.
            root.put(key, value)
        }

        return root.toString()
    }

    /**
     * The raw string is handed to GoPremiumType.parse without any checking here.
     */
    override val goPremiumType: GoPremiumType
        get() = GoPremiumType.parse(remoteConfig.getString(KEY_GO_PREMIUM_VERSION))

    override val percentageForBookFinished: Double
        get() = remoteConfig.getDouble(KEY_PERCENTAGE_FOR_BOOK_FINISHED)

    override val monthlyIap: String
        get() = remoteConfig.getString(KEY_MONTHLY_IAP)

    /**
     * The Long is narrowed with toInt(), which keeps only the low 32 bits, so a value outside the
     * Int range wraps instead of clamping. The same applies to previewPages, nextRateSessions and
     * updateRateSessions.
     */
    override val initialRateSessions: Int
        get() = remoteConfig.getLong(KEY_INITIAL_RATE_SESSIONS).toInt()

    override val yearlyIap: String
        get() = remoteConfig.getString(KEY_YEARLY_IAP)

    override val interstitialAfterLocalBookAdUnit: String
        get() = remoteConfig.getString(KEY_INTERSTITIAL_AFTER_LOCAL_BOOK_AD_UNIT)

    override val monthlyOnlyIap: String
        get() = remoteConfig.getString(KEY_MONTHLY_ONLY_IAP)

    override val isAdmobAdsMuted: Boolean
        get() = remoteConfig.getBoolean(KEY_ADMOB_ADS_MUTED)

    /**
     * Any fetch time greater than -1 counts as fetched. This says a fetch was recorded, not that
     * it succeeded or was activated.
     */
    override val hasFetchedConfig: Boolean
        get() = remoteConfig.info.fetchTimeMillis > -1

    override val previewPages: Int
        get() = remoteConfig.getLong(KEY_PREVIEW_PAGES).toInt()

    override val isSubscriptionOnlyMedia365Books: Boolean
        get() = remoteConfig.getBoolean(KEY_SUBSCRIPTION_ONLY_MEDIA365_BOOKS)

    /**
     * An update is reported only when the device API level meets the configured minimum and the
     * remote latest version code is strictly greater. For example, with a minimum of 26 and
     * SDK_INT 24 the result is false. With SDK_INT 30, a latest version of 120 and a versionCode
     * of 115 the result is true. Equal version codes give false.
     */
    override fun isUpdateAvailable(versionCode: Int): Boolean {
        val minSupportedApiVersion = remoteConfig.getLong(KEY_MIN_SUPPORTED_ANDROID_API)

        if (minSupportedApiVersion > Build.VERSION.SDK_INT) {
            return false
        }

        val latestAppVersionCode = remoteConfig.getLong(KEY_LATEST_VERSION)

        return latestAppVersionCode > versionCode
    }

    override val nativeAdsInterval: Long
        get() = remoteConfig.getLong(KEY_NATIVE_ADS_INTERVAL)

    override val isRewardedAdsEnabled: Boolean
        get() = remoteConfig.getBoolean(KEY_REWARDED_ADS_ENABLED)

    override val premiumEveryXLaunches: Long
        get() = remoteConfig.getLong(KEY_PREMIUM_EVERY_X_LAUNCHES)

    override val appOpenAdsAdUnit: String
        get() = remoteConfig.getString(KEY_APP_OPEN_ADS_AD_UNIT)

    override val isAdmobImmersiveMode: Boolean
        get() = remoteConfig.getBoolean(KEY_ADMOB_IMMERSIVE_MODE)

    override val interstitialAfterMedia365AdUnit: String
        get() = remoteConfig.getString(KEY_INTERSTITIAL_AFTER_MEDIA365_AD_UNIT)

    override val abTestName: String
        get() = remoteConfig.getString(KEY_ABTEST_NAME)

    override val adsDelayedDays: Long
        get() = remoteConfig.getLong(KEY_ADS_DELAYED_DAYS)

    override val nextRateSessions: Int
        get() = remoteConfig.getLong(KEY_NEXT_RATE_SESSIONS).toInt()

    override val updateRateSessions: Int
        get() = remoteConfig.getLong(KEY_UPDATE_RATE_SESSIONS).toInt()

    override val nativeAdsIntervalMax: Long
        get() = remoteConfig.getLong(KEY_NATIVE_ADS_INTERVAL_MAX)

    override val consentActiveFromDate: String
        get() = remoteConfig.getString(KEY_CONSENT_ACTIVE_FROM_DATE)

    override val nativeAdsIntervalMin: Long
        get() = remoteConfig.getLong(KEY_NATIVE_ADS_INTERVAL_MIN)

    /**
     * These are the Remote Config parameter names, and each getter reads exactly one of them. A
     * name that does not match a parameter on the server makes the getter return Remote Config's
     * default for that type.
     */
    companion object {
        private const val KEY_NEXT_RATE_SESSIONS = "android_next_rate_sessions"
        private const val KEY_ABTEST_NAME = "android_abtest_name"
        private const val KEY_ABTEST_PARAM_NAMES = "android_abtest_param_names"
        private const val KEY_APP_OPEN_ADS_AD_UNIT = "android_app_open_ads_ad_unit"
        private const val KEY_CONSENT_ACTIVE_FROM_DATE =
            "android_consent_active_from_date"
        private const val KEY_ADMOB_IMMERSIVE_MODE = "admob_immersive_mode"
        private const val KEY_NATIVE_ADS_INTERVAL_MIN =
            "android_native_ads_interval_min"
        private const val KEY_NATIVE_ADS_INTERVAL_MAX =
            "android_native_ads_interval_max"
        private const val KEY_LATEST_VERSION = "android_latest_version"
        private const val KEY_SHOW_BANNERS_IN_LOCAL_BOOKS =
            "android_show_banners_in_local_books"
        private const val KEY_ADS_DELAYED_DAYS = "android_ads_delayed_days"
        private const val KEY_ENABLE_ROOTBEER = "enable_rootbeer"
        private const val KEY_MIN_SUPPORTED_ANDROID_API = "min_supported_android_api"
        private const val KEY_INTERSTITIAL_AFTER_MEDIA365_AD_UNIT = "android_interstitial_after_media365_ad_unit"
        private const val KEY_INTERSTITIAL_AFTER_LOCAL_BOOK_AD_UNIT = "android_interstitial_after_local_book_ad_unit"
        private const val KEY_NATIVE_ADS_INTERVAL =
            "android_native_ads_interval"
        private const val KEY_PERCENTAGE_FOR_BOOK_FINISHED =
            "percentage_for_book_finished"
        private const val KEY_REWARDED_ADS_ENABLED =
            "android_rewarded_ads_enabled"
        private const val KEY_REWARDED_ADS_INTERVAL =
            "android_rewarded_ads_interval"
        private const val KEY_ADMOB_ADS_MUTED =
            "android_admob_ads_muted"
        private const val KEY_PREMIUM_EVERY_X_LAUNCHES =
            "android_premium_every_x_launches"
        private const val KEY_SUBSCRIPTION_ONLY_MEDIA365_BOOKS =
            "android_subscription_only_media365_books"
        private const val KEY_PREVIEW_PAGES = "android_preview_pages"
        private const val KEY_GO_PREMIUM_VERSION = "android_go_premium_version"
        private const val KEY_YEARLY_IAP = "android_yearly_iap"
        private const val KEY_MONTHLY_IAP = "android_monthly_iap"
        private const val KEY_MONTHLY_ONLY_IAP = "android_monthly_only_iap"

        private const val KEY_INITIAL_RATE_SESSIONS = "android_initial_rate_sessions"
        private const val KEY_UPDATE_RATE_SESSIONS =
            "android_update_rate_sessions"

        private fun notifyFetchResult(
            listener: Callback<Void?, RepositoryException>, task: Task<*>
        ) {
            // Only a finished task is reported. An unfinished one produces no callback at all.
            if (!task.isComplete) {
                return
            }

            // The data argument is always null. The error is either the task exception wrapped in
            // BaseRepoException or null on success, which is how the listener tells the two apart.
            val e = if (task.exception != null) BaseRepoException(task.exception!!) else null
            listener.onResult(null, e)
        }
    }
}
