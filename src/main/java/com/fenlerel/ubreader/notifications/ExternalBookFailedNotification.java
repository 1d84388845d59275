/*
 * Failure notice for an external book download, posted by NotificationFactory for key 7 with the
 * file name as title. It is neither ongoing nor auto-cancelled, so it stays until acted on or
 * swiped away. It carries two actions: Try again reopens ExternalBookDownloadActivity with the
 * book URI, and Dismiss broadcasts the notification id back to Notificator, which cancels it.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader_west.R;

public class ExternalBookFailedNotification extends BaseNotification {
    private final String title;
    @NonNull
    private final Uri externalBookUri;

    ExternalBookFailedNotification(int notificationId, @NonNull String title, @NonNull Uri externalBookUri) {
        super(notificationId);
        this.title = title;
        this.externalBookUri = externalBookUri;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

    @Override
    void configure(NotificationCompat.Builder builder, Context context) {
        // A maximum and value of 0 with indeterminate false removes any progress bar from the
        // builder.
        builder.setProgress(0, 0, false);
        builder.addAction(0, context.getResources().getString(R.string.try_again), createRetryIntent(context, getId(), externalBookUri));
        builder.addAction(0, context.getResources().getString(R.string.download_notification_failed_dismiss), createDismissIntent(context, getId()));
    }

    @Override
    public int getContentTextResId() {
        return R.string.download_notification_failed;
    }

    @Nullable
    @Override
    public String getContentText() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getLargeIconBitmap() {
        return null;
    }

    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_media365_notif_vector;
    }

    @Nullable
    @Override
    public String getTitleText() {
        return title;
    }

    /**
     * Uses the notification id as request code so each failed notification gets its own
     * PendingIntent; with FLAG_UPDATE_CURRENT, a repeat for the same id only refreshes the extra.
     */
    private static PendingIntent createDismissIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, Notificator.class);
        intent.putExtra(Notificator.EXTRA_DISMISS_NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent,
                AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Request code 0 is shared, so retry PendingIntents differ only by their intent data. Two
     * failures for the same URI therefore share one PendingIntent whose try-again id is
     * overwritten by the latest one.
     */
    private static PendingIntent createRetryIntent(Context context, int notificationId, Uri externalBookUri) {
        Intent intent = new Intent(context, ExternalBookDownloadActivity.class);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(externalBookUri);
        intent.putExtra(Notificator.EXTRA_TRY_AGAIN_DOWNLOAD_ID, notificationId);
        return PendingIntent.getActivity(context, 0, intent,
                AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        return null;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
