/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): no Google account can sign in, so every result is a failure.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** The action the sign-in screen would answer; no such screen is installed here. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Nobody is signed in: signing out completes at once. */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
