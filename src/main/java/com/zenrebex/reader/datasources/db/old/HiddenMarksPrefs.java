/*
 * Keeps the hideUserMarks flag in Android SharedPreferences under the package's default
 * preferences file name, not in SettingsDao. hasHideUserMarksSetting tells a value that was never
 * set apart from a stored false.
 */
package com.zenrebex.reader.datasources.db.old;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

public class HiddenMarksPrefs extends PreferencesHelper {
    private static final String HIDE_USER_MARKS_KEY = "hideUserMarks";

    private static String getPrefsName() {
        return PreferencesDSImpl.appContext.getPackageName() + "_preferences";
    }

    public static boolean hasHideUserMarksSetting() {
        return containsKey(getPrefsName(), HIDE_USER_MARKS_KEY);
    }

    public static void setHideUserMarks(final boolean shouldHideUserMarks) {
        putBoolean(getPrefsName(), HIDE_USER_MARKS_KEY, shouldHideUserMarks);
    }

    /**
     * Returns false when the key is absent and, unlike the cached getters, does not store that
     * default.
     */
    public static boolean isHideUserMarks() {
        return getBoolean(getPrefsName(), HIDE_USER_MARKS_KEY, false);
    }
}
