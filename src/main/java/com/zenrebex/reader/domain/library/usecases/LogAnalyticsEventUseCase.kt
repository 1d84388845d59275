/*
 * Reports through AppEventListener: doExecute passes its Unit request to logEvent, which makes a
 * single onStart call on the listener.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.AppEventListener
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class LogAnalyticsEventUseCase @Inject constructor(
    private val analyticsProvider: AppEventListener
) : SafeUseCase<Unit, Unit>() {

    override val executionType = BaseUseCase.ExecutionType.NET

    override fun doExecute(request: Unit?) {
        logEvent(request)
    }

    fun logEvent(event: Unit?) {
        analyticsProvider.onStart()
    }
}
