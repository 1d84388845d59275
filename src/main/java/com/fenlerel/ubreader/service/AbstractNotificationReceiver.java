/*
 * Posts notifications for its receiver subclasses, which build the notification and the target
 * intent and then call showNotification. The intent is placed on a back stack taken from
 * MyBooksActivity's declared parents and wrapped in a pending intent that becomes the tap action.
 * The notification is then posted through the system NotificationManager.
 */
package com.fenlerel.ubreader.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.utils.PendingIntentUtils;
import com.fenlerel.ubreader.notifications.UBReaderNotificationChannel;

public abstract class AbstractNotificationReceiver extends BroadcastReceiver {
    /**
     * Every post uses this one id, and no shown code changes it, so a newer notification from
     * these receivers replaces the one still showing.
     */
    private static int notificationId = 10000;

    /**
     * Show a notification.
     */
    protected void showNotification(final Context context,
                                    NotificationCompat.Builder builder, Intent intent) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(context);
        stackBuilder.addParentStack(MyBooksActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT, passed through PendingIntentUtils.getFlags,
        // means a matching earlier pending intent is reused and its extras are replaced by this
        // intent's.
        final PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                );
        builder.setContentIntent(resultPendingIntent);
        // Android posts no notification without a channel: these go to the app's tips channel.
        builder.setChannelId(UBReaderNotificationChannel.TIPS_TRICKS_CHANNEL.getId());
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, builder.build());
    }
}
