/*
 * Describes the notification shown once an external book download has finished, and draws all of
 * its data from one download entry. The text is the last path segment of the entry's origin URI
 * or, failing that, its display name. Tapping it starts My Books with an import action that
 * carries the downloaded file path, the origin URI when that URI has a path, and a request to open
 * the book after import. It is dismissed on tap, is not ongoing, and clears any progress bar from
 * the builder.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.service.ExternalBookDownloadEntry;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader_west.R;

public class ExternalBookDownloadNotification extends BaseNotification {
    /**
     * Supplies both the content text and the extras of the tap intent; getFile() must be non-null
     * when the content intent is created, because its path is read twice there.
     */
    private final ExternalBookDownloadEntry downloadEntry;

    public ExternalBookDownloadNotification(
            int id,
            @NonNull ExternalBookDownloadEntry downloadEntry) {
        super(id);

        this.downloadEntry = downloadEntry;
    }

    @DrawableRes
    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_media365_notif_vector;
    }

    @StringRes
    @Override
    public int getTitleResId() {
        return R.string.download_completed;
    }

    @Nullable
    @Override
    public String getTitleText() {
        return null;
    }

    @StringRes
    @Override
    public int getContentTextResId() {
        return 0;
    }

    @Nullable
    @Override
    public String getContentText() {
        // getLastPathSegment() returns null for a URI with no path. The display name is used when
        // there is no origin URI or it has no last path segment.
        if (downloadEntry.getOriginUri() != null
                && downloadEntry.getOriginUri().getLastPathSegment() != null) {
            // For an origin URI whose path is /books/novel.epub, this yields novel.epub.
            return downloadEntry.getOriginUri().getLastPathSegment();
        } else {
            return downloadEntry.getDisplayName();
        }
    }

    @Nullable
    @Override
    public Bitmap getLargeIconBitmap() {
        return null;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        Intent notificationIntent = new Intent(context, MyBooksActivity.class)
                .setAction("com.fenlerel.intent.INTENT_ACTION_IMPORT_BOOK")
                .putExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_FILE_PATH",
                        downloadEntry.getFile().getPath());

        Uri originUri = downloadEntry.getOriginUri();

        // The origin URI extra is added only when the URI has a path, so whatever handles the
        // import must cope with it being absent.
        if (originUri != null && originUri.getPath() != null) {
            notificationIntent
                    .putExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_ORIGIN_URI",
                            originUri.toString());
        }

        notificationIntent
                .putExtra("com.fenlerel.intent.INTENT_EXTRA_OPEN_BOOK_AFTER_IMPORT", true);

        // A request code derived from the file path gives each import intent its own
        // PendingIntent, so a tap carries the file path of its own download.
        return PendingIntent.getActivity(
                context,
                downloadEntry.getFile().getPath().hashCode(),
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
        // A maximum and progress of 0, with indeterminate set to false, removes any progress bar
        // the builder carries, so the completed notification shows none.
        builder.setProgress(0, 0, false);
    }
}
