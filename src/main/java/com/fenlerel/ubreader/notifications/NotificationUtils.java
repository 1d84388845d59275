package com.fenlerel.ubreader.notifications;

/**
 * Final class with no declared members; it holds no constants or behavior.
 */
public final class NotificationUtils {

}
