/*
 * Returns the rate prompt interval straight from the AppConfig dependency with no change, as
 * disk-typed work. The request is ignored, so null and Unit give the same result.
 */
package com.zenrebex.reader.domain.rate.usecases

import app.callbacks.AppConfig
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

/**
 * Reads the rate prompt interval from the remote config provider.
 */
class RatePromptIntervalUseCase @Inject constructor(
    private val mRemoteConfigProvider: AppConfig
) : CoroutineUseCase<Unit, Int>() {

    override suspend fun execute(request: Unit?): Int {
        return mRemoteConfigProvider.getRatePromptInterval()
    }

    override val executionType: BaseUseCase.ExecutionType get() = BaseUseCase.ExecutionType.DISK
}
