/*
 * Reads the GoPremiumType from the AppConfig provider as a coroutine use case marked DISK; the
 * Unit request is ignored.
 */
package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.common.enums.GoPremiumType
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import app.callbacks.AppConfig
import javax.inject.Inject

class GetGoPremiumTypeUC @Inject
constructor(private val remoteConfigProvider: AppConfig)
    : CoroutineUseCase<Unit, GoPremiumType>() {

    override val executionType: ExecutionType
        get() = ExecutionType.DISK

    protected override suspend fun execute(request: Unit?): GoPremiumType {
        // No fallback is applied here; the provider's value is passed straight through.
        return remoteConfigProvider.goPremiumType
    }
}
