/*
 * Stores agreement acceptance and onboarding completion as integers in two preference stores: a
 * private file named after EulaActivity's class, and the app's default preferences. Acceptance
 * counts only when the stored number is greater than EULA_VERSION_THRESHOLD. Both write methods
 * store the fixed value 3102.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.fenlerel.ubreader.MSReaderApp;

/**
 * EULA won't be shown if it is already accepted
 */


public class EulaPrefs {

    private static final String PREFS_FILE =
            EulaActivity.class.getName();

    private static final String EULA_KEY =
            "eula";

    private static final String LAST_ONBOARDING_VERSION_KEY =
            "last_onboarding_version_code";

    /**
     * With nothing stored the value reads as 0, which is not accepted; the 3102 written by
     * acceptEula is above 894 and counts.
     */
    private static final int EULA_VERSION_THRESHOLD = 894;

    public static int getEulaVersion(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return preferences.getInt(EULA_KEY, 0);
    }

    private static int getLastOnboardingVersion() {
        // Reads through the application context, so no caller context is needed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getAppContext());
        return preferences.getInt(LAST_ONBOARDING_VERSION_KEY, 0);
    }

    public static boolean isEulaAccepted(@NonNull Context context) {
        return getEulaVersion(context) > EULA_VERSION_THRESHOLD;
    }

    /**
     * True until markOnboardingCompleted stores a nonzero value, since a missing key reads as 0.
     */
    public static boolean isFirstLaunch() {
        return getLastOnboardingVersion() == 0;
    }

    public static void acceptEula(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(EULA_KEY, 3102);
        // apply() updates the in-memory preferences at once and writes to disk later, so a read in
        // the same process sees the acceptance immediately.
        editor.apply();
    }

    public static void markOnboardingCompleted() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LAST_ONBOARDING_VERSION_KEY, 3102);
        editor.apply();
    }
}
