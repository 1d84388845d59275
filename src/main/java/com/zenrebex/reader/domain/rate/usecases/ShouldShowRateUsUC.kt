package com.zenrebex.reader.domain.rate.usecases

import com.zenrebex.common.enums.RateStatus
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.callbacks.UserPreferences
import timber.log.Timber

class ShouldShowRateUsUC @Inject constructor(
    private val prefsRepo: UserPreferences
) : CoroutineFlowUseCase<Boolean, Boolean>() {
    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(arg: Boolean?): Flow<Boolean> {
        return prefsRepo.getCounterFlow()
            .map { sessionsLeft ->
                Timber.a("ShouldShowRateUsUC: sessionsLeft: $sessionsLeft")
                // True once the session counter is zero or below and the app is not rated. Rate
                // status is re-read on each counter emission, so rating alone emits nothing new.
                sessionsLeft <= 0 && !RateStatus.isRated(prefsRepo.rateStatus)
            }
            .distinctUntilChanged()
    }
}
