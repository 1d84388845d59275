/*
 * Stand-in for Firebase Crashlytics (crash reporting service, not rebuilt here): the served
 * artifacts need a configured FirebaseApp, Firebase sessions and the transport runtime, which this
 * build does not have. It keeps the called members and writes what the app reports to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
