/*
 * Clears a stored premium account once its expiry time has passed, first reporting a subscription
 * change if the account's SKU appears in the given list.
 */
package com.zenrebex.reader.domain.gopremium.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class ExpiredPremiumUseCase @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener
) : CoroutineUseCase<List<String>, Void>() {

    override val executionType = ExecutionType.NET

    override suspend fun execute(request: List<String>?) = processExpiredSkus(request)

    private suspend fun processExpiredSkus(skuDetails: List<String>?): Void? {
        // The early returns for a null list, a missing account or an unexpired account all leave
        // the stored account untouched.
        if (skuDetails == null) return null

        val userProfile = prefsRepository.getAccount() ?: return null
        // Expiry is compared in epoch milliseconds, so the account is kept while the current time
        // is before it.
        if (System.currentTimeMillis() < userProfile.getExpiryTime()) return null

        if (skuDetails.contains(userProfile.getSku())) {
            analyticsProvider.onSubscriptionChanged(
                userProfile.getSkuValue(),
                userProfile.getSubscriptionPeriod(),
                userProfile.getPriceMicros(),
                userProfile.getPriceCurrency()
            )
        }

        // Runs whether or not the SKU matched, so any expired account is removed.
        prefsRepository.setAccount(null)
        return null
    }
}
