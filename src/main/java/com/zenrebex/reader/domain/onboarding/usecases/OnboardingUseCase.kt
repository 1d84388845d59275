/*
 * Reports onboarding progress to the analytics listener. The started state is reported at most
 * once, guarded by a flag stored in user preferences, while the completed state is reported on
 * every call. It is declared with the NET execution type and always returns null.
 */
package com.zenrebex.reader.domain.onboarding.usecases

import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import app.state.LoadState
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class OnboardingUseCase @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener
) :
    CoroutineUseCase<LoadState, Void>() {

    override suspend fun execute(request: LoadState?): Void? {
        when (request) {
            LoadState.StartedState.INSTANCE -> {
                // Report the start only once
                if (!prefsRepository.isOnboardingStartLogged()) {
                    // The flag is written before the event is sent, so if onResume fails the start
                    // still counts as logged and is not sent again.
                    prefsRepository.setOnboardingStartLogged(true)
                    analyticsProvider.onResume()
                }
            }

            // Completion has no stored flag, so each call reports it again.
            LoadState.CompletedState.INSTANCE -> analyticsProvider.onCancel()
            // A null state changes nothing and reports nothing.
            null -> {}
        }
        return null
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.NET
}
