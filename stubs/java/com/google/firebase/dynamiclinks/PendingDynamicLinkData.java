/*
 * Stand-in for Firebase Dynamic Links (Google's link service, not rebuilt here): the data of a
 * resolved link, which the stand-in never hands out.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
