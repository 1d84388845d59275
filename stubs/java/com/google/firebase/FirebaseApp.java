/*
 * Stand-in for Firebase's FirebaseApp (Google's app backend, not rebuilt here): the served
 * firebase-common needs Play services' basement, which the Play services stand-ins of stubs/ replace.
 * As the real one does when the app carries no Firebase configuration (no google_app_id string),
 * initializeApp finds no options, initializes nothing and returns null.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private static final String TAG = "FirebaseApp";
    private static Context applicationContext;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            Log.w(TAG, "Default FirebaseApp failed to initialize because no default options were found.");
            return null;
        }
        return new FirebaseApp();
    }

    /** The application context initializeApp was given (the stand-ins of Firebase's services read resources through it). */
    public static Context applicationContext() {
        return applicationContext;
    }
}
