/*
 * Refreshes a user's profile from UserAuthService by session token, merges in local fields from
 * the given model, and saves the result through StoreUserUC, returning what that call stores.
 */
package com.zenrebex.reader.domain.signin.usecases

import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import com.zenrebex.reader.domain.signin.models.UserModel
import signin.UserAuthService
import javax.inject.Inject

class UpdateUserUC @Inject constructor(
        private val userAccountProvider: UserAuthService,
        private val storeUserUC: StoreUserUC,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<UserModel, UserModel>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(model: UserModel?): UserModel {
        val updatedUser = userAccountProvider.loadUserProfile(model!!.sessionToken)
        // These three values come from the input model and override whatever the loaded profile
        // holds, so local session state survives the refresh.
        updatedUser.id = model.id
        updatedUser.isLogged = model.isLogged
        updatedUser.loginType = model.loginType
        return storeUserUC.execute(updatedUser)!!
    }
}
