package com.fenlerel.ubreader.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.utils.PendingIntentUtils;

import java.util.Calendar;

/**
 * Sets the alarm of the older reminder about the app, {@link AlarmReceiver}: at 20:00 every 7
 * days, as {@link com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler}
 * sets the premium reminder. Once set, {@link ReminderPrefs#isSetUp()} holds.
 */
public final class ReminderScheduler {
    private static final int REMINDER_REQUEST_CODE = 13000;
    private static final int REMINDER_DAYS = 7;

    private ReminderScheduler() {
    }

    /** Sets the reminders after the walk-through. */
    public static void schedule(Context context) {
        scheduleReminder(context);
    }

    public static void scheduleReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, AlarmReceiver.class),
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, REMINDER_DAYS);
        first.set(Calendar.HOUR_OF_DAY, 20);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
                REMINDER_DAYS * AlarmManager.INTERVAL_DAY, pendingIntent);
        ReminderPrefs.setSetUp(true);
    }
}
