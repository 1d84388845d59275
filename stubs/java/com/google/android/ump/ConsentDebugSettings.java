/*
 * Stand-in for Google's User Messaging Platform (a consent service, not rebuilt here): the consent service can't be reached, so every request fails and consent stays unknown.
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
