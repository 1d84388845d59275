/*
 * Undoes only percent-encoded percent signs: each "%25" becomes "%", so "a%2520" turns into
 * "a%20". Null passes through unchanged.
 */
package com.fenlerel.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlDecoder {

    /**
     * Insertion order is kept, so the replacements apply in the order they were put.
     */
    private static final Map<String, String> REPLACEMENTS = new LinkedHashMap<String, String>();

    static {
        REPLACEMENTS.put("%25", "%");
    }

    public static String decode(String url) {
        if (url != null) {
            for (Map.Entry<String, String> replacement : REPLACEMENTS.entrySet()) {
                url = url.replace(replacement.getKey(), replacement.getValue());
            }
        }
        return url;

    }

}
