package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import signin.UserSessionRepository
import app.callbacks.PurchaseSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class IsSubscribedUC @Inject constructor(
    private val queryLocalSubscriptionsRepository: PurchaseSource,
    private val userRepository: UserSessionRepository
) : CoroutineFlowUseCase<Void?, Boolean>() {
    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: Void?): Flow<Boolean> {
        // Emits true when the logged-in user holds a licence or a subscription is active. Nothing
        // is emitted until both flows have emitted once; repeats are then suppressed.
        return userRepository.observeLoggedIn()
            .combine(
                queryLocalSubscriptionsRepository.observePurchases(),
                transform = { hasLogin, hasSubscription ->
                    (hasLogin || hasSubscription)
                }
            )
            .distinctUntilChanged()
    }
}
