/*
 * Stand-in for Facebook Login (a sign-in service, not rebuilt here): no Facebook app or account can sign in, so every login ends in the callback's error.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
