package com.fenlerel.ubreader.reader

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingAdViewModel
import com.fenlerel.ubreader.ui.ads.AdProviderType
import com.fenlerel.ubreader.ui.ads.AdType
import com.fenlerel.ubreader.ui.ads.RewardedAdViewModel
import kotlin.jvm.internal.Ref

abstract class AbstractReadingActivity : Activity() {
    private var adDismissed = false

    private lateinit var mAdsViewModel : ReadingAdViewModel
    private val userViewModel : UBUserViewModel by viewModel()

    private lateinit var mRewardedAdsVm : RewardedAdViewModel

    private lateinit var mediaBook: MediaBookView

    private class RewardedAdDismissCallback(
        private val dismissed: Ref.BooleanRef,
        private val activity: AbstractReadingActivity
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()

            // Because the flag is a shared reference, it is read when the ad closes, not when this
            // callback is built. If it is false, the activity ends with result code 11.
            if (!dismissed.element) {
                activity.setResult(11)
                activity.finish()
                activity.adDismissed = true
            } else {
                val adsViewModel = activity.mAdsViewModel

                // Both !! assertions throw if the book has no uuid or there is no current user.
                adsViewModel.notifyAdShown(
                    activity.mediaBook.uuid!!,
                    activity.userViewModel.currentUser!!,
                    AdProviderType.ADMOB.getName(),
                    activity.mRewardedAdsVm.adUnitId,
                    AdType.REWARDED.getName()
                )
                activity.mRewardedAdsVm.reset()
            }
        }
    }
}
