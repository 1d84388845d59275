/*
 * Counts a stored session counter down toward a rating prompt each time it runs with a false
 * request, unless the stored rate status says to skip rating. When the counter equals
 * Int.MAX_VALUE, it is re-seeded from one of two use cases instead, chosen by
 * prefsRepository.isInstalled and the subscription state.
 */
package com.zenrebex.reader.domain.rate.usecases

import com.zenrebex.common.enums.RateStatus
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import app.callbacks.UserPreferences
import kotlinx.coroutines.flow.first
import timber.log.Timber
import javax.inject.Inject

class LogReadingSessionUC @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val initialShowRateSessions: RateThresholdUseCase,
    private val updateShowRateSessionsUC: RateRetryCountUseCase,
    private val isSubscribedUC: IsSubscribedUC,
) : CoroutineUseCase<Boolean, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: Boolean?) {
        if (request!! || RateStatus.shouldSkipRating(prefsRepository.rateStatus)) return

        val rateSessions = prefsRepository.counterFlow.first()
        // Any other value is only decremented and stored, so a counter of 5 becomes 4.
        if (rateSessions != Int.MAX_VALUE) {
            prefsRepository.setRateSessions(rateSessions - 1)
            return
        }
        val isAppUpdated = prefsRepository.isInstalled
        Timber.d("LogReadingSessionUC: isAppUpdated: $isAppUpdated")
        // With isInstalled false, the counter is re-seeded from the initial threshold minus one,
        // so a threshold of 10 stores 9.
        if (!isAppUpdated) {
            val initialInAppRatingPerReading: Int =
                initialShowRateSessions.executeSuspend()
            prefsRepository.setRateSessions(initialInAppRatingPerReading - 1)
        } else {
            val isSubscribed = isSubscribedUC.executeSuspend().first()
            Timber.d("LogReadingSessionUC: isSubscribed: $isSubscribed")
            // Unsubscribed users leave the counter at Int.MAX_VALUE, so every later call reaches
            // this branch again.
            if (!isSubscribed) return

            val inAppRatingPerReading: Int = updateShowRateSessionsUC.executeSuspend()
            prefsRepository.setRateSessions(inAppRatingPerReading - 1)
        }
    }

}
