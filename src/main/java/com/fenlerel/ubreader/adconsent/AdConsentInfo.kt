package com.fenlerel.ubreader.adconsent

/**
 * Snapshot of the stored consent strings, read after a consent form closes.
 */
data class AdConsentInfo(
    /**
     * Value stored under "IABTCF_PurposeConsents", or null if none is stored.
     */
    val purposeConsent: String?,
    /**
     * Value stored under "IABTCF_PurposeLegitimateInterests", or null if none is stored.
     */
    val purposeLI: String?,
)
