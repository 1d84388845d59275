package com.fenlerel.ubreader.service;

import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.WelcomeScreenActivity;
import com.fenlerel.ubreader_west.R;

/**
 * A {@link BroadcastReceiver} that listens to alarms for scheduling reminders
 * to users about using the app.
 */
public class AlarmReceiver extends AbstractNotificationReceiver implements
        FeatureListener {
    /**
     * Reminder steps 0, 1 and 2 select the three text variants. Any other step, including
     * negatives, uses the first. The step is incremented after every showing, so from the fourth
     * reminder on the first text is always used.
     */
    private void showReminderNotification() {
        // Create and show the notification.
        final String title, text;
        final int reminderStep = ReminderPrefs.getReminderStep();
        Context context = MSReaderApp.getAppContext();
        switch (reminderStep) {
            case 0:
                title = context.getString(R.string.notification_title_1);
                text = context.getString(R.string.notification_text_1);
                break;
            case 1:
                title = context.getString(R.string.notification_title_2);
                text = context.getString(R.string.notification_text_2);
                break;
            case 2:
                title = context.getString(R.string.notification_title_3);
                text = context.getString(R.string.notification_text_3);
                break;
            default:
                title = context.getString(R.string.notification_title_1);
                text = context.getString(R.string.notification_text_1);
                break;
        }
        Context appContext = MSReaderApp.getAppContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                appContext)
                .setSmallIcon(R.drawable.notif_reader).setContentTitle(title)
                .setContentText(text).setAutoCancel(true);
        final Intent intent = new Intent(appContext, MyBooksActivity.class);
        intent.putExtra("forwardFeatureInfoActivity", true);
        // Show the notification.
        showNotification(appContext, builder, intent);

        // Increment the reminder step.
        ReminderPrefs.setReminderStep(reminderStep + 1);
    }

    private void showOpenReaderNotification(final Context context) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notif_reader)
                .setContentTitle(context.getString(R.string.notification_open_reader_title))
                .setContentText(context.getString(R.string.notification_open_reader_content))
                .setAutoCancel(true);

        showNotification(context, builder, new Intent(context, MyBooksActivity.class));
    }

    /**
     * Called back after onReceive registers this receiver. The reminder is shown only when
     * paid features are not enabled, and the receiver lets go of the feature state either way.
     */
    @Override
    public void onFeaturesChanged(boolean enabled) {
        if (!enabled) {
            showReminderNotification();
        }
        FeaturesManager.getInstance().unbindPaidService(MSReaderApp.getAppContext());
    }

    /**
     * There are three outcomes: reschedule when reminders are not set up, an open-reader
     * notification until the walkthrough is done, and otherwise a reminder that waits for the
     * feature state.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the reminder is not set up.
        if (!ReminderPrefs.isSetUp()) {
            // Reschedule it.
            ReminderScheduler.scheduleReminder(context);
        } else if (!WelcomeScreenActivity.isWalkThroughDone()) {
            // Display a notification that opens the reader.
            showOpenReaderNotification(context);
        } else {
            // Register a feature listener in order to show specific notifications based on
            // features status changes.
            FeaturesManager.getInstance().bindAndRegisterListener(MSReaderApp.getAppContext(), this);
        }
    }
}
