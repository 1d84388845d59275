/*
 * Schedules and cancels two reminder broadcasts to the Notificator receiver through AlarmManager,
 * both set for 20:00. One is a premium notification 7 days out whose type alternates between 1 and
 * 2; the other is a resume-reading notification 5 days out with key 9. Each kind owns one
 * PendingIntent slot, picked by its request code (12000 or 12100) plus an intent with the shared
 * action. Extras take no part in PendingIntent matching, so each slot is reused and updated in
 * place. Existence checks are FLAG_NO_CREATE lookups of those slots. After each schedule, the time
 * (and for premium the type) is written to default shared preferences, which the base class
 * getters read.
 */
package com.fenlerel.ubreader.notifications.scheduledNotifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.utils.PendingIntentUtils;
import com.fenlerel.ubreader.notifications.Notificator;
import com.fenlerel.ubreader.service.NotificationPrefs;

import java.util.Calendar;

public class AlarmNotificationScheduler extends NotificationScheduler {

    public AlarmNotificationScheduler(Context context) {
        super(context);
    }

    /**
     * RTC_WAKEUP takes a wall-clock epoch time and wakes the device, and setAndAllowWhileIdle lets
     * the alarm fire during Doze; setting again with an equal PendingIntent replaces the earlier
     * alarm instead of adding a second one.
     */
    private void setAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, long notificationNextTime) {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notificationNextTime, pendingIntent);
    }

    /**
     * Static bridge that lets the anonymous observer in scheduleNotifications reach the private
     * schedulePremiumAlarm on the enclosing instance.
     */
    static void schedulePremiumFromCallback(AlarmNotificationScheduler scheduler) {
        scheduler.schedulePremiumAlarm();
    }

    /**
     * Uses the premium request code 12000, but its intent carries no action, so it matches a
     * different PendingIntent from the action-bearing one used by createPremiumPendingIntent and
     * the lookup and cancel methods.
     */
    private PendingIntent createPremiumBaseIntent(Context context) {
        return PendingIntent.getBroadcast(context,
                12000,
                new Intent(context, Notificator.class),
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Same as createPremiumBaseIntent for code 12100: without an action it does not match the slot
     * the resume-reading alarm occupies.
     */
    private PendingIntent createResumeReadingBaseIntent(Context context) {
        return PendingIntent.getBroadcast(context,
                12100,
                new Intent(context, Notificator.class),
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * The action string is what makes this intent match the alarm slot; the NotificationKey extra
     * carries the premium type (1 or 2 from getNextPremiumType) to Notificator but is ignored when
     * PendingIntents are compared.
     */
    @NonNull
    private Intent createPremiumIntent(int nextPremiumNotification) {
        Intent intent = new Intent(getContext(), Notificator.class);
        intent.setAction("com.fenlerel.ubreader.NotificationAction");
        intent.putExtra("com.fenlerel.ubreader.NotificationKey", nextPremiumNotification);
        return intent;
    }

    /**
     * With FLAG_UPDATE_CURRENT an existing slot 12000 is kept and only its extras are replaced, so
     * any alarm already holding this PendingIntent delivers the new type.
     */
    @NonNull
    private PendingIntent createPremiumPendingIntent(int nextPremiumNotification) {
        Intent intent = createPremiumIntent(nextPremiumNotification);
        return PendingIntent.getBroadcast(getContext(),
                12000,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Key 9 is the fixed notification key for resume reading, distinct from the premium keys 1 and
     * 2.
     */
    @NonNull
    private Intent createResumeReadingIntent() {
        Intent intent = new Intent(getContext(), Notificator.class);
        intent.setAction("com.fenlerel.ubreader.NotificationAction");
        intent.putExtra("com.fenlerel.ubreader.NotificationKey", 9);
        return intent;
    }

    /**
     * Same slot rules as createPremiumPendingIntent, under request code 12100; callers check the
     * result for null before setting an alarm.
     */
    @Nullable
    private PendingIntent createResumeReadingPendingIntent() {
        Intent intent = createResumeReadingIntent();
        return PendingIntent.getBroadcast(getContext(),
                12100,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT,
                        false));
    }

    /**
     * Any premium type may be passed here because extras don't affect matching; FLAG_NO_CREATE
     * returns null when no slot 12000 exists, and then nothing is done.
     */
    private void cancelPremiumAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = createPremiumIntent(getPremiumNotifLastType());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(),
                12000,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_NO_CREATE,
                        false));
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself as well removes the slot, so isPremiumAlarmSet
            // returns false afterwards and the next scheduleNotifications call may schedule again.
            pendingIntent.cancel();
        }
    }

    private void cancelResumeReadingAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = createResumeReadingIntent();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(),
                12100,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_NO_CREATE,
                        false));
        // Only the alarm is cancelled here; unlike in cancelPremiumAlarm, the PendingIntent in
        // slot 12100 is not cancelled.
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }

    /**
     * Writes go to the default shared preferences; the base class reads the same keys back through
     * its own getters.
     */
    private SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * Returns an epoch time at 20:00:00.000 local time, defaultDaysToAdd calendar days after
     * lastTriggeredTimeInMillis, or after now when that value is 0 or negative (the getters
     * default to -1). Example: a last time on day D at 09:15 with 7 gives day D+7 at 20:00. With
     * no last time, at 21:00 now and 5 days, the result is day +5 at 20:00, just under 5 days
     * away. A last time far enough back yields a past time, which AlarmManager fires at once.
     */
    private long computeNextTriggerTime(int defaultDaysToAdd, long lastTriggeredTimeInMillis) {
        if (lastTriggeredTimeInMillis > 0) {
            // there was a previous notification
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastTriggeredTimeInMillis);

            // schedule notification for "defaultDaysToAdd" days after the last notification
            calendar.add(Calendar.DAY_OF_MONTH, defaultDaysToAdd);

            // trigger at 20:00
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTimeInMillis();
        } else {
            // no previous notification: "defaultDaysToAdd" days from now, at 20:00
            Calendar calendar = Calendar.getInstance();
            // Adding to DAY_OF_MONTH carries into the next month, so day 28 of a 30-day month plus
            // 5 gives day 3 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, defaultDaysToAdd);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Non-null only while a PendingIntent for slot 12000 with the notification action exists,
     * which holds until cancelPremiumAlarm cancels it; it reports that PendingIntent, not whether
     * AlarmManager still has an alarm pending.
     */
    private boolean isPremiumAlarmSet() {
        Intent intent = createPremiumIntent(getPremiumNotifLastType());
        PendingIntent notificationIntent = PendingIntent.getBroadcast(getContext(),
                12000,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_NO_CREATE, false));

        return notificationIntent != null;
    }

    /**
     * Same existence lookup for slot 12100.
     */
    private boolean isResumeReadingAlarmSet() {
        Intent intent = createResumeReadingIntent();
        PendingIntent notificationIntent = PendingIntent.getBroadcast(getContext(),
                12100,
                intent,
                PendingIntentUtils.getFlags(PendingIntent.FLAG_NO_CREATE, false));
        return notificationIntent != null;
    }

    /**
     * The type is chosen before it is stored, so the alarm's extra and the stored type agree: a
     * stored 1 gives 2 in both calls here, since the time write between them leaves the type
     * unchanged.
     */
    private void schedulePremiumAlarm() {
        AlarmManager alarmManager =
                (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = createPremiumPendingIntent(getNextPremiumType());
        // Without an AlarmManager nothing is scheduled and the preferences stay as they were.
        if (alarmManager != null) {
            setAlarm(alarmManager, pendingIntent, computeNextTriggerTime(7, getPremiumNotifLastTime()));
            // Records when the alarm was set, not when it fires; the next call counts its 7 days
            // from this moment.
            getDefaultPreferences().edit().putLong(KEY_PREMIUM_NOTIF_LAST_TIME, System.currentTimeMillis()).apply();
            // Storing the type makes the next getNextPremiumType call flip it, so successive
            // premium alarms go 1, 2, 1, and so on; apply() updates the in-memory values at once
            // and writes to disk in the background.
            getDefaultPreferences().edit().putInt(KEY_PREMIUM_NOTIF_LAST_TYPE, getNextPremiumType()).apply();
        }
    }

    /**
     * Same as schedulePremiumAlarm for resume reading, with 5 days counted from the stored
     * resume-reading time and no type to store.
     */
    private void scheduleResumeReadingAlarm() {
        AlarmManager alarmManager =
                (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = createResumeReadingPendingIntent();
        if (alarmManager != null && pendingIntent != null) {
            setAlarm(alarmManager, pendingIntent, computeNextTriggerTime(5, getResumeReadingNotifLastTime()));
            getDefaultPreferences().edit().putLong(KEY_RESUME_READING_NOTIF_LAST_TIME, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void cancelPremiumNotification() {
        cancelPremiumAlarm(getContext());
    }

    @Override
    public void cancelResumeReadingNotification() {
        cancelResumeReadingAlarm(getContext());
    }

    /**
     * Schedule premium features notifications ONLY IF needed AND not scheduled already.
     * <p>
     * 1. Check the user subscription status
     * 2. if it's not subscribed and paid features are not enabled, schedule a premium notification at 20:00 in 7 days
     * 3. Schedule the resume reading notification if it is not set.
     */
    @Override
    public void scheduleNotifications(Context context,
                               LoggedUserViewModel loggedUserViewModel,
                               IsSubscribedViewModel isSubscribed) {
        // While notifications are disabled in NotificationPrefs, nothing is scheduled and nothing
        // is observed.
        if (NotificationPrefs.areNotificationsEnabled()) {
            // Combines user state and subscription state; the premium decision waits for the first
            // NotificationState this emits.
            final Notificator.NotificationStateLiveData stateLiveData =
                    new Notificator.NotificationStateLiveData(loggedUserViewModel.getUserState(), isSubscribed.getSubscriptionState());
            // The premium path runs only when slot 12000 is absent, so an existing premium alarm
            // is not moved by this call.
            if (!isPremiumAlarmSet()) {
                // register a stateLiveData callback
                stateLiveData.observeForever(new Observer<Notificator.NotificationStateLiveData.NotificationState>() {
                    @Override
                    public void onChanged(Notificator.NotificationStateLiveData.NotificationState result) {
                        // Schedules only when paid features are off and the user is not
                        // subscribed; either way the observer then removes itself, so only the
                        // first emitted state decides. observeForever must run on the main thread,
                        // and the observer stays registered until a value arrives.
                        if (!FeaturesManager.getInstance().isPaidEnabled() && !result.isSubscribed()) {
                            // unpaid scenario
                            schedulePremiumFromCallback(AlarmNotificationScheduler.this);
                        }
                        // de-register
                        stateLiveData.removeObserver(this);
                    }
                });
            }

            // Resume reading is scheduled at once and regardless of subscription, unlike the
            // premium path, which waits for the LiveData.
            if (!isResumeReadingAlarmSet())
                scheduleResumeReadingAlarm();
        }
    }

    /**
     * Schedule premium features notifications DISREGARDING the need for it and whether it was already scheduled.
     */
    @Override
    public void schedulePremiumNotification() {
        AlarmManager alarmManager =
                (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = createPremiumPendingIntent(getNextPremiumType());
        if (alarmManager != null) {
            // Passing 0L makes the trigger 7 days from now at 20:00, ignoring the stored premium
            // time; any existing premium alarm is replaced because the slot is the same.
            setAlarm(alarmManager, pendingIntent, computeNextTriggerTime(7, 0L));
            getDefaultPreferences().edit().putLong(KEY_PREMIUM_NOTIF_LAST_TIME, System.currentTimeMillis()).apply();
            getDefaultPreferences().edit().putInt(KEY_PREMIUM_NOTIF_LAST_TYPE, getNextPremiumType()).apply();
        }
    }

    @Override
    public void scheduleResumeReadingNotification() {
        AlarmManager alarmManager =
                (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = createResumeReadingPendingIntent();
        if (alarmManager != null && pendingIntent != null) {
            // As in the premium variant, 0L counts the 5 days from now, and any existing
            // resume-reading alarm is replaced.
            setAlarm(alarmManager, pendingIntent, computeNextTriggerTime(5, 0L));
            getDefaultPreferences().edit().putLong(KEY_RESUME_READING_NOTIF_LAST_TIME, System.currentTimeMillis()).apply();
        }
    }
}
