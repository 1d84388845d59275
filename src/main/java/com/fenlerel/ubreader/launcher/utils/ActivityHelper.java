package com.fenlerel.ubreader.launcher.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.activity.LoginActivity;

public class ActivityHelper {

    /**
     * Opens the login screen as a main entry, so that a login goes on to My Books. Returns false,
     * opening nothing, when the activity is already finishing.
     */
    public static boolean openLoginScreen(Activity activity) {
        if (activity.isFinishing())
            return false;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
