/*
 * Wraps the Google User Messaging Platform consent flow in one state machine that callers watch
 * through observeState. init must run first: it fills the lateinit consentInformation and prefs
 * and sets Enabled or Disabled. requestConsentUpdate then moves Enabled or Failed to Requesting,
 * and the SDK callback moves it on to Ready, Disabled or Failed. showConsentForm and
 * showPrivacyOptions set Showing while a form is up. When the form closes they publish FormShown
 * or PrivacyOptionsUpdated, carrying the IAB TCF strings read from default shared preferences.
 */
package com.fenlerel.ubreader.adconsent

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

object AdConsentManager {
    /**
     * IAB TCF keys that the consent SDK writes into the app's default shared preferences;
     * readStoredConsent reads them back after a form closes.
     */
    private const val purposeConsentsKey = "IABTCF_PurposeConsents"
    private const val purposeLegitimateInterestsKey = "IABTCF_PurposeLegitimateInterests"

    /**
     * Set only by init; any method that reads these before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation
    private lateinit var prefs: SharedPreferences
    /**
     * Starts as Idle, which falls into the else branch of requestConsentUpdate, so no request is
     * sent until init sets Enabled.
     */
    private val state = MutableStateFlow<ConsentState>(ConsentState.Idle)

    @JvmStatic
    fun canRequestAds(): Boolean {
        // Disabled comes from init(enabled = false) or from a NOT_REQUIRED consent status, and in
        // both cases the SDK is not asked.
        if (state.value == ConsentState.Disabled) {
            Timber.d("canRequestAds: true (consent disabled)")
            return true
        }
        val canRequestAds = consentInformation.canRequestAds()
        Timber.d("canRequestAds: $canRequestAds")
        return canRequestAds
    }

    @JvmStatic
    fun showPrivacyOptions(activity: Activity) {
        Timber.d("Consent update requested")
        // Set before the form opens so showConsentForm skips while it is visible; the dismiss
        // callback replaces it with PrivacyOptionsUpdated.
        state.value = ConsentState.Showing
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            onPrivacyOptionsFormDismissed(formError)
        }
    }

    private fun onPrivacyOptionsFormDismissed(formError: FormError?) {
        if (formError != null) {
            logFormError(formError)
            Timber.d("Consent update failed to show")
        }
        // Published even after a form error, so observers always leave Showing, possibly with both
        // strings null.
        state.value = ConsentState.PrivacyOptionsUpdated(info = readStoredConsent(prefs))
    }

    private fun buildRequestParameters(activity: Activity): ConsentRequestParameters {
        val debugSettings =
            ConsentDebugSettings
                .Builder(activity)
                .build()

        return ConsentRequestParameters
            .Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()
    }

    /**
     * Either value is null when the key is absent; the data class toString logs both.
     */
    private fun readStoredConsent(preferences: SharedPreferences): AdConsentInfo =
        AdConsentInfo(
            preferences.getString(purposeConsentsKey, null),
            preferences.getString(purposeLegitimateInterestsKey, null),
        ).also { Timber.d(it.toString()) }

    @JvmStatic
    fun observeState(): StateFlow<ConsentState> = state.asStateFlow()

    @JvmStatic
    fun reset() {
    }

    @JvmStatic
    fun init(
        context: Context,
        enabled: Boolean,
    ) {
        Timber.d("init")
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        state.value =
            if (enabled) {
                ConsentState.Enabled
            } else {
                ConsentState.Disabled
            }
    }

    @JvmStatic
    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    @JvmStatic
    fun requestConsentUpdate(activity: Activity) {
        // Only Enabled and Failed send a request. Idle, Requesting, Ready, Showing, FormShown and
        // PrivacyOptionsUpdated are skipped, so a second call while a request is in flight, or
        // after one succeeded, does nothing.
        when (state.value) {
            is ConsentState.Disabled -> {
                Timber.d("Skipping consent form load - disabled")
            }

            is ConsentState.Enabled,
            is ConsentState.Failed,
                -> {
                state.value = ConsentState.Requesting
                Timber.d("Request consent info update: send")
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    buildRequestParameters(activity),
                    { onConsentInfoUpdateSuccess() },
                    { formError ->
                        onConsentInfoUpdateFailure(
                            formError = formError,
                        )
                    },
                )
            }

            else -> {
                Timber.d("Skipping consent form load. Already requested: ${state.value}")
            }
        }
    }

    private fun onConsentInfoUpdateSuccess() {
        // NOT_REQUIRED maps to Disabled, so canRequestAds then returns true without the SDK and
        // later requestConsentUpdate calls are skipped.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            state.value = ConsentState.Disabled
            return
        }

        Timber.d("Request consent info update: success")
        state.value = ConsentState.Ready
    }

    private fun onConsentInfoUpdateFailure(formError: FormError) {
        Timber.d("Request consent info update: failed")
        logFormError(formError)
        // Failed lets the next requestConsentUpdate call retry.
        state.value = ConsentState.Failed
    }

    private fun logFormError(formError: FormError) {
        Timber.e("${formError.errorCode}: ${formError.message}")
    }

    @JvmStatic
    fun showConsentForm(activity: Activity) {
        // Only Showing blocks; from any other state, including Requesting, the form load starts.
        when (state.value) {
            is ConsentState.Showing -> {
                Timber.d("Skipping show consent - already shown")
                // Do nothing
            }

            else -> {
                Timber.d("Showing consent")
                state.value = ConsentState.Showing
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    onConsentFormLoaded(formError)
                }
            }
        }
    }

    private fun onConsentFormLoaded(formError: FormError?) {
        if (formError != null) {
            Timber.e("Load and show consent error: $formError")
            logFormError(formError)
        }

        // Set even when loading or showing failed, so the state always leaves Showing.
        state.value = ConsentState.FormShown(info = readStoredConsent(prefs))
    }
}
