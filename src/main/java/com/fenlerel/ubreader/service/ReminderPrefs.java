package com.fenlerel.ubreader.service;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The state of the older reminders that {@link ReminderScheduler} sets: whether their alarms are set
 * up, and which of {@link AlarmReceiver}'s texts is shown next.
 */
public class ReminderPrefs extends PreferencesHelper {
    private static final String SET_UP_KEY = "reminder.set.up";
    private static final String REMINDER_STEP_KEY = "reminder.step";

    public static boolean isSetUp() {
        return PreferencesHelper.getCachedBoolean(SET_UP_KEY, false);
    }

    static void setSetUp(boolean setUp) {
        PreferencesHelper.setCachedBoolean(SET_UP_KEY, setUp);
    }

    public static int getReminderStep() {
        return PreferencesHelper.getCachedInt(REMINDER_STEP_KEY, 0);
    }

    public static void setReminderStep(int step) {
        PreferencesHelper.setCachedInt(REMINDER_STEP_KEY, step);
    }
}
