/*
 * Ongoing progress notification for a book download, built by NotificationFactory for key 5 with
 * the file name as title. It has no content text, large icon or tap action, so between updates
 * only the title and the progress bar can differ.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader_west.R;

public class DownloadProgressNotification extends BaseNotification {
    @NonNull
    private final String title;
    /**
     * Percentage of the download, read against a fixed maximum of 100; for example, 45 fills 45%
     * of the bar.
     */
    private final int progress;

    public DownloadProgressNotification(int notificationId, @NonNull String title, int progress) {
        super(notificationId);
        this.title = title;
        this.progress = progress;
    }

    /**
     * Ongoing keeps the user from swiping it away while updates keep arriving, and auto-cancel
     * stays off because tapping does nothing.
     */
    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

    @Override
    void configure(NotificationCompat.Builder builder, Context context) {
        // Determinate bar; values outside 0 to 100 are not clamped here.
        builder.setProgress(100, progress, false);
    }

    @Nullable
    @Override
    public String getTitleText() {
        return title;
    }

    @Nullable
    @Override
    public String getContentText() {
        return null;
    }

    @Override
    public int getContentTextResId() {
        return 0;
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

    @Override
    public PendingIntent createContentIntent(Context context) {
        return null;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
