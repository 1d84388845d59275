/*
 * Reports an exception to the app event listener as an error. With NET as its execution type, it
 * runs through ExecutableUseCase's execute entry point.
 */
package com.zenrebex.reader.domain.common.usecases

import app.callbacks.AppEventListener
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import javax.inject.Inject

class LogExceptionUseCase @Inject constructor(
    private val analytics: AppEventListener
) : ExecutableUseCase<Any?, Unit>() {

    override val executionType: ExecutionType = ExecutionType.NET

    override fun execute(request: Any?, errorHandler: ErrorHandler?) {
        // The Any? request is cast to Exception?, so a non-null value of any other type throws
        // ClassCastException here.
        logException(request as Exception?, errorHandler)
    }

    /**
     * Because this method is public, callers holding an Exception can skip the cast in execute.
     */
    fun logException(request: Exception?, errorHandler: ErrorHandler?) {
        // A null exception throws NullPointerException before onError is reached.
        analytics.onError(request!!)
    }
}
