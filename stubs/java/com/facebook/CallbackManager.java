/*
 * Stand-in for Facebook Login (a sign-in service, not rebuilt here): no Facebook app or account can sign in, so every login ends in the callback's error.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Whether the result belonged to a Facebook request; none is ever started here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
