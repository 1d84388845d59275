package com.fenlerel.ubreader.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.utils.PendingIntentUtils;

import java.util.Calendar;

/**
 * Sets the alarms of the older reminders: {@link AlarmReceiver}'s about the app at 20:00 every 7
 * days, as {@link com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler}
 * sets the premium reminder, and {@link AlarmReadAgainReceiver}'s to continue reading at 20:00 every
 * 5 days, as it sets the resume-reading reminder. Once set, {@link ReminderPrefs#isSetUp()} holds.
 */
public final class ReminderScheduler {
    private static final int REMINDER_REQUEST_CODE = 13000;
    private static final int REMINDER_DAYS = 7;
    private static final int READ_AGAIN_REQUEST_CODE = 13100;
    private static final int READ_AGAIN_DAYS = 5;

    private ReminderScheduler() {
    }

    /** Sets the reminders after the walk-through. */
    public static void schedule(Context context) {
        scheduleReminder(context);
        scheduleReadAgain(context);
    }

    public static void scheduleReminder(Context context) {
        scheduleAtEightPm(context, REMINDER_REQUEST_CODE, AlarmReceiver.class, REMINDER_DAYS);
    }

    public static void scheduleReadAgain(Context context) {
        scheduleAtEightPm(context, READ_AGAIN_REQUEST_CODE, AlarmReadAgainReceiver.class, READ_AGAIN_DAYS);
    }

    private static void scheduleAtEightPm(Context context, int requestCode, Class<?> receiver, int days) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, receiver),
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, days);
        first.set(Calendar.HOUR_OF_DAY, 20);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
                days * AlarmManager.INTERVAL_DAY, pendingIntent);
        ReminderPrefs.setSetUp(true);
    }
}
