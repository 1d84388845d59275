package com.fenlerel.ubreader.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader_west.R;
import com.fenlerel.util.BitmapUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A base class for showing notifications.
 * Usage:
 * 1) Extend it and define all the required static parts of the notification (android docs about notifs).
 * 2) Inside {@link #configure(NotificationCompat.Builder, Context)} you can set any additional properties that are dynamic.
 * For example it can populate layouts with certain data.
 * 3) When you create an instance build it ({@link UBReaderNotification#build}).
 * 4) To push the notif use a {@link android.app.NotificationManager} class.
 * <p>
 * Handles compatibility notif channels with a little help. But don't forget to configure them
 * ({@link android.app.NotificationChannel}).
 * <p>
 * If you extend {@link PremiumUpsellNotification} base class then check it out
 * for extra information.
 */
public abstract class UBReaderNotification {

    /**
     * ID_PREMIUM_BASE and ID_DOWNLOAD are both 12000. ID_RESUME_READING and ID_DEFAULT are both
     * 12100.
     */
    public static final int ID_PREMIUM_BASE = 12000;
    public static final int ID_DOWNLOAD = 12000;
    public static final int ID_RESUME_READING = 12100;
    public static final String PREMIUM_NOTIF_TAG = "com.fenlerel.ubreader.PremiumNotif";
    public static final String DOWNLOAD_NOTIF_TAG = "com.fenlerel.ubreader.UBReaderDownloadNotif";
    public static final String RESUME_NOTIF_TAG = "com.fenlerel.ubreader.ResumeReadingNotif";
    public static final int TYPE_DEFAULT = 0;
    /**
     * TYPE_HIGH, TYPE_PREMIUM and TYPE_LOW all equal 1, so they select the same channel.
     */
    public static final int TYPE_HIGH = 1;
    public static final int TYPE_PREMIUM = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_FORMAT = 5;
    public static final int TYPE_LOCK = 6;
    public static final int TYPE_SHORTCUT = 7;
    public static final int TYPE_ADFREE = 8;
    public static final int TYPE_UPDATE = 9;
    public static final int TYPE_IMPORT = 10;
    public static final int TYPE_REMINDER = 11;
    public static final int ID_DEFAULT = 12100;
    static final int TYPE_LOW = 1;
    private static final String CHANNEL_ADFREE =
            "com.fenlerel.ubreader.notifications.premium.adfree";
    private static final String CHANNEL_TTS =
            "com.fenlerel.ubreader.notifications.premium.tts";
    private static final String CHANNEL_FORMAT =
            "com.fenlerel.ubreader.notifications.premium.format";
    private static final String CHANNEL_LOCK =
            "com.fenlerel.ubreader.notifications.premium.lock";
    private static final String CHANNEL_SHORTCUT =
            "com.fenlerel.ubreader.notifications.premium.shortcut";
    private final int notificationId;

    UBReaderNotification(int notificationId) {
        this.notificationId = notificationId;
    }

    private String getContentText(Context context) {
        // Non-empty dynamic text wins. Empty or null text falls back to the resource, and resource
        // id 0 yields null, leaving no content line.
        if (TextUtils.isEmpty(getContentText())) {
            if (getContentTextResId() == 0) {
                return null;
            } else {
                return context.getString(getContentTextResId());
            }
        } else {
            return getContentText();
        }
    }

    private Bitmap getLargeIconBitmap(Context context) {
        // A null bitmap falls back to the drawable from getSmallIconResId(), converted to a
        // bitmap.
        if (getLargeIconBitmap() != null) {
            return getLargeIconBitmap();
        } else {
            Drawable drawable = BitmapUtils.getDrawable(context, getSmallIconResId());

            return BitmapUtils.toBitmap(drawable);
        }
    }

    /**
     * Returns importance related to the notif channel.
     */
    protected abstract int getChannelType();

    @ChannelId
    private String getChannelId() {
        // The channel id is the type as a string. TYPE_HIGH gives "1", and every other type, e.g.
        // TYPE_DOWNLOAD (2), gives "0". Channels with these ids must exist before posting on
        // Android O and later.
        switch (getChannelType()) {
            case TYPE_HIGH:
                return String.valueOf(TYPE_HIGH);

            default:
                return String.valueOf(TYPE_DEFAULT);
        }
    }

    private String getTitleText(Context context) {
        // Same precedence as the content text: non-empty dynamic title first, then the resource,
        // then null when the id is 0.
        if (TextUtils.isEmpty(getTitleText())) {
            if (getTitleResId() == 0) {
                return null;
            } else {
                return context.getString(getTitleResId());
            }
        } else {
            return getTitleText();
        }
    }

    protected abstract int getCategoryId();

    /**
     * Provides the icon resource id used for the large icon when no bitmap is given.
     */
    @DrawableRes
    protected abstract int getSmallIconResId();

    /**
     * Provides notification's title resource id.
     */
    @StringRes
    protected abstract int getTitleResId();

    /**
     * Provides notification's title text.
     * Takes precedence over the title resource when not empty.
     * Good for building something dynamic.
     */
    @Nullable
    protected abstract String getTitleText();

    /**
     * Provides notification's content text resource id.
     */
    @StringRes
    protected abstract int getContentTextResId();

    /**
     * Provides notification's content text.
     * Takes precedence over the content text resource when not empty.
     * Good for building something dynamic.
     */
    @Nullable
    protected abstract String getContentText();

    /**
     * Provides large icon's bitmap. Can be null.
     */
    @Nullable
    protected abstract Bitmap getLargeIconBitmap();

    /**
     * Provides a PendingIntent to be triggered when the user taps on the notification.
     */
    protected abstract PendingIntent createContentIntent(Context context);

    /**
     * Determines whether the notification is ongoing or not. For more - android SDK docs.
     */
    protected abstract boolean isOngoing();

    /**
     * Determines whether the notification should auto cancel or not. For more - android SDK docs.
     */
    protected abstract boolean isAutoCancel();

    abstract void configure(NotificationCompat.Builder builder, Context context);

    private void applyDefaults(NotificationCompat.Builder builder, Context context) {
        // The status bar icon is always this vector. getSmallIconResId() only feeds the large-icon
        // fallback.
        builder.setSmallIcon(R.drawable.ic_media365_notif_vector);
        builder.setLargeIcon(getLargeIconBitmap(context));
        builder.setColor(context.getResources().getColor(R.color.primary_color));
    }

    private void applySound(NotificationCompat.Builder builder) {
        // From Android O on, sound comes from the channel, so the builder sound is set only on
        // older versions and only for TYPE_DEFAULT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && getChannelType() == TYPE_DEFAULT) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationIdType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Importance {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelId {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationKind {
    }

    /**
     * Builds a notification.
     */
    public Notification build(Context context) {
        // NotificationCompat ignores the channel id on versions before O.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId());

        builder
                .setContentTitle(getTitleText(context))
                .setContentText(getContentText(context))
                .setAutoCancel(isAutoCancel())
                .setOngoing(isOngoing());

        // Sound and defaults are applied before configure, so a subclass can override them there.
        applySound(builder);
        applyDefaults(builder, context);

        // A null content intent leaves the notification without a tap action.
        PendingIntent intent = createContentIntent(context);

        if (intent != null) {
            builder.setContentIntent(intent);
        }

        // Runs last, after every common property, so values set here take precedence.
        configure(builder, context);

        return builder.build();
    }

    /**
     * Returns an id of the notification. Required for the {@link android.app.NotificationManager} class.
     */
    public int getId() {
        // Paired with a tag when posting. The same tag and id replace an existing notification.
        return notificationId;
    }
}
