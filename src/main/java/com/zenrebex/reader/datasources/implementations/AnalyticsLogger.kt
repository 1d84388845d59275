/*
 * Turns app events into Firebase Analytics events, and exceptions into Crashlytics non-fatal
 * reports, behind the AnalyticsTracker interface. Most track methods log one fixed event name from
 * the companion object, with no parameters or a single string parameter. The subscription methods
 * first map an ISO 8601 period string, and sometimes the trial flag, to an event name. They then
 * attach a bundle from buildStartingPointBundle, which translates the caller's starting point
 * through GoPremiumSource; purchaseBundle adds price and currency to it. If a period has no
 * mapping, no event is logged and the problem is reported through trackError instead.
 */
package com.zenrebex.reader.datasources.implementations

import android.os.Bundle
import androidx.core.os.bundleOf
import app.repository.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrebex.common.enums.AdConsentStatus
import com.zenrebex.common.enums.RateStatus
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds no state beyond the injected FirebaseAnalytics instance; Crashlytics is reached through
 * its singleton in trackError.
 */
class AnalyticsLogger @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {

    override fun trackAppOpen() {
        firebaseAnalytics.logEvent(OPEN_FROM_SHORTCUT, null)
    }

    override fun trackAppClose() {
        firebaseAnalytics.logEvent(ROOTED_DEVICE_DETECTED, null)
    }

    override fun trackScreen(startingPoint: String) {
        firebaseAnalytics.logEvent(CLICK_GO_PRO, buildStartingPointBundle(startingPoint))
    }

    override fun trackRateDialogShown() {
        firebaseAnalytics.logEvent(ONBOARDING_STARTED, null)
    }

    override fun trackError(e: Exception) {
        // Logs locally first, then records a non-fatal report; the subscription methods below use
        // this to report unmapped periods without throwing.
        Timber.e(e, "Sending FirebaseCrashlytics.recordException(...)")
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun trackRateStatus(rateUsStatus: RateStatus) {
        Timber.d("logRateUsStatus: $rateUsStatus")
        val bundle = Bundle()
        bundle.putString(OUTCOME, rateUsStatus.rateStatusLabel())
        firebaseAnalytics.logEvent(RATE_PROMPT, bundle)
    }

    override fun trackRateDismissed() {
        firebaseAnalytics.logEvent(TRY_TO_READ_OFFLINE, null)
    }

    override fun trackSessionDuration(bookSizeBytes: Long) {
        val bundle = Bundle()
        // Buckets use binary megabytes, so 1 MB is 1,048,576 bytes. Example: 100,000,000 bytes is
        // at least 52,428,800 and below 209,715,200, so it is sent as "50-200"; zero or negative
        // sizes fall into the first bucket.
        val sizeBucket =
            when {
                bookSizeBytes < megabytesToBytes(50) -> "30-50"
                // The lower-bound checks repeat what the failed earlier branches already
                // guarantee, so the first matching branch is the only one that could match.
                bookSizeBytes >= megabytesToBytes(50) && bookSizeBytes < megabytesToBytes(200) -> "50-200"
                bookSizeBytes >= megabytesToBytes(200) && bookSizeBytes < megabytesToBytes(500) -> "200-500"
                else -> "500+"
            }
        bundle.putString("book_size", sizeBucket)
        firebaseAnalytics.logEvent(BOOK_TOO_LARGE, bundle)
    }

    override fun trackBookOpened(startingPoint: String, subscriptionPeriod: String, isTrial: Boolean) {
        // A null name means the period was not one of the three known constants; the click is then
        // reported as an error and no event is sent.
        val eventName = clickEventName(subscriptionPeriod, isTrial)
        if (eventName == null) {
            trackError(IllegalStateException(
                "Plan click not logged: no event name for subscription period '$subscriptionPeriod'"))
            return
        }
        firebaseAnalytics.logEvent(eventName, buildStartingPointBundle(startingPoint))
    }

    override fun trackBookFinished(
        startingPoint: String,
        subscriptionPeriod: String,
        isTrial: Boolean,
        priceMicros: Long,
        currencyCode: String
    ) {
        // Uses the same mapping scheme as trackBookOpened but with the purchase event names, and
        // the bundle also carries the price and currency.
        val eventName = purchaseEventName(subscriptionPeriod, isTrial)
        if (eventName == null) {
            trackError(IllegalStateException(
                "Purchase not logged: no event name for subscription period '$subscriptionPeriod'"))
            return
        }
        firebaseAnalytics.logEvent(eventName, purchaseBundle(startingPoint, priceMicros, currencyCode))
    }

    override fun trackOnboardingCompleted() {
        firebaseAnalytics.logEvent(ONBOARDING_COMPLETED, null)
    }

    override fun trackOnboardingSkipped() {
        firebaseAnalytics.logEvent(CONSENT_SHOWN, null)
    }

    override fun trackSearch(
        startingPoint: String,
        subscriptionPeriod: String,
        priceMicros: Long,
        currencyCode: String
    ) {
        // Only the period selects the event here, with no trial flag, because all three names in
        // this mapping are trial-converted events.
        val eventName = trialConvertedEventName(subscriptionPeriod)
        if (eventName == null) {
            trackError(IllegalStateException(
                "Trial conversion not logged: no event name for subscription period '$subscriptionPeriod'"))
            return
        }
        firebaseAnalytics.logEvent(eventName, purchaseBundle(startingPoint, priceMicros, currencyCode))
    }

    override fun trackAdConsent(status: AdConsentStatus) {
        firebaseAnalytics.logEvent(
            CONSENT_OPTION_SELECTED,
            bundleOf(CLICKED to status.analyticsValue)
        )
    }

    override fun trackLogin(startingPoint: String) {
        val bundle = Bundle()
        // Unlike buildStartingPointBundle, this sends the starting point raw, without
        // GoPremiumSource translation.
        bundle.putString(GO_PREMIUM_STARTING_POINT, startingPoint)
        firebaseAnalytics.logEvent(GO_PREMIUM_SUCCESS, bundle)
    }

    /**
     * Maps the starting point through GoPremiumSource, so "actionbar_button" is sent as
     * "GoProIcon" under Clicked_by, while an unknown string is sent unchanged.
     */
    private fun buildStartingPointBundle(startingPoint: String): Bundle =
        bundleOf(CLICKED_BY to GoPremiumSource.eventNameFor(startingPoint))

    /**
     * Matches the period string exactly: "P1Y" with isTrial true gives in_app_click_trial_yearly,
     * while "P3M" or "P12M" give null.
     */
    private fun clickEventName(subscriptionPeriod: String, isTrial: Boolean): String? =
        when (subscriptionPeriod) {
            PERIOD_YEARLY -> if (isTrial) CLICK_TRIAL_YEARLY else CLICK_NOTRIAL_YEARLY
            PERIOD_MONTHLY -> if (isTrial) CLICK_TRIAL_MONTHLY else CLICK_NOTRIAL_MONTHLY
            PERIOD_WEEKLY -> if (isTrial) CLICK_TRIAL_WEEKLY else CLICK_NOTRIAL_WEEKLY
            else -> null
        }

    private fun purchaseEventName(subscriptionPeriod: String, isTrial: Boolean): String? =
        when (subscriptionPeriod) {
            PERIOD_YEARLY -> if (isTrial) PURCHASE_TRIAL_YEARLY else PURCHASE_NOTRIAL_YEARLY
            PERIOD_MONTHLY -> if (isTrial) PURCHASE_TRIAL_MONTHLY else PURCHASE_NOTRIAL_MONTHLY
            PERIOD_WEEKLY -> if (isTrial) PURCHASE_TRIAL_WEEKLY else PURCHASE_NOTRIAL_WEEKLY
            else -> null
        }

    private fun trialConvertedEventName(subscriptionPeriod: String): String? =
        when (subscriptionPeriod) {
            PERIOD_YEARLY -> TRIAL_CONVERTED_YEARLY
            PERIOD_MONTHLY -> TRIAL_CONVERTED_MONTHLY
            PERIOD_WEEKLY -> TRIAL_CONVERTED_WEEKLY
            else -> null
        }

    private fun purchaseBundle(startingPoint: String, priceMicros: Long, currencyCode: String): Bundle {
        val bundle = buildStartingPointBundle(startingPoint)
        // Divides micros by a Double constant so fractions survive: 4,990,000 micros becomes 4.99,
        // where Long division would give 4. VALUE and CURRENCY are Firebase's standard parameters
        // for monetary events.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, priceMicros / MICROS_PER_UNIT)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        return bundle
    }

    /**
     * This is an exhaustive when over the enum, so a new RateStatus constant fails to compile
     * until it gets a label here.
     */
    private fun RateStatus.rateStatusLabel(): String = when (this) {
        RateStatus.NOT_NOW -> "Not Now"
        RateStatus.NOT_HAPPY_NOT_NOW -> "Not happy & Not Now"
        RateStatus.NOT_HAPPY_SURE -> "Not happy & Sure"
        RateStatus.HAPPY_NOT_NOW -> "Happy & Not Now"
        RateStatus.HAPPY_SURE -> "Happy & Sure"
        RateStatus.NOT_RATED -> "Not rated"
    }

    private fun megabytesToBytes(megabytes: Long): Long = megabytes * BYTES_PER_MB

    companion object {
        /**
         * Micros per currency unit, kept as a Double so purchaseBundle divides in floating point.
         */
        private const val MICROS_PER_UNIT = 1_000_000.0

        /**
         * Periods in ISO 8601 duration form; the when blocks compare against these by exact string
         * equality.
         */
        private const val PERIOD_YEARLY = "P1Y"
        private const val PERIOD_MONTHLY = "P1M"
        private const val PERIOD_WEEKLY = "P1W"

        private const val BYTES_PER_KB = 1024
        /**
         * Converted to Long before multiplying, so megabytesToBytes stays in Long arithmetic, e.g.
         * 500 × 1,048,576 = 524,288,000.
         */
        private const val BYTES_PER_MB = BYTES_PER_KB.toLong() * BYTES_PER_KB

        private const val ROOTED_DEVICE_DETECTED = "rooted_device_detected"
        private const val BOOK_TOO_LARGE = "book_too_large"
        private const val GO_PREMIUM_SUCCESS = "go_premium_success"
        private const val TRY_TO_READ_OFFLINE = "try_to_read_offline"
        private const val OPEN_FROM_SHORTCUT = "open_from_shortcut"
        private const val RATE_PROMPT = "rate_promt"
        private const val OUTCOME = "outcome"
        private const val CONSENT_SHOWN = "consent_shown"
        private const val CONSENT_OPTION_SELECTED = "consent_option_selected"
        private const val CLICKED = "clicked"
        private const val GO_PREMIUM_STARTING_POINT = "go_premium_starting_point"

        private const val ONBOARDING_STARTED = "onboarding_started"
        private const val ONBOARDING_COMPLETED = "onboarding_completed"

        private const val CLICK_GO_PRO = "Click_Go_Pro"
        private const val CLICKED_BY = "Clicked_by"

        /**
         * Each of the three name families below is chosen by its own helper; a new period needs an
         * entry in every helper that should handle it.
         */
        private const val CLICK_TRIAL_YEARLY = "in_app_click_trial_yearly"
        private const val CLICK_NOTRIAL_YEARLY = "in_app_click_notrial_yearly"
        private const val CLICK_TRIAL_MONTHLY = "in_app_click_trial_monthly"
        private const val CLICK_NOTRIAL_MONTHLY = "in_app_click_notrial_monthly"
        private const val CLICK_TRIAL_WEEKLY = "in_app_click_trial_weekly"
        private const val CLICK_NOTRIAL_WEEKLY = "in_app_click_notrial_weekly"

        private const val PURCHASE_TRIAL_YEARLY = "in_app_purchase_trial_yearly"
        private const val PURCHASE_NOTRIAL_YEARLY = "in_app_purchase_notrial_yearly"
        private const val PURCHASE_TRIAL_MONTHLY = "in_app_purchase_trial_monthly"
        private const val PURCHASE_NOTRIAL_MONTHLY = "in_app_purchase_notrial_monthly"
        private const val PURCHASE_TRIAL_WEEKLY = "in_app_purchase_trial_weekly"
        private const val PURCHASE_NOTRIAL_WEEKLY = "in_app_purchase_notrial_weekly"

        private const val TRIAL_CONVERTED_YEARLY = "in_app_purchase_trial_yearly_converted"
        private const val TRIAL_CONVERTED_MONTHLY = "in_app_purchase_trial_monthly_converted"
        private const val TRIAL_CONVERTED_WEEKLY = "in_app_purchase_trial_weekly_converted"
    }
}
