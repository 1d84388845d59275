/*
 * Clears the stored user session through the session repository. BaseAuthorizedUseCase calls it
 * when authorization fails.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import javax.inject.Inject
import signin.UserSessionRepository

class ClearSessionUseCase @Inject constructor(
    private val userRepository: UserSessionRepository
) : CoroutineUseCase<Unit, Unit>() {

    /**
     * With DISK, executeSuspend runs the clearing on Dispatchers.IO.
     */
    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * The Unit request is ignored, so executeSuspend() needs no argument.
     */
    override suspend fun execute(request: Unit?) {
        return userRepository.clearSession()
    }
}
