/*
 * Records the user's acceptance of ad consent once and reports it to the event listener.
 */
package com.zenrebex.reader.domain.consent.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class AcceptAdConsentUseCase @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener
) : CoroutineUseCase<Void, Void>() {

    override val executionType = ExecutionType.NET

    override suspend fun execute(request: Void?): Void? {
        // Stops early if consent was already accepted, so repeat calls neither rewrite the
        // preference nor fire the listener again.
        if (prefsRepository.isAdConsentAccepted) return null
        prefsRepository.setAdConsentAccepted(true)
        analyticsProvider.onRetry()
        return null
    }
}
