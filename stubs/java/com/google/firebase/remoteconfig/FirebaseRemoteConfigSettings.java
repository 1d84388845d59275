/*
 * Stand-in for Firebase Remote Config (Google's remote config service, not rebuilt here); see
 * FirebaseRemoteConfig. The app builds the default settings only.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
