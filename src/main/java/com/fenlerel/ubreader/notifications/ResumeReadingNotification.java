/*
 * Describes a notification that invites the user back to their book. It shows a caller-given title
 * and cover with a fixed content string, and a tap brings up My Books with a reopen-book flag. It
 * uses the default channel, so before Android O build() also attaches the default notification
 * sound, and it is dismissed when tapped.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader_west.R;

/**
 * Notification that opens My Books and asks it to reopen the book when tapped.
 */
public class ResumeReadingNotification extends UBReaderNotification {

    /**
     * Same string as UBReaderNotification.RESUME_NOTIF_TAG. Posting with either tag and the same id
     * replaces the same notification.
     */
    public static final String RESUME_READING_NOTIF_TAG = "com.fenlerel.ubreader.ResumeReadingNotif";

    private final String title;

    private final Bitmap largeIcon;

    public ResumeReadingNotification(@NonNull String title, @NonNull Bitmap largeIcon) {
        // ID_DEFAULT and ID_RESUME_READING both equal 12100, so this id matches the category id
        // returned below.
        super(ID_DEFAULT);

        this.title = title;
        this.largeIcon = largeIcon;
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
        return title;
    }

    @StringRes
    @Override
    public int getContentTextResId() {
        return R.string.resume_reading_notification_content;
    }

    @Nullable
    @Override
    public String getContentText() {
        // Returning null makes build() fall back to the content string resource.
        return null;
    }

    @Nullable
    @Override
    public Bitmap getLargeIconBitmap() {
        // The given cover is used directly, so build() does not derive a large icon from the small
        // icon resource.
        return largeIcon;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing My Books in the task
        // before it is shown with the reopen flag.
        Intent notificationIntent = new Intent(context, MyBooksActivity.class)
                .putExtra("forwardFeatureReopenBook", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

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
    public int getCategoryId() {
        return ID_RESUME_READING;
    }

    @Override
    public int getChannelType() {
        return TYPE_DEFAULT;
    }

    /**
     * Nothing beyond the base setup is needed, since every property here is fixed at construction.
     */
    @Override
    void configure(NotificationCompat.Builder builder, Context context) {

    }
}
