/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): no Google account can sign in, so every result is a failure.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
