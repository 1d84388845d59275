/*
 * Stand-in for Firebase Remote Config (Google's remote config service, not rebuilt here); see
 * FirebaseRemoteConfig.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

    /** When the last fetch succeeded; -1 while none has. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
