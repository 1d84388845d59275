/*
 * Builds the notification object for an incoming Notificator intent. createNotification reads the
 * integer key extra and picks a notification class, pulling its id, file name, progress, book info
 * or download entry from other extras. Book-related cases also decode a cover thumbnail sized for
 * the screen density. The user id and subscription flag given at construction decide whether
 * premium upsells are produced and whose last read book the resume-reading case loads.
 */
package com.fenlerel.ubreader.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.service.ExternalBookDownloadEntry;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.util.BitmapUtils;

class NotificationFactory {
    /**
     * Used only by key 9, to fetch the last read book for loggedUserId.
     */
    private final GetBookInfoUseCase getLastReadBookUseCase;
    private final Long loggedUserId;
    /**
     * When true, or when paid features are enabled, keys 1 and 2 yield no notification.
     */
    private final boolean isSubscribed;

    NotificationFactory(Long loggedUserID, boolean isSubscribed, GetBookInfoUseCase getLastReadBookUC) {
        loggedUserId = loggedUserID;
        this.isSubscribed = isSubscribed;
        getLastReadBookUseCase = getLastReadBookUC;
    }

    /**
     * Returns null when the book has no cover path. The height is 64 scaled by density and the
     * width is two thirds of that: at xhdpi, 64 × 2 = 128 px high and (int)(128 × 0.6666667) = 85
     * px wide.
     */
    private static Bitmap loadCoverBitmap(Context context, Media365BookInfo bookInfo) {
        String coverPath = bookInfo.getCoverImageFilePath();
        if (coverPath != null) {
            final int iconSize = (int) (64 * getDensityScale(context));
            return BitmapUtils.decodeScaledBitmap(
                    coverPath, (int) (iconSize * 0.6666667f), iconSize);
        }
        return null;
    }

    @NonNull
    private String getResumeTitle(Context context, Media365BookInfo entity) {
        // Falls back to the file name when the title is null or empty.
        return context.getString(
                R.string.resume_reading_notification_title,
                !TextUtils.isEmpty(entity.getTitle()) ? entity.getTitle() : entity.getFileName());
    }

    /**
     * Maps only the six standard density buckets. Any other dpi value falls back to 1, which gives
     * a 64 px high, 42 px wide cover.
     */
    private static float getDensityScale(Context context) {
        final int density = context.getResources().getDisplayMetrics().densityDpi;

        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                return 0.75f;
            case DisplayMetrics.DENSITY_MEDIUM:
                return 1.f;
            case DisplayMetrics.DENSITY_HIGH:
                return 1.5f;
            case DisplayMetrics.DENSITY_XHIGH:
                return 2.f;
            case DisplayMetrics.DENSITY_XXHIGH:
                return 3.f;
            case DisplayMetrics.DENSITY_XXXHIGH:
                return 4.f;
            default:
                return 1.f;
        }
    }

    /**
     * Must run off the main thread because key 9 calls the use case and several keys decode
     * bitmaps. Returns null for an unknown or missing key (read as -1), for suppressed premium
     * keys, and when key 9 finds no book. A missing notification id extra becomes -1.
     */
    @WorkerThread
    @Nullable
    public UBReaderNotification createNotification(Context context, Intent intent) {
        final int notifKey = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_KEY, -1);
        switch (notifKey) {
            case 6:
                int notificationId = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_ID, -1);
                Media365BookInfo bookInfo = (Media365BookInfo) intent.getSerializableExtra(Notificator.EXTRA_BOOK_INFO);
                // Keys 6 and 8 read the same extras and differ only in the class they build.
                Bitmap bitmap = loadCoverBitmap(context, bookInfo);

                return new BookDownloadedNotification(notificationId, bitmap, bookInfo);
            case 8:
                notificationId = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_ID, -1);
                bookInfo = (Media365BookInfo) intent.getSerializableExtra(Notificator.EXTRA_BOOK_INFO);
                bitmap = loadCoverBitmap(context, bookInfo);

                return new DuplicateBookNotification(notificationId, bitmap, bookInfo);
            case 5:
                notificationId = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_ID, -1);
                String fileName = intent.getStringExtra(Notificator.EXTRA_BOOK_FILE_NAME);
                // Progress defaults to 0 when the extra is missing.
                int downloadProgress = intent.getIntExtra(Notificator.EXTRA_BOOK_DOWNLOAD_PROGRESS, 0);

                return new DownloadProgressNotification(notificationId, fileName, downloadProgress);
            case 7:
                notificationId = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_ID, -1);
                fileName = intent.getStringExtra(Notificator.EXTRA_BOOK_FILE_NAME);
                // The external entry extra is a string, parsed into the URI that the retry action
                // reopens.
                Uri uri = Uri.parse(intent.getStringExtra(Notificator.EXTRA_EXTERNAL_BOOK_ENTRY));

                return new ExternalBookFailedNotification(notificationId, fileName, uri);
            case 10:
                notificationId = intent.getIntExtra(Notificator.EXTRA_NOTIFICATION_ID, -1);
                ExternalBookDownloadEntry externalBookEntry = (ExternalBookDownloadEntry) intent.getSerializableExtra(Notificator.EXTRA_BOOK_DOWNLOAD_ENTRY);

                return new ExternalBookDownloadNotification(notificationId, externalBookEntry);
            case 1:
                if (FeaturesManager.getInstance().isPaidEnabled() || isSubscribed)
                    return null;
                return new PremiumTtsNotification();
            case 11:
                return new TtsRunningNotification();
            case 2:
                if (FeaturesManager.getInstance().isPaidEnabled() || isSubscribed)
                    return null;
                return new PremiumFormatsNotification();
            case 9:
                // Key 9 reads no extras; without a book it leaves the switch and reaches the final
                // return null.
                bookInfo = getLastReadBookUseCase.execute(loggedUserId, null);
                if (bookInfo != null) {
                    String contentTitle = getResumeTitle(context, bookInfo);
                    bitmap = loadCoverBitmap(context, bookInfo);
                    return new ResumeReadingNotification(contentTitle, bitmap);
                }
        }
        return null;
    }
}
