package com.fenlerel.ubreader.adconsent.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zenrebex.common.enums.AdConsentStatus
import com.fenlerel.ubreader.adconsent.AdConsentInfo
import com.fenlerel.ubreader.adconsent.AdConsentManager
import com.fenlerel.ubreader.adconsent.ConsentState
import consent.ConsentViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base activity that asks [AdConsentManager] for a consent update after creation
 * and observes the consent state while resumed.
 *
 * - While the consent form is showing, the screen orientation is locked.
 * - When the form was shown or the privacy options were updated, the orientation
 * is restored and the consent info is passed on to the [ConsentViewModel].
 */
abstract class ConsentActivity : AppCompatActivity() {

    @Inject
    lateinit var consentViewModel: ConsentViewModel

    /**
     * Set once the consent state reports that it is ready.
     */
    protected var consentShown = false

    private fun observeConsentChange() {
        var lastOrientation = requestedOrientation
        var isOrientationLocked = false
        fun unlockOrientation() {
            if (isOrientationLocked) {
                isOrientationLocked = false
                requestedOrientation = lastOrientation
            }
        }
        AdConsentManager.requestConsentUpdate(this)
        lifecycleScope.launch {
            AdConsentManager.observeState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { state ->
                    Timber.d("observeConsentChange: $state")

                    when (state) {
                        ConsentState.Ready -> markConsentShown()
                        ConsentState.Showing -> {
                            if (!isOrientationLocked) {
                                lastOrientation = requestedOrientation
                            }
                            isOrientationLocked = true
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                            consentViewModel.onConsentFormShowing()
                        }

                        is ConsentState.FormShown -> {
                            unlockOrientation()
                            applyConsentInfo(state.info)
                        }

                        is ConsentState.PrivacyOptionsUpdated -> {
                            unlockOrientation()
                            applyConsentInfo(state.info)
                        }

                        else -> {}
                    }
                }
        }
    }

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        observeConsentChange()
    }

    @CallSuper
    protected open fun markConsentShown() {
        consentShown = true
    }

    @CallSuper
    protected open fun applyConsentInfo(info: AdConsentInfo) {
        consentViewModel.setConsentStatus(
            AdConsentStatus.fromConsentValues(
                info.purposeConsent,
                info.purposeLI,
            )
        )
    }
}
