/*
 * Returns the app-open ad unit ID only when an ad should be shown, and throws a BaseUCException
 * otherwise. The checks run in order: a true request, an active no-ads period from user
 * preferences, a missing or blank ad unit, then an active subscription; the first check that
 * applies stops execution.
 */
package com.zenrebex.reader.domain.ads.usecases

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.callbacks.AppConfig
import app.callbacks.UserPreferences

class ShowAdOnAppStartWithAdUnitUC @Inject constructor(
    private val prefsRepo: UserPreferences,
    private val remoteConfigProvider: AppConfig,
    private val isSubscribedUC: IsSubscribedUC,
) : CoroutineUseCase<Boolean, String>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override suspend fun execute(request: Boolean?): String {
        request?.let {
            if (it) throwNoAdNeeded()
        }

        if (System.currentTimeMillis() < prefsRepo.noAdsUntil)
            throwNoAdNeeded()

        val appOpenAdsAdUnit = remoteConfigProvider.appOpenAdsAdUnit
        if (appOpenAdsAdUnit.isNullOrBlank()) {
            throwNoAdNeeded()
        }

        // first() takes only the first subscription state the flow emits, so the call suspends
        // until one value arrives.
        if (isSubscribedUC.executeSuspend().first()) throwNoAdNeeded()
        return appOpenAdsAdUnit
    }

    private fun throwNoAdNeeded(): Nothing {
        throw BaseUCException("no ad needed")
    }
}
