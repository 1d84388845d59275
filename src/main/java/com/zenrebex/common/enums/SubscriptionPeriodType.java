package com.zenrebex.common.enums;

public enum SubscriptionPeriodType {
	MONTHLY,
	YEARLY;

	// Unknown or null names fall back to YEARLY.
	public static SubscriptionPeriodType fromNameIgnoreCase(String name) {
		for (SubscriptionPeriodType periodType : values()) {
			// Matching ignores case, so "monthly" and "Monthly" both give MONTHLY.
			if (periodType.name().equalsIgnoreCase(name)) {
				return periodType;
			}
		}
		return YEARLY;
	}
}
