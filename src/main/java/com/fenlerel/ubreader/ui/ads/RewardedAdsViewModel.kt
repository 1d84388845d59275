/*
 * Counts down a configured number of minutes, then loads a rewarded ad and publishes loading,
 * success or error through adLiveData_Shadow. The interval comes from a use case that is observed
 * only once a timer start needs it; each successful value is converted to milliseconds and reposts
 * loadAdRunnable on the main-thread handler. Time already counted is kept in elapsedMillis across
 * pauses, so a resumed timer waits only for the remainder. The stopped flag blocks new scheduling
 * and makes late load callbacks drop their result.
 */
package com.fenlerel.ubreader.ui.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import annotations.OpenForTesting
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenrebex.reader.domain.ads.exceptions.RewardedAdsException
import com.zenrebex.reader.domain.ads.usecases.GetRewardedAdIntervalUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.Resource
import com.zenrebex.reader.presentation.common.UCExecutionStatus
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.adconsent.ConsentHelper
import com.fenlerel.ubreader_west.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@OpenForTesting
class RewardedAdsViewModel @Inject constructor(
	getRewardedAdIntervalUC: GetRewardedAdIntervalUC,
	appExecutors: AppExecutors
) : UCExecutorViewModel(appExecutors) {

	private var stopped = false
	private val handler = Handler(Looper.getMainLooper())
	private val adLiveData = MutableLiveData<Resource<RewardedAd?>>()
	private val intervalLiveData: LiveData<Resource<Long?>> =
		execute(getRewardedAdIntervalUC)
	/**
	 * Milliseconds already counted toward the interval; reset to zero when an ad loads and on stop
	 * or reset.
	 */
	private var elapsedMillis: Long = 0
	/**
	 * -1 means no countdown is running; otherwise the wall-clock start of the current run.
	 */
	private var startTimeMillis: Long = -1
	/**
	 * -1 until the interval has been read once.
	 */
	private var intervalMillis: Long = -1

	/**
	 * Triggered when it is time to load the ad.
	 */
	private val loadAdRunnable = Runnable { loadAd() }

	/**
	 * Schedules the ad each time the interval is read successfully.
	 */
	private val intervalObserver = Observer<Resource<Long?>> { result ->
		if (result.status == UCExecutionStatus.SUCCESS) {
			// n minutes to millis
			intervalMillis = TimeUnit.MINUTES.toMillis(result.data!!)

			// schedule the rewarded ad
			scheduleAfterMillis()
		}
	}

	/**
	 * Load rewarded ad.
	 */
	private fun loadAd() {
		// Closes the current run; setting startTimeMillis to -1 keeps pauseTimer from counting it
		// again.
		elapsedMillis += System.currentTimeMillis() - startTimeMillis
		startTimeMillis = -1
		adLiveData.value = Resource.loading(null)

		ConsentHelper.init(MSReaderApp.getContext())

		RewardedAd.load(
			MSReaderApp.getContext(),
			adUnitId,
			AdRequest.Builder().build(),
			object : RewardedAdLoadCallback() {
				override fun onAdLoaded(ad: RewardedAd) {
					super.onAdLoaded(ad)
					// A stop during loading discards the result, so a stopped timer never
					// publishes an ad.
					if (stopped) return
					adLiveData_Shadow.setValue(Resource.success(ad))
					elapsedMillis = 0
				}

				override fun onAdFailedToLoad(adError: LoadAdError) {
					super.onAdFailedToLoad(adError)
					if (stopped) return
					adLiveData_Shadow.setValue(
						Resource.error(
							RewardedAdsException(adError.code),
							null
						)
					)
				}
			})
	}

	/**
	 * init rewarded ad timer
	 */
	private fun scheduleAfterMillis() {
		if (stopped) return
		// Removing first keeps at most one pending load when the interval value arrives again.
		handler.removeCallbacks(loadAdRunnable)
		startTimeMillis = System.currentTimeMillis()
		// Waits only for the remainder: a 5-minute interval (300000) with 120000 already counted
		// gives 180000.
		val elapsedFromLastAd = intervalMillis - elapsedMillis
		Timber.d("scheduleRewardedAdsAfterMillis: $elapsedFromLastAd")
		handler.postDelayed(loadAdRunnable, elapsedFromLastAd)
	}

	val adLiveData_Shadow: MutableLiveData<Resource<RewardedAd?>>
		get() = adLiveData

	val adUnitId: String
		/**
		 * @return the rewarded ad unit id
		 */
		get() = MSReaderApp.getContext().getResources().getString(R.string.admob_rewarded_ad_unit_id)

	// region pause/stop/resume/reset routines

	fun stopTimer() {
		// Also makes in-flight load callbacks ignore their results.
		stopped = true
		elapsedMillis = 0
		clearAd()
		// remove all
		handler.removeCallbacksAndMessages(null)
	}

	fun pauseTimer() {
		handler.removeCallbacks(loadAdRunnable)
		// Only adds time while a run is active, so repeated pauses don't double count.
		if (startTimeMillis != -1L) {
			elapsedMillis += System.currentTimeMillis() - startTimeMillis
			startTimeMillis = -1
		}
	}

	fun resetTimer() {
		clearAd()
		elapsedMillis = 0
		startOrResumeRewardedAdsTimer()
	}

	fun startOrResumeRewardedAdsTimer() {
		stopped = false
		// an ad is already loading or loaded
		if (adLiveData.value != null) return
		if (intervalMillis != -1L) {
			scheduleAfterMillis()
		} else {
			// Scheduling waits for the first successful interval value.
			intervalLiveData.observeForever(intervalObserver)
		}
	}
	// endregion

	/**
	 * Clears the rewarded ad, but continue listening for interval changes.
	 */
	fun clearAd() {
		adLiveData.setValue(null)
	}

	override fun onCleanup() {
		// The observer is not bound to a lifecycle, so it must be removed here.
		intervalLiveData.removeObserver(intervalObserver)
		handler.removeCallbacksAndMessages(null)
	}
}
