/*
 * Runs the app-start ad use case with a show flag and exposes its outcome as LiveData of a result
 * wrapper carrying a string.
 */
package presentation.ads

import androidx.lifecycle.LiveData
import app.di.scope.FragmentScope
import com.zenrebex.reader.domain.ads.usecases.ShowAdOnAppStartWithAdUnitUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject

@FragmentScope
class AppStartAdViewModel @Inject constructor(
		appExecutors: AppExecutors?,
		showAdOnAppStartWithAdUnitUC: ShowAdOnAppStartWithAdUnitUC
) : UCExecutorViewModel(appExecutors!!) {

	private val showAdOnAppStartUC: ShowAdOnAppStartWithAdUnitUC = showAdOnAppStartWithAdUnitUC

	/**
	 * Holds no resources of its own, so clearing needs no cleanup.
	 */
	override fun onViewModelCleared() {

	}

	fun showAdOnAppStart(showAd: Boolean): LiveData<UCResultWrapper<String>> {
		return executeUseCase(showAdOnAppStartUC, showAd)
	}
}
