/*
 * Groups private constants: one second in milliseconds, a default request code and two preference
 * keys.
 */
package com.fenlerel.ubreader.ui.settings;

public final class SettingsConstants {
    private static final long SECOND_MILLIS = 1000L;
    private static final int DEFAULT_REQUEST_CODE = 1337;
    /**
     * Same value as LanguageHelper.PREF_LANGUAGE_KEY.
     */
    private static final String PREF_LANGUAGE_KEY = "pref_language";
    private static final String PREFS_ENABLE_NOTIF_KEY = "prefs_enable_notif";
}
