/*
 * Counts down a rewarded-ad interval and then loads an ad, publishing loading, success or error
 * through rewardedAdState. The interval, given in minutes by GetLastAdShownUC, is fetched once at
 * construction. It counts only time between resume and pause: elapsedMillis collects the finished
 * stretches and startTimeMillis marks the running one. Callers drive it with resume, pause, reset
 * and disable. Every timer runs on a main-looper Handler, and the disabled flag makes late
 * interval or ad callbacks publish nothing.
 */
package com.fenlerel.ubreader.ui.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.di.scope.ReceiverScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenrebex.reader.domain.ads.exceptions.RewardedAdsException
import com.zenrebex.reader.domain.ads.usecases.GetLastAdShownUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.fenlerel.ubreader.adconsent.MobileAdsInitializer
import com.fenlerel.ubreader_west.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@ReceiverScope
class RewardedAdViewModel @Inject constructor(
    getRewardedAdIntervalUC: GetLastAdShownUC,
    appExecutors: AppExecutors
) : UCExecutorViewModel(appExecutors) {

    val rewardedAdState = MutableLiveData<UCResultWrapper<RewardedAd>>()
    /**
     * -1 means the interval has not arrived yet; once set it stays for the life of this object.
     */
    private var intervalMillis = -1L
    private val intervalResult: LiveData<UCResultWrapper<Long>>
    private var elapsedMillis = 0L
    /**
     * -1 means no countdown is running; pause and loadRewardedAd rely on that to avoid counting a
     * stretch twice.
     */
    private var startTimeMillis = -1L
    private var isDisposed = false
    private val handler = Handler(Looper.getMainLooper())

    private val loadAdRunnable = Runnable { loadRewardedAd() }

    private val intervalObserver = Observer<UCResultWrapper<Long>> { wrapper -> onIntervalLoaded(wrapper) }

    init {
        // The interval is fetched once, at construction; resume observes the result.
        intervalResult = execute(getRewardedAdIntervalUC)
    }

    /**
     * Read from resources on each access, not cached.
     */
    val adUnitId: String
        get() = MSReaderApp.getAppContext().resources.getString(
            R.string.admob_rewarded_ad_unit_id
        )

    fun clearAdResult() {
        rewardedAdState.setValue(null)
    }

    fun pause() {
        handler.removeCallbacks(loadAdRunnable)
        // Folds the running stretch into elapsedMillis: with 4 minutes run, elapsedMillis grows by
        // 240000.
        if (startTimeMillis != -1L) {
            elapsedMillis += System.currentTimeMillis() - startTimeMillis
            startTimeMillis = -1L
        }
    }

    fun reset() {
        clearAdResult()
        elapsedMillis = 0
        resume()
    }

    fun resume() {
        // Resuming undoes disable, so the interval and load callbacks publish again.
        isDisposed = false
        // A non-null state means an ad is loading, loaded or failed, and no new countdown starts
        // until clearAdResult or reset empties it.
        if (rewardedAdState.value != null) {
            // continue observing that ad
            return
        }
        if (intervalMillis != -1L) {
            // ad interval is already retrieved, schedule it
            scheduleNextAd()
            return
        }
        // The interval is still pending, so scheduling waits for onIntervalLoaded.
        intervalResult.observeForever(intervalObserver)
    }

    private fun onIntervalLoaded(wrapper: UCResultWrapper<Long>) {
        if (wrapper.status == UCExecutionStatus.SUCCESS) {
            // Converts minutes to milliseconds, so 10 becomes 600000; non-success results are
            // ignored and leave the interval at -1.
            intervalMillis = TimeUnit.MINUTES.toMillis(wrapper.data!!)
            // A disabled model keeps the interval but does not schedule; a later resume uses it.
            if (!isDisposed) {
                scheduleNextAd()
            }
        }
    }

    fun disable() {
        isDisposed = true
        elapsedMillis = 0
        clearAdResult()
        // Drops every pending callback on the handler, not just the load runnable.
        handler.removeCallbacksAndMessages(null)
    }

    private fun loadRewardedAd() {
        // Closes the running stretch, so elapsedMillis reaches about the full interval here; only
        // onAdLoaded or reset sets it back to zero.
        elapsedMillis += System.currentTimeMillis() - startTimeMillis
        startTimeMillis = -1L
        rewardedAdState.setValue(UCResultWrapper.loading(null))
        // The ads SDK is initialized before each load request.
        MobileAdsInitializer.initialize(MSReaderApp.getAppContext())
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(MSReaderApp.getAppContext(), adUnitId, adRequest, object : RewardedAdLoadCallback() {

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                // A load that finishes after disable is dropped, so a disabled model publishes no
                // late ad.
                if (isDisposed) return
                rewardedAdState.setValue(
                    UCResultWrapper
                        .success(rewardedAd)
                )

                // reset elapsedMillis
                elapsedMillis = 0
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (isDisposed) return
                rewardedAdState.setValue(
                    UCResultWrapper.error(
                        RewardedAdsException(
                            loadAdError.code
                        ), null
                    )
                )
            }
        })
    }

    private fun scheduleNextAd() {
        handler.removeCallbacks(loadAdRunnable)
        startTimeMillis = System.currentTimeMillis()
        // Waits only for the time left: with a 600000 ms interval and 240000 ms already counted,
        // the load runs after 360000 ms.
        val delayMillis = intervalMillis - elapsedMillis
        Timber.d("scheduleRewardedAdsAfterMillis: $delayMillis")
        handler.postDelayed(loadAdRunnable, delayMillis)
    }

    override fun onViewModelCleared() {
        // The observer was added with observeForever, so it has to be removed by hand here.
        intervalResult.removeObserver(intervalObserver)
        handler.removeCallbacksAndMessages(null)
    }
}
