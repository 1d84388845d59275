/*
 * Sends intents to the Notificator receiver as ordered broadcasts and reads what Robolectric's
 * notification manager has posted, checking titles, text, progress and the pending intents behind
 * actions. The postedAfter helper waits for the final receiver of the ordered broadcast before
 * reading the manager. One test removes the premium reminder alarm before posting the upsell to
 * see it set again; the last test calls NotificationFactory directly to check which upsells it
 * builds with its flag set and unset.
 */
package com.fenlerel.ubreader.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import testsupport.Alarms;
import testsupport.LibraryKt;
import testsupport.Screens;

/**
 * Notifications as the app posts them: a broadcast to Notificator, which the manifest declares and
 * the app's injector fills, and the alarms the scheduler sets for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificatorTest {

    /**
     * The final receiver flips a one-element array because an anonymous class can only capture
     * effectively final locals; the wait then polls that flag.
     */
    private static List<Notification> postedAfter(Application app, Intent broadcast) throws InterruptedException {
        // Notificator builds the notification on a thread of its own; the broadcast ends (as an alarm's
        // does, the alarm service then letting the process go) once the notification is posted.
        boolean[] ended = new boolean[1];
        // The result receiver runs only after the ordered broadcast has completed, so reaching it
        // means Notificator has finished its work for this intent.
        app.sendOrderedBroadcast(broadcast, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ended[0] = true;
            }
        }, null, 0, null, null);
        Screens.waitFor(() -> ended[0]);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far; Robolectric gives each test a new application,
        // so counts start from zero.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aDownloadProgressBroadcastPostsTheFileWithItsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With this key, id and a progress of 40, the posted notification is titled with the file
        // name and shows progress 40 out of 100.
        Intent intent = new Intent(app, Notificator.class)
                .putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 5)
                .putExtra(Notificator.EXTRA_NOTIFICATION_ID, 41)
                .putExtra(Notificator.EXTRA_BOOK_FILE_NAME, "small.epub")
                .putExtra(Notificator.EXTRA_BOOK_DOWNLOAD_PROGRESS, 40);

        List<Notification> posted = postedAfter(app, intent);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("small.epub", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void aFailedDownloadOffersTryAgainAndItsDismissTakesItAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Notificator.class)
                .putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 7)
                .putExtra(Notificator.EXTRA_NOTIFICATION_ID, 43)
                .putExtra(Notificator.EXTRA_BOOK_FILE_NAME, "sea.epub")
                .putExtra(Notificator.EXTRA_EXTERNAL_BOOK_ENTRY, "https://books.example/sea.epub");

        // The first action's intent opens the link activity with the failed entry as its data, so
        // tapping it retries the download.
        Notification failed = postedAfter(app, intent).get(0);

        assertEquals("sea.epub", failed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.download_notification_failed), failed.extras.getString(Notification.EXTRA_TEXT));
        Intent retry = shadowOf(failed.actions[0].actionIntent).getSavedIntent();
        assertEquals(ExternalBookDownloadActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("https://books.example/sea.epub", retry.getDataString());
        // Sending the second action and idling the main looper lets its receiver cancel the
        // notification, leaving none.
        failed.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aDuplicateBookIsPostedWithItsTextAndOpensItsReaderOnlyWhenTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Notificator.class)
                .putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 8)
                .putExtra(Notificator.EXTRA_NOTIFICATION_ID, 44)
                .putExtra(Notificator.EXTRA_BOOK_INFO, LibraryKt.bookInfo("The Sea", "/books/sea.epub"));

        Notification duplicate = postedAfter(app, intent).get(0);

        assertEquals("The Sea", duplicate.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.download_notification_duplicated), duplicate.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(EpubReadingActivity.class.getName(),
                shadowOf(duplicate.contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting alone starts no activity: the reader opens only through the content intent when
        // the notification is tapped.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnpaidUserGetsTheTtsUpsellAndItsNextAlarmIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The start set the premium reminder already: take it away to see the upsell set it again.
        new AlarmNotificationScheduler(app).cancelPremiumNotification();
        assertTrue(alarms.getScheduledAlarms().stream().noneMatch(a -> shadowOf(a.operation).getRequestCode() == 12000));
        Intent intent = new Intent(app, Notificator.class).putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 1);

        List<Notification> posted = postedAfter(app, intent);

        assertEquals(1, posted.size());
        assertEquals(app.getString(new PremiumTtsNotification().getTitleResId()),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The next reminder is expected seven days ahead at eight in the evening, as the Alarms
        // helper computes it.
        assertEquals(Alarms.inDaysAtEightPm(7), Alarms.set(12000).getTriggerAtMs());
    }

    @Test
    public void premiumUpsellsStayOffForASubscribedUser() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tts = new Intent().putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 1);
        Intent formats = new Intent().putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 2);

        // With the second constructor argument true both upsell keys give null; with it false the
        // second key gives a PremiumFormatsNotification.
        assertNull(new NotificationFactory(0L, true, null).createNotification(app, tts));
        assertNull(new NotificationFactory(0L, true, null).createNotification(app, formats));
        assertTrue(new NotificationFactory(0L, false, null).createNotification(app, formats) instanceof PremiumFormatsNotification);
    }
}
