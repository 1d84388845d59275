/*
 * Monetization models, each holding a fixed string form that getTypeStr returns, plus a shared key
 * name constant.
 */
package com.zenrebex.common.enums;

public enum MonetizationType {

    ADS_ONLY("ads-only"), FREEMIUM("freemium");

    public static final String MONETIZATION_TYPE_KEY = "monetizationType";

    private final String typeStr;

    MonetizationType(final String pTypeStr) {
        typeStr = pTypeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

}
