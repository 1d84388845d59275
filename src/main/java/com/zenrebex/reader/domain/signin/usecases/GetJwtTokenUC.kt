/*
 * Exchanges an email and password for a token string by calling UserAuthService.signIn, run as a
 * network-type authorized use case.
 */
package com.zenrebex.reader.domain.signin.usecases

import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import auth.JwtTokenRequest
import signin.UserAuthService
import javax.inject.Inject

class GetJwtTokenUC @Inject constructor(
        private val userAccountProvider: UserAuthService,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<JwtTokenRequest, String>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: JwtTokenRequest?): String {
        // A null request throws NullPointerException before the service is called; the service
        // result is returned unchanged.
        return userAccountProvider.signIn(
                request!!.email,
                request.password
        )
    }
}
