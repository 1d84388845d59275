/*
 * Maps each license level to a lower-case string form and back, looking it up without regard to
 * case.
 */
package com.zenrebex.common.enums;

public enum LicenseLevel {

    PREMIUM_SUBSCRIPTION("premium_subscription");

    public static final String LICENSE_LEVEL_KEY = "licenseLevel";

    private final String mStrRepresentation;

    LicenseLevel(final String pStrRepresentation) {
        mStrRepresentation = pStrRepresentation;
    }

    /**
     * Returns null when no constant matches, and also for null input, because equalsIgnoreCase is
     * false for null.
     */
    public static LicenseLevel fromRepresentation(final String pStrRepresentation) {
        for (final LicenseLevel obj : LicenseLevel.values()) {
            if (obj.mStrRepresentation.equalsIgnoreCase(pStrRepresentation)) {
                return obj;
            }
        }
        return null;
    }

    public String getStrRepresentation() {
        return mStrRepresentation;
    }

}
