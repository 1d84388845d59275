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

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            Log.w(TAG, "Default FirebaseApp failed to initialize because no default options were found.");
            return null;
        }
        return new FirebaseApp();
    }
}
