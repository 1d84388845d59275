/*
 * Sends the signed-in user's A/B test parameters and data to the user service, keyed by the user's
 * session token. It does nothing when there is no user or when either value is missing. The work
 * runs inside the authorized use-case base, which is given the session-clearing use case.
 */
package com.zenrebex.reader.domain.signin.usecases

import app.callbacks.AppConfig
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import signin.UserAuthService

class LogAbTestUC @Inject constructor(
        clearSessionUC: ClearSessionUseCase,
        private val userProvider: UserAuthService,
        private val loggedUserUC: ObserveUserUseCase,
        private val remoteConfigProvider: AppConfig
) :
        BaseAuthorizedUseCase<Unit, Unit>(clearSessionUC) {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: Unit?) {

        // Takes only the first emission of the observed user, so the call finishes instead of
        // waiting for later updates; a null user ends the call without sending anything.
        val userModel = loggedUserUC.executeSuspend().first()
        val jsonString = remoteConfigProvider.getAbTestParams()
        if (userModel != null && !jsonString.isNullOrEmpty()) {
            val data = remoteConfigProvider.getAbTestData()
            // The params string and the data must both be non-empty, otherwise the call returns
            // without reaching the service.
            if (!data.isNullOrEmpty()) {
                userProvider.changePassword(userModel.sessionToken, jsonString, data)
            }
        }
    }
}
