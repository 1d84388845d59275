package com.zenrebex.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads ISO 8601 periods as billing gives them (P1W, P1M, P1Y, P3D, P1Y2M3D). Weeks count as
 * seven days.
 */
public final class PeriodUtils {

    private static final Pattern PERIOD =
            Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    private PeriodUtils() {
    }

    /** A period split into its years, months and days. */
    public static final class Period {
        public final int years;
        public final int months;
        public final int days;

        public Period(int years, int months, int days) {
            this.years = years;
            this.months = months;
            this.days = days;
        }
    }

    /**
     * Throws IllegalArgumentException when the text is null, empty ("P") or not an ISO 8601 period.
     */
    public static Period parse(String period) {
        Matcher m = period == null ? null : PERIOD.matcher(period.trim());
        if (m == null || !m.matches() || period.trim().length() < 3) {
            throw new IllegalArgumentException("Not an ISO 8601 period: " + period);
        }
        return new Period(number(m.group(1)), number(m.group(2)), number(m.group(3)) * 7 + number(m.group(4)));
    }

    /** Same as parse; the name the billing data source validates with. */
    public static Period parsePeriod(String period) {
        return parse(period);
    }

    private static int number(String group) {
        return group == null ? 0 : Integer.parseInt(group);
    }
}
