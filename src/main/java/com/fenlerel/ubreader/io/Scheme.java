package com.fenlerel.ubreader.io;

import androidx.annotation.Nullable;

/** URI schemes the app opens, imports from and builds links with. */
public enum Scheme {
    FILE("file"),
    CONTENT("content"),
    HTTP("http"),
    HTTPS("https"),
    ROOT("root"),
    UBREADER("ubreader");

    private final String scheme;

    Scheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }

    /** True for this scheme itself or for a URI written with it (case ignored). */
    public boolean matches(@Nullable String schemeOrUri) {
        return schemeOrUri != null && (schemeOrUri.equalsIgnoreCase(scheme)
                || schemeOrUri.regionMatches(true, 0, scheme + ":", 0, scheme.length() + 1));
    }
}
