/*
 * Lists the ad networks a LoadedAd can come from, each with a display name returned by getName.
 */
package com.fenlerel.ubreader.ui.ads;

public enum AdProviderType {
    /**
     * AdMob Ads Provider.
     */
    ADMOB("AdMob");

    private final String mName;

    AdProviderType(final String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

}
