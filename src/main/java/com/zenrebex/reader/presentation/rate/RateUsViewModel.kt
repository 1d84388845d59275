/*
 * Passes rate-prompt actions to use cases. Logging a session and saving a rate status run as
 * fire-and-forget coroutines in viewModelScope, which are cancelled when the view model is
 * cleared. The dialog check returns a LiveData that re-emits each value of the use case's flow.
 */
package com.zenrebex.reader.presentation.rate

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenrebex.common.enums.RateStatus
import com.zenrebex.reader.domain.rate.usecases.LogReadingSessionUC
import com.zenrebex.reader.domain.rate.usecases.SetRateUsStatusUC
import com.zenrebex.reader.domain.rate.usecases.ShouldShowRateUsUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class RateUsViewModel @Inject constructor(
    private val logReadingSessionsUC: LogReadingSessionUC,
    private val shouldShowRateUsUC: ShouldShowRateUsUC,
    private val setRateUsStatusUC: SetRateUsStatusUC,
    appExecutors: AppExecutors,
) : UCExecutorViewModel(appExecutors) {

    override fun onViewModelCleared() {
    }

    fun logReadingSession(isOldPremium: Boolean) {
        viewModelScope.launch {
            // Any result is discarded; callers get no signal of success.
            logReadingSessionsUC.executeSuspend(isOldPremium)
        }
    }

    fun setRateStatus(rateStatus: RateStatus) {
        viewModelScope.launch {
            setRateUsStatusUC.executeSuspend(rateStatus)
        }
    }

    /**
     * Each call builds a new LiveData, and collection starts when it is observed.
     */
    fun shouldShowRateUsDialog(isOldPremium: Boolean): LiveData<Boolean> = liveData {
        shouldShowRateUsUC.executeSuspend(isOldPremium).collect { shouldShow ->
            emit(shouldShow)
        }
    }
}
