/*
 * Base for premium upsell notifications. It fixes id and category to 12000 and channel type to 0,
 * makes the notification auto-cancel on tap and not ongoing, and leaves title text, content text
 * and large icon null, so subclasses supply resource ids and icons. Tapping opens a back stack of
 * the book list topped by the subscribe screen.
 */
package com.fenlerel.ubreader.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.launcher.utils.AppUtils;

public abstract class PremiumUpsellNotification extends UBReaderNotification {

    /**
     * Every subclass shares id 12000, so a newer upsell replaces an older one, and Notificator
     * reschedules the premium alarm after posting it.
     */
    PremiumUpsellNotification() {
        super(12000);
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        // SubscribeActivity sits on top of MyBooksActivity, so pressing back from the subscribe
        // screen returns to the book list.
        TaskStackBuilder stack = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, MyBooksActivity.class);
        intent.putExtra("ARG_IS_GO_PREMIUM_SHOWN_AT_START", true);
        stack.addNextIntent(intent);

        intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "notification");
        stack.addNextIntent(intent);

        return stack.getPendingIntent(0, AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    @Override
    void configure(NotificationCompat.Builder builder, Context context) {
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public int getCategoryId() {
        return 12000;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Nullable
    @Override
    public String getTitleText() {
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
        return null;
    }
}
