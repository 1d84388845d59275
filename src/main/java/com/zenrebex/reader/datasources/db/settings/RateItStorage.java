package com.zenrebex.reader.datasources.db.settings;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * Whether the user turned down the rate-it prompt ("No thanks" on RateItActivity), kept in the
 * app's settings as the other PreferencesHelper stores keep theirs. Written from its caller.
 */
public class RateItStorage extends PreferencesHelper {

    private static final String KEY_RATE_IT_DISMISSED = "rateItDismissed";

    public static void setRateItDismissed(boolean dismissed) {
        setCachedBoolean(KEY_RATE_IT_DISMISSED, dismissed);
    }
}
