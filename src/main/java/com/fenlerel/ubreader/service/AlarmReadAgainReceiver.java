package com.fenlerel.ubreader.service;

import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * A {@link BroadcastReceiver} that listens to alarms and reminds the user
 * to continue reading.
 */
public class AlarmReadAgainReceiver extends AbstractNotificationReceiver {
    @Inject
    GetBookInfoUseCase getLastReadBookUC;

    /**
     * Nothing is shown when the last read book is null, for example when no book has been
     * opened yet. It is the library's last opened book (with no user loaded, user id 0, as the
     * library's reopen asks), read on a worker thread.
     */
    private void showContinueReadingNotification(final Context context) {
        Media365BookInfo bookInfoEntity = getLastReadBookUC.execute(0L, null);
        if (bookInfoEntity != null) {
            // The title format string takes the book title as its only argument.
            String title = String.format(context.getString(R.string.notification_continue_reading_title), bookInfoEntity.getTitle());
            String content = context.getString(R.string.notification_continue_reading_text);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notif_reader)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);

            Intent intent = new Intent(context, MyBooksActivity.class);
            // The extra key must match the one the launched activity reads, or the reopen request
            // is ignored.
            intent.putExtra("forwardFeatureReopenBook", true);

            showNotification(context, builder, intent);
        }
    }

    /**
     * While ReminderPrefs is not set up, this alarm only reschedules itself and shows nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the reminder is not set up.
        if (!ReminderPrefs.isSetUp()) {
            // Reschedule it.
            ReminderScheduler.scheduleReadAgain(context);
        } else {
            // Display a notification that offers to continue reading.
            AndroidInjection.inject(this, context);
            new Thread(() -> showContinueReadingNotification(context)).start();
        }
    }
}
