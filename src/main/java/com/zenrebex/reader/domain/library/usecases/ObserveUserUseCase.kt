package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import signin.UserSessionRepository

class ObserveUserUseCase @Inject constructor(
    private val mUserLocalStorage: UserSessionRepository
) : CoroutineFlowUseCase<Unit>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    /**
     * The Unit request is never read.
     */
    override suspend fun execute(request: Unit?): Flow<UserModel?> {
        // Elements are nullable, so collectors must handle a null user.
        return mUserLocalStorage.observeCurrentUser().distinctUntilChanged()
    }
}
