package onboarding

import app.state.LoadState
import com.zenrebex.reader.domain.onboarding.usecases.OnboardingUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

/**
 * Reports the onboarding steps: the EULA screen shown starts the onboarding, the library reached
 * completes it.
 */
class OnboardingAnalyticsViewModel @Inject constructor(
    appExecutors: AppExecutors,
    private val onboardingUseCase: OnboardingUseCase
) : UCExecutorViewModel(appExecutors) {

    fun onEulaShown() {
        executeUseCase(onboardingUseCase, LoadState.StartedState.INSTANCE)
    }

    fun trackOnboardingCompleted() {
        executeUseCase(onboardingUseCase, LoadState.CompletedState.INSTANCE)
    }

    override fun onViewModelCleared() {}
}
