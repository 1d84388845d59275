/*
 * Gives the start of today, midnight in the JVM's default time zone, as a Date.
 */
package com.zenrebex.common.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static Date todayAtMidnight() {
        final Calendar tTodayCal = Calendar.getInstance();
        final int tYear = tTodayCal.get(Calendar.YEAR);
        final int tMonth = tTodayCal.get(Calendar.MONTH);
        final int tDay = tTodayCal.get(Calendar.DAY_OF_MONTH);
        // clear() resets all fields, so the time fields default to zero and only the saved date is
        // restored.
        tTodayCal.clear(); // time set to zero
        tTodayCal.set(Calendar.YEAR, tYear);
        tTodayCal.set(Calendar.MONTH, tMonth);
        tTodayCal.set(Calendar.DAY_OF_MONTH, tDay);
        return tTodayCal.getTime();
    }

}
