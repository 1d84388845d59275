/*
 * Returns the monthly-only subscription IAP string from the AppConfig provider as a coroutine use
 * case marked DISK, ignoring the Unit request.
 */
package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import app.callbacks.AppConfig
import javax.inject.Inject

class GetMonthlyOnlySubscriptionIapUC  @Inject
constructor(private val remoteConfigProvider: AppConfig) :
        CoroutineUseCase<Unit, String>() {

    override val executionType: ExecutionType
        get() = ExecutionType.DISK

    protected override suspend fun execute(request: Unit?): String {



            // The provider's value is returned unchanged, with no default applied.
            return remoteConfigProvider.monthlyOnlySubscriptionIap
    }
}
