/*
 * Reports whether a feature flag is on by asking AppConfig; the input is ignored.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import app.callbacks.AppConfig
import javax.inject.Inject

class IsPreviewOnlyForMediaBooksEnabledUC @Inject constructor(
    private val remoteConfigProvider: AppConfig,
) : CoroutineUseCase<Void?, Boolean>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(data: Void?): Boolean {
        // The answer is passed through as is, with no default or caching here.
        return remoteConfigProvider.isFeatureEnabled()
    }

}
