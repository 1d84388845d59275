/*
 * Keeps two notification settings in PreferencesHelper's cached store. One is an enabled flag that
 * defaults to true. The other is a notification id reduced modulo 3, whose values 0 to 2 match the
 * CHANNEL constants.
 */
package com.fenlerel.ubreader.service;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

public class NotificationPrefs extends PreferencesHelper {
    public static final int CHANNEL_ONE = 0;
    public static final int CHANNEL_THREE = 2;
    public static final int CHANNEL_TWO = 1;

    /**
     * Stored values are looked up by this exact key text, so changing it would lose settings
     * already saved.
     */
    private static final String NOTIFICATIONS_ENABLED_KEY = "notifications.enebled";
    private static final String NOTIFICATION_ID_KEY = "notifications.id";

    public static void setNotificationsEnabled(boolean enable) {
        PreferencesHelper.setCachedBoolean(NOTIFICATIONS_ENABLED_KEY, enable);
    }

    public static boolean areNotificationsEnabled() {
        return PreferencesHelper.getCachedBoolean(NOTIFICATIONS_ENABLED_KEY, true);
    }

    public static int getNotificationId() {
        // The value is reduced again on read. A stored negative stays negative, since Java keeps
        // the sign: -4 % 3 is -1.
        return PreferencesHelper.getCachedInt(NOTIFICATION_ID_KEY, 0) % 3;
    }

    public static void setNotificationId(int notifivationId) {
        // Example: setting 5 stores 2, which is CHANNEL_THREE.
        PreferencesHelper.setCachedInt(NOTIFICATION_ID_KEY, notifivationId % 3);
    }

}
