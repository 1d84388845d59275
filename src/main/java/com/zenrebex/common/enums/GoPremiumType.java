package com.zenrebex.common.enums;

import java.util.Locale;

/**
 * Which subscription offers the go-premium screen shows, as the remote config names it.
 */
public enum GoPremiumType {
    MONTHLY, YEARLY, YEARLY_AND_MONTHLY;

    /**
     * Reads the remote config value by name, ignoring case; an empty or unknown value gives
     * MONTHLY.
     */
    public static GoPremiumType parse(String value) {
        if (value != null) {
            for (GoPremiumType type : values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
        }
        return MONTHLY;
    }
}
