/*
 * Wraps authorized use cases so that an authorization failure clears the stored session and then
 * surfaces as a BaseUCException. Subclasses implement authorizedExecution. Because execute is
 * final, the wrapping cannot be skipped.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException

abstract class BaseAuthorizedUseCase<REQUEST, RESULT>(
    private val clearSessionUC: ClearSessionUseCase
) : CoroutineUseCase<REQUEST, RESULT>() {

    final override suspend fun execute(request: REQUEST?): RESULT? {
        return try {
            authorizedExecution(request)
        } catch (exception: UserUnauthorizedException) {
            // The session is no longer valid, so it is cleared before the failure is reported
            clearSessionUC.executeSuspend()
            // The original exception is passed into BaseUCException, so the cause stays available
            // to callers.
            throw BaseUCException(exception)
        }
    }

    /**
     * Only UserUnauthorizedException is caught in execute, so every other exception passes through
     * unchanged.
     */
    @Throws(UserUnauthorizedException::class)
    protected abstract suspend fun authorizedExecution(request: REQUEST? = null): RESULT?
}
