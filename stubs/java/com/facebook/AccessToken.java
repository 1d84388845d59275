/*
 * Stand-in for Facebook Login (a sign-in service, not rebuilt here): no Facebook app or account can sign in, so every login ends in the callback's error.
 */
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
