package com.zenrebex.common.enums;

/**
 * Ad consent read from the stored IAB TCF purpose strings ("IABTCF_PurposeConsents" and
 * "IABTCF_PurposeLegitimateInterests"), where character n-1 is '1' when purpose n is granted.
 */
public enum AdConsentStatus {
    PERSONALIZED("personalized"),
    NON_PERSONALIZED("non_personalized"),
    DENIED("denied");

    private final String analyticsValue;

    AdConsentStatus(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    /** The value logged to analytics for this status. */
    public String getAnalyticsValue() {
        return analyticsValue;
    }

    /**
     * Personalized ads need consent to purposes 1, 3 and 4; non-personalized ads need consent to
     * purpose 1 and consent or legitimate interest for purposes 2, 7, 9 and 10. Anything less,
     * or no stored strings, is DENIED.
     */
    public static AdConsentStatus fromConsentValues(String purposeConsents, String purposeLI) {
        if (!granted(purposeConsents, 1)) {
            return DENIED;
        }
        if (granted(purposeConsents, 3) && granted(purposeConsents, 4)) {
            return PERSONALIZED;
        }
        for (int purpose : new int[]{2, 7, 9, 10}) {
            if (!granted(purposeConsents, purpose) && !granted(purposeLI, purpose)) {
                return DENIED;
            }
        }
        return NON_PERSONALIZED;
    }

    private static boolean granted(String values, int purpose) {
        return values != null && values.length() >= purpose && values.charAt(purpose - 1) == '1';
    }
}
