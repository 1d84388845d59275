package referrer;

import android.content.Context;
import android.net.Uri;

/**
 * Builds a store link whose campaign part reaches the store as one referrer value: everything after
 * "referrer=" is encoded, so "referrer=utm_source=A&utm_medium=B" keeps utm_medium inside the
 * referrer instead of turning it into a parameter of the link.
 */
public final class ReferrerUrlBuilder {
    private static final String REFERRER_PARAM = "referrer=";

    private ReferrerUrlBuilder() {
    }

    public static String appendReferrer(Context context, String url) {
        int index = url.indexOf(REFERRER_PARAM);
        if (index < 0) {
            return url;
        }
        int valueStart = index + REFERRER_PARAM.length();
        return url.substring(0, valueStart) + Uri.encode(url.substring(valueStart));
    }
}
