package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.AppConfig
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * This class is a part of a business logic which controls when the "GoPremium" screen should be
 * appeared. The logic is following. In case if user is not subscribed, the "GoPremium" screen should
 * be shown with a specified intervals. Every time when the [execute] function is called, the counter
 * should be incremented with a value of "1", and in case if the next value is greater than or equals
 * to the value from remote config, the "shouldShow" flag is set to "true" and counter is set
 * to zero. In case if next counter value is less that config value, the "shouldShow" flag is set
 * to "false".
 */
class ShouldShowGoPremiumScreenUC @Inject constructor(
    private val mPreferencesRepository: UserPreferences,
    private val mRemoteConfigProvider: AppConfig,
    private val mIsSubscribedUC: IsSubscribedUC,
) : CoroutineUseCase<Unit, Boolean>() {

    override val executionType: ExecutionType = ExecutionType.DISK

    override suspend fun execute(request: Unit?): Boolean {
        // The subscription check runs first, so a subscribed user never sees the screen and never
        // advances the counter.
        if (mIsSubscribedUC.executeSuspend().first()) {
            return false
        }
        val nextCounterValue = mPreferencesRepository.goPremiumScreenCounter + 1
        // For example, with an interval of 3 and a stored counter of 2, the next value is 3, so
        // the screen shows and the counter resets. An interval of 1 or less shows it on every
        // call.
        val shouldShow = nextCounterValue >= mRemoteConfigProvider.goPremiumScreenInterval
        if (shouldShow) {
            // Resetting to zero starts the next interval count over.
            mPreferencesRepository.goPremiumScreenCounter = 0
        } else {
            mPreferencesRepository.goPremiumScreenCounter = nextCounterValue
        }
        return shouldShow
    }
}
