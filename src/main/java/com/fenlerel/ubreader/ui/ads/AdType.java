/*
 * Kinds of ads the app distinguishes, each paired with a lowercase name string returned by
 * getName.
 */
package com.fenlerel.ubreader.ui.ads;

public enum AdType {
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    BANNER("banner"),
    REWARDED("rewarded");

    private final String mName;

    AdType(final String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
