package com.fenlerel.ubreader.ads;

import android.view.View;
import android.view.ViewParent;

/**
 * Base class for banner adapters
 */
abstract class BannerAdapterBase implements AdBannerAdapter {

    /**
     * Requests a new layout from the banner's grandparent so the hierarchy redraws itself.
     */
    void requestParentLayout(final View banner) {
        // Lays out the grandparent; if either the parent or the grandparent is missing, nothing
        // happens.
        ViewParent adViewParent = banner.getParent();
        if (adViewParent != null) {
            adViewParent = adViewParent.getParent();
            if (adViewParent != null) {
                adViewParent.requestLayout();
            }
        }
    }
}
