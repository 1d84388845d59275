package com.fenlerel.ubreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents the older screens start, written from their caller (HelpAndFeedbackActivity).
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** Opens the web page at the address in whatever app views it. */
    public static Intent createUrlIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
