package com.fenlerel.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Reads the target of an inbound App Link: an app that opens this one through App Links puts a
 * bundle "al_applink_data" with the "target_url" it was asked to open into the intent.
 */
public final class AppLinkUtils {
    private static final String KEY_APP_LINK_DATA = "al_applink_data";
    private static final String KEY_TARGET_URL = "target_url";

    private AppLinkUtils() {
    }

    /**
     * @return the App Link's target, or null when the intent is no App Link
     */
    @Nullable
    public static Uri getAppLinkUri(Context context, Intent intent) {
        Bundle appLinkData = intent == null ? null : intent.getBundleExtra(KEY_APP_LINK_DATA);
        if (appLinkData == null) {
            return null;
        }
        String targetUrl = appLinkData.getString(KEY_TARGET_URL);
        return targetUrl == null ? null : Uri.parse(targetUrl);
    }
}
