/*
 * Notification for a finished book download, built for key 6 with the book's cover as large icon;
 * it only swaps in the download-complete content string.
 */
package com.fenlerel.ubreader.notifications;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader_west.R;

public class BookDownloadedNotification extends ReadingBookNotification {

    BookDownloadedNotification(
            int notificationId,
            @NonNull Bitmap largeIcon,
            @NonNull Media365BookInfo bookInfo) {
        super(notificationId, largeIcon, bookInfo);
    }

    @Override
    public int getContentTextResId() {
        return R.string.download_notification_complete;
    }
}
