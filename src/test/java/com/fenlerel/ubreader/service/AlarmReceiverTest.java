/*
 * Drives the weekly app reminder through its stages under Robolectric. A broadcast schedules the
 * alarm, and each fire of that same alarm is checked against the state the test sets in between:
 * walk-through done, then subscription on. Two helpers share the fields: one finds the alarm by
 * the receiver its PendingIntent targets, and the other fires it and reads the posted
 * notification. The fires must stay in this order, since each expected title depends on the fires
 * before it.
 */
package com.fenlerel.ubreader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.fenlerel.ubreader.launcher.activity.FeaturesInfoActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.WelcomeScreenActivity;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.db.old.PurchasePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import testsupport.Alarms;
import testsupport.Device;

/**
 * The older reminder about the app: a first broadcast to AlarmReceiver sets its weekly alarm; when
 * that fires it opens the reader until the walk-through is done, then offers the features in turn
 * (its tap opens the library, which opens the features screen), and offers nothing to a subscribed user.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Alarms with no PendingIntent are skipped; the result is null when no scheduled alarm targets
     * AlarmReceiver.
     */
    private ShadowAlarmManager.ScheduledAlarm reminder() {
        return alarms.getScheduledAlarms().stream().filter(a -> a.operation != null
                && AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElse(null);
    }

    private Notification fire() {
        // Clearing first keeps a notification from an earlier fire from passing as this one's; the
        // method returns null when this fire posts nothing under id 10000.
        manager.cancelAll();
        alarms.fireAlarm(reminder());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getNotification(10000);
    }

    @Test
    public void theWeeklyReminderOpensTheReaderThenOffersTheFeaturesToAnUnpaidUserOnly() throws Exception {
        Device.prepare(app);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The first trigger is eight in the evening seven days out, as the helper computes it; the
        // repeat is 7 × 86,400,000 = 604,800,000 ms.
        assertEquals(Alarms.inDaysAtEightPm(7), reminder().getTriggerAtMs());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, reminder().getIntervalMs());

        assertEquals(app.getString(R.string.notification_open_reader_title), fire().extras.getString(Notification.EXTRA_TITLE));

        WelcomeScreenActivity.markWalkThroughDone();
        Notification first = fire();
        assertEquals(app.getString(R.string.notification_title_1), first.extras.getString(Notification.EXTRA_TITLE));
        Intent[] stack = shadowOf(first.contentIntent).getSavedIntents();
        Intent opens = stack[stack.length - 1];
        assertEquals(MyBooksActivity.class.getName(), opens.getComponent().getClassName());
        // Building the library with the tap's intent must make it start the features screen next.
        MyBooksActivity library = Robolectric.buildActivity(MyBooksActivity.class, opens).setup().get();
        assertEquals(FeaturesInfoActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        // A second fire moves on to the next feature's title rather than repeating the first.
        assertEquals(app.getString(R.string.notification_title_2), fire().extras.getString(Notification.EXTRA_TITLE));

        PurchasePrefs.setSubscribed(true);
        // Once subscribed, firing posts no notification at all.
        assertNull(fire());
    }
}
