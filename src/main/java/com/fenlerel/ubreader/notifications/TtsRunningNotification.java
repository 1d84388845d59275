/*
 * Describes the persistent notification shown while text-to-speech runs: the app name as title, a
 * TTS label as content, and a tap that opens the PDF reader with no extras. It is ongoing and not
 * auto-cancelled, so it stays until code cancels it. It is posted on the high channel, so build()
 * attaches no sound before Android O.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.fenlerel.ubreader_west.R;

public class TtsRunningNotification extends UBReaderNotification {

    public static final String TTS_RUNNING_NOTIF_TAG = "com.fenlerel.ubreader.TTSRunningNotification";

    public TtsRunningNotification() {
        super(ID_DEFAULT);
    }

    @DrawableRes
    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_media365_notif_vector;
    }

    @StringRes
    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Nullable
    @Override
    public String getTitleText() {
        return null;
    }

    @StringRes
    @Override
    public int getContentTextResId() {
        return R.string.lbl_tts;
    }

    @Nullable
    @Override
    public String getContentText() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getLargeIconBitmap() {
        // With no bitmap here, build() turns the ic_media365_notif_vector drawable into the large
        // icon.
        return null;
    }

    @Override
    public int getId() {
        // getId() reports 0 here, not the ID_DEFAULT given to the constructor.
        return 0;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        Intent notificationIntent = new Intent(context, PdfReadingActivity.class);
        // Request code 0 and an intent without extras mean every TTS notification shares the same
        // PendingIntent.
        return PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

    @Override
    public int getCategoryId() {
        return ID_DEFAULT;
    }

    @Override
    public int getChannelType() {
        return TYPE_HIGH;
    }

    @Override
    void configure(NotificationCompat.Builder builder, Context context) {

    }
}
