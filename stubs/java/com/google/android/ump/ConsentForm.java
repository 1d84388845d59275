/*
 * Stand-in for Google's User Messaging Platform (a consent service, not rebuilt here): the consent service can't be reached, so every request fails and consent stays unknown.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
