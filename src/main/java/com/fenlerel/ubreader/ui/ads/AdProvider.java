/*
 * Lists the ad networks, each with a display name readable through getName.
 */
package com.fenlerel.ubreader.ui.ads;

public enum AdProvider {
    ADMOB("AdMob"),
    FACEBOOK("Facebook");

    private String mName;

    AdProvider(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
