/*
 * Base for notifications about a book being read: it shows the book's title with a caller-supplied
 * cover bitmap as the large icon. Tapping it opens the PDF reader for PDF books and the EPUB
 * reader for any other type, passing the book info along. Subclasses can only be created inside
 * this package because the constructor is package-private. The notification cancels itself when
 * tapped, is not ongoing and has its progress bar cleared.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.fenlerel.ubreader_west.R;

import java.io.File;

public abstract class ReadingBookNotification extends BaseNotification {

    private final Media365BookInfo bookInfo;

    private final Bitmap largeIcon;

    ReadingBookNotification(
            int id,
            @NonNull Bitmap largeIcon,
            @NonNull Media365BookInfo bookInfo) {
        super(id);
        this.largeIcon = largeIcon;
        this.bookInfo = bookInfo;
    }

    @DrawableRes
    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_media365_notif_vector;
    }

    @StringRes
    @Override
    public int getTitleResId() {
        return 0;
    }

    @Nullable
    @Override
    public String getTitleText() {
        // An empty or null title falls back to the file name of the local path, so
        // /books/moby.epub gives moby.epub; with neither a title nor a path, null is returned.
        if (!TextUtils.isEmpty(bookInfo.getTitle())) {
            return bookInfo.getTitle();
        } else {
            String filePath = bookInfo.getLocalBookPath();

            if (filePath != null) {
                return new File(filePath).getName();
            }
        }

        return null;
    }

    @Nullable
    @Override
    public String getContentText() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getLargeIconBitmap() {
        return largeIcon;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        Intent notificationIntent;

        if (bookInfo.getFileType() == DocumentType.PDF) {
            notificationIntent = new Intent(context, PdfReadingActivity.class);
        } else {
            notificationIntent = new Intent(context, EpubReadingActivity.class);
        }

        // The book info travels as an intent extra, which requires it to be Parcelable or
        // Serializable.
        notificationIntent.putExtra("EXTRA_READING_BOOK", bookInfo);

        // With request code 0, and with extras not counting toward PendingIntent identity, all
        // notifications that open the same reader activity map to one PendingIntent.
        return PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    void configure(NotificationCompat.Builder builder, Context context) {
        builder.setProgress(0, 0, false);
    }
}
