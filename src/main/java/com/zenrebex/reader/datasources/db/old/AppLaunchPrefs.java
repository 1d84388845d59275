/*
 * Reads and writes launch-count, first-launch and ad-timing values through PreferencesHelper's
 * SettingsDao-backed helpers. Each getter stores its default on the first read. isAdsPaused
 * compares the stored ads start date with the clock.
 */
package com.zenrebex.reader.datasources.db.old;

public class AppLaunchPrefs extends PreferencesHelper {
    private static final String LAUNCH_COUNT_KEY = "launch.count";
    private static final String FIRST_LAUNCH_DATE_KEY = "date.firstlaunch";
    private static final String RATED_KEY = "reader.rated";
    private static final String ADS_START_DATE_KEY = "start.displayng.ads";
    private static final String LAST_DATE_DISPLAYED_KEY = "last.date.displayed";

    public static long getFirstLaunchDate() {
        return getCachedLong(FIRST_LAUNCH_DATE_KEY, 0);
    }

    public static long getLaunchCount() {
        return getCachedLong(LAUNCH_COUNT_KEY, 0);
    }

    public static long getAdsStartDate() {
        return getCachedLong(ADS_START_DATE_KEY, -1);
    }

    /**
     * True only while the stored start lies in the future: a start of now plus one hour gives
     * true, and the default of -1 gives false.
     */
    public static boolean isAdsPaused() {
        return getAdsStartDate() > System.currentTimeMillis();
    }

    public static void setFirstLaunchDate(final long milis) {
        setCachedLong(FIRST_LAUNCH_DATE_KEY, milis);
    }

    public static void setLaunchCount(final long count) {
        setCachedLong(LAUNCH_COUNT_KEY, count);
    }

    /**
     * The rated and last-displayed keys have setters only; nothing in this class reads them back.
     */
    public static void setRated(final boolean rated) {
        setCachedBoolean(RATED_KEY, rated);
    }

    public static void setAdsStartDate(final long date) {
        setCachedLong(ADS_START_DATE_KEY, date);
    }

    public static void setLastDateDisplayed(final long date) {
        setCachedLong(LAST_DATE_DISPLAYED_KEY, date);
    }
}
