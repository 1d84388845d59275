/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): no Google account can sign in, so every result is a failure.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "GoogleSignInResult{" + status + "}";
    }
}
