/*
 * Lists the phases AdConsentManager moves through. The two classes carry the stored consent
 * strings, and toString prints only the class name for logging.
 */
package com.fenlerel.ubreader.adconsent

sealed class ConsentState {
    object Disabled : ConsentState()

    object Enabled : ConsentState()

    object Idle : ConsentState()

    object Ready : ConsentState()

    class FormShown(val info: AdConsentInfo) : ConsentState()

    class PrivacyOptionsUpdated(val info: AdConsentInfo) : ConsentState()

    object Requesting : ConsentState()

    object Showing : ConsentState()

    object Failed : ConsentState()

    override fun toString(): String = javaClass.simpleName
}
