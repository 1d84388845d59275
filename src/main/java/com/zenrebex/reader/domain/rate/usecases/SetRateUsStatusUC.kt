/*
 * Persists the chosen rate status and reports it to the analytics listener. For any of the three
 * not-now statuses, it also resets the session counter from RatePromptIntervalUseCase.
 */
package com.zenrebex.reader.domain.rate.usecases

import com.zenrebex.common.enums.RateStatus
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import javax.inject.Inject

class SetRateUsStatusUC @Inject constructor(
    private val nextShowRateSessionsUC: RatePromptIntervalUseCase,
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener,
) : CoroutineUseCase<RateStatus, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: RateStatus?) {
        // The status is stored first, so it is saved even if the interval lookup below throws.
        prefsRepository.setRateStatus(request!!)
        if (isNotNowRate(request)) {
            val nextInAppRatingPerReading: Int =
                nextShowRateSessionsUC.executeSuspend()
            // Unlike LogReadingSessionUC, this stores the interval without subtracting one, so an
            // interval of 5 stores 5.
            prefsRepository.setRateSessions(nextInAppRatingPerReading)
        }
        analyticsProvider.onRateStatus(request)
    }

    private fun isNotNowRate(request: RateStatus) =
        request == RateStatus.NOT_NOW ||
                request == RateStatus.HAPPY_NOT_NOW ||
                request == RateStatus.NOT_HAPPY_NOT_NOW
}
