/*
 * Handles purchase flow events by forwarding them to the event listener. For purchase details with
 * a free trial, it also stores a profile whose expiry is the trial length from now. The trial
 * length is converted from a parsed period into a day count, then scaled to minutes or days
 * depending on the event.
 */
package com.zenrebex.reader.domain.gopremium.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import com.zenrebex.common.utils.PeriodUtils
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject
import purchase.PurchaseEvent
import account.Profile

class LogGoPremiumEventUC @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener
) : CoroutineUseCase<PurchaseEvent, Void>() {

    companion object {
        private const val DAY_IN_MILLIS = 24L * 60L * 60L * 1000L
        private const val MINUTE_IN_MILLIS = 60L * 1000L
        /**
         * Trial length used when the period string cannot be parsed.
         */
        private const val DEFAULT_PERIOD_DAYS = 7L
    }

    /**
     * Logs the purchase and, when a free trial is offered, stores the profile with the trial expiry time.
     */
    private fun recordPurchase(event: PurchaseEvent.PurchaseDetails) {
        val skuDetailsModel = event.skuDetails

        val freeTrialPeriod = skuDetailsModel.freeTrialPeriod
        analyticsProvider.onPurchaseDetails(
            event.purchaseToken,
            skuDetailsModel.subscriptionPeriod,
            !freeTrialPeriod.isNullOrEmpty(),
            skuDetailsModel.priceAmountMicros,
            skuDetailsModel.priceCurrencyCode
        )

        if (freeTrialPeriod.isNullOrEmpty()) return
        // Minute units let the same day count produce a much shorter trial, for example 7 minutes
        // instead of 7 days.
        val unitMillis = if (event.useMinuteUnits) MINUTE_IN_MILLIS else DAY_IN_MILLIS
        // A parsed period of 0 years, 1 month and 3 days gives 33, so with day units the expiry is
        // now plus 33 × 86,400,000 ms.
        val trialExpiry = System.currentTimeMillis() + parseDurationDays(freeTrialPeriod) * unitMillis

        prefsRepository.setAccount(
            Profile(
                skuDetailsModel.sku,
                skuDetailsModel.subscriptionPeriod,
                trialExpiry, event.purchaseToken,
                skuDetailsModel.priceAmountMicros,
                skuDetailsModel.priceCurrencyCode
            )
        )
    }

    private fun parseDurationDays(duration: String): Long {
        // Any exception or null result from parsing falls back to 7 days.
        val isoDuration = runCatching { PeriodUtils.parse(duration) }.getOrNull() ?: return DEFAULT_PERIOD_DAYS
        // Approximates years as 365 days and months as 30 days, ignoring calendar lengths.
        return isoDuration.years * 365L + isoDuration.months * 30L + isoDuration.days
    }

    override val executionType: ExecutionType = ExecutionType.NET

    override suspend fun execute(request: PurchaseEvent?): Void? {
        request ?: return null
        // Each event type maps to one listener call. Only purchase details can also write the
        // stored profile.
        when (request) {
            is PurchaseEvent.Message -> analyticsProvider.onMessage(request.message)
            is PurchaseEvent.PurchaseDetails -> recordPurchase(request)
            is PurchaseEvent.PurchaseResult -> analyticsProvider.onPurchaseResult(
                request.purchaseToken, request.skuDetails.subscriptionPeriod,
                !request.skuDetails.freeTrialPeriod.isNullOrEmpty()
            )
        }
        return null
    }
}
