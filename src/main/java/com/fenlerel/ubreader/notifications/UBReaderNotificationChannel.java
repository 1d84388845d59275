/*
 * Defines the notification channels that Notificator registers on API 26 and later, each with a
 * string id, a display name and an importance.
 */
package com.fenlerel.ubreader.notifications;

import android.app.NotificationManager;

public enum UBReaderNotificationChannel {

    TIPS_TRICKS_CHANNEL("0", "Tips & Tricks", NotificationManager.IMPORTANCE_DEFAULT),
    /**
     * Low importance makes download notifications play no sound while they are still listed.
     */
    BOOK_DOWNLOAD_CHANNEL("1", "Book Downloads", NotificationManager.IMPORTANCE_LOW);

    private final String channelName;
    private final String id;
    private final int importance;

    UBReaderNotificationChannel(String id, String channelName, int importance) {
        this.id = id;
        this.channelName = channelName;
        this.importance = importance;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getId() {
        return id;
    }

    public int getImportance() {
        return importance;
    }
}
