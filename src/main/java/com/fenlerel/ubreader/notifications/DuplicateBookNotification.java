/*
 * Variant of the download-complete notification built for key 8 from the same book info and cover;
 * only the content string differs, using the duplicate-download text.
 */
package com.fenlerel.ubreader.notifications;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader_west.R;

public class DuplicateBookNotification extends ReadingBookNotification {

    DuplicateBookNotification(
            int notificationId,
            @NonNull Bitmap largeIcon,
            @NonNull Media365BookInfo bookInfo) {
        super(notificationId, largeIcon, bookInfo);
    }

    @Override
    public int getContentTextResId() {
        return R.string.download_notification_duplicated;
    }
}
