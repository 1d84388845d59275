/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): no Google account can sign in, so every result is a failure.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
