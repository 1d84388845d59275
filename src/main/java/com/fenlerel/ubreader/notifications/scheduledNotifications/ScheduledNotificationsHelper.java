package com.fenlerel.ubreader.notifications.scheduledNotifications;

import android.content.Context;

/**
 * The reading reminder of an open book: scheduled while the viewer is in the background, cancelled
 * when it comes back (through {@link AlarmNotificationScheduler}).
 */
public class ScheduledNotificationsHelper {

	private NotificationScheduler scheduler;

	public ScheduledNotificationsHelper with(Context context) {
		scheduler = new AlarmNotificationScheduler(context);
		return this;
	}

	public void schedule() {
		scheduler.scheduleResumeReadingNotification();
	}

	public void cancel() {
		scheduler.cancelResumeReadingNotification();
	}
}
