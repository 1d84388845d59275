/*
 * Signs out the current user: marks the stored session as not logged, saves it, then has
 * UserAuthService delete the user by session token.
 */
package com.zenrebex.reader.domain.signin.usecases

import app.di.scope.ActivityScope
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import kotlinx.coroutines.flow.first
import signin.UserAuthService
import signin.UserSessionRepository
import javax.inject.Inject

@ActivityScope
class SignOutUC @Inject constructor(
        private val userRepo: UserSessionRepository,
        private val accountProvider: UserAuthService
) : CoroutineUseCase<Unit, Unit>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(input: Unit?) {
        // first() suspends until the repository emits a current user; when that is null, nothing
        // is changed.
        val model = userRepo.observeCurrentUser().first()
        if (model != null) {
            model.isLogged = false
            userRepo.saveUser(model)

            accountProvider.deleteUser(model.sessionToken)
        }
    }
}
