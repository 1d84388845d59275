/*
 * Reports a change in ad consent status to the event listener when the requested status differs
 * from the stored one.
 */
package com.zenrebex.reader.domain.consent.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import app.callbacks.AppEventListener
import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AdConsentStatus
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class UpdateAdConsentUseCase @Inject constructor(
    private val prefsRepository: UserPreferences,
    private val analyticsProvider: AppEventListener
) : CoroutineUseCase<AdConsentStatus, Void>() {

    override val executionType = ExecutionType.NET

    override suspend fun execute(request: AdConsentStatus?): Void? {
        // A null status is ignored and returns null.
        request ?: return null
        // Only the listener is notified here; the stored consent value is not written by this use
        // case.
        if (prefsRepository.getAdConsent() != request) {
            analyticsProvider.onConsentChanged(request)
        }
        return null
    }
}
