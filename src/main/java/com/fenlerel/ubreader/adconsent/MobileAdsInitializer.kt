package com.fenlerel.ubreader.adconsent

import android.content.Context
import androidx.lifecycle.Observer
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.fenlerel.ubreader.MSReaderApp
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * Starts the Google Mobile Ads SDK once per process and then waits for the app's remote config
 * sync before deciding whether ads are muted. It chains two forever-observers on values from
 * MSReaderApp's remoteConfigViewModel. The first removes itself on the first non-LOADING sync
 * status and then attaches the second. The second mutes ad audio when isAdsMuted resolves to true.
 * The application context must be an MSReaderApp.
 */
object MobileAdsInitializer {
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun initialize(context: Context) {
        // After the first call sets the flag, later calls return here without touching the SDK or
        // adding observers.
        if (initialized.get()) return

        initialized.set(true)
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().build(),
        )
        MobileAds.initialize(context)

        // Throws ClassCastException if the application object is not MSReaderApp.
        val activity = context.applicationContext as MSReaderApp

        val remoteConfigComputable = activity.remoteConfigViewModel.syncStatus
        remoteConfigComputable.observeForever(
            object : Observer<UCResultWrapper<Void?>> {
                override fun onChanged(value: UCResultWrapper<Void?>) {
                    when (value.status) {
                        // While loading, the observer stays registered and waits for the next
                        // value.
                        UCExecutionStatus.LOADING -> { /* still doing our stuff */ }
                        else -> {
                            // Any non-LOADING status, success or error, ends the wait, so the mute
                            // check runs even if the sync failed.
                            remoteConfigComputable.removeObserver(this)

                            val computable = activity.remoteConfigViewModel.isAdsMuted
                            computable.observeForever(
                                object : Observer<UCResultWrapper<Boolean>> {
                                    override fun onChanged(value: UCResultWrapper<Boolean>) {
                                        when (value.status) {
                                            UCExecutionStatus.LOADING -> { /* still doing our stuff */ }
                                            else -> {
                                                // Only true removes this observer; false or null
                                                // data leaves it attached, so a later true still
                                                // mutes.
                                                if (value.data == true) {
                                                    computable.removeObserver(this)
                                                    // "MUTE" configuration received
                                                    // Call the AdMob SDK and instruct it to mute the volume
                                                    MobileAds.setAppMuted(true)
                                                    // 0.0f is the bottom of the SDK's 0 to 1 volume
                                                    // range.
                                                    MobileAds.setAppVolume(0.0f)
                                                }
                                            }
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            },
        )
    }
}
