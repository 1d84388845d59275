/*
 * Keeps one boolean in the app's default shared preferences that records whether the user asked
 * not to see a dialog again; the setter writes it with apply, which saves asynchronously, and
 * shouldShowDialog reads it back.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlerel.ubreader.MSReaderApp;

class NewMediaDialogPrefs {

    private static final String doNotShowAgainKey = "new_media_books_for_premium_users_do_not_show_dialog_again";
    public static final String versionTag = "v";

    public static void setDoNotShowAgain(boolean doNotShowAgain) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getAppContext()).edit();
        editor.putBoolean(doNotShowAgainKey, doNotShowAgain);
        editor.apply();
    }

    public static boolean shouldShowDialog() {
        // Inverts the stored flag, and the false default means the dialog shows until the flag has
        // been set true.
        return !PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getAppContext()).getBoolean(doNotShowAgainKey, false);
    }

}
