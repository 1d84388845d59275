/*
 * Stand-in for Google Analytics v3's tracker (com.google.analytics.tracking.android), which no
 * registry serves. Analytics is not rebuilt: a hit is logged on this device and sent nowhere.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " " + hit);
    }
}
