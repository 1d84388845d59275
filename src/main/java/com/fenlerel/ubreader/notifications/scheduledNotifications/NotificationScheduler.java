/*
 * Base for notification schedulers. It holds the Context and reads the preference state that
 * subclasses write after scheduling: the last premium time, the last resume-reading time and the
 * last premium type. From the last premium type it derives the next one.
 */
package com.fenlerel.ubreader.notifications.scheduledNotifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

public abstract class NotificationScheduler {

    static final int DELAY_MILLIS = 1000 * 60; // one minute;
    private final Context context;

    NotificationScheduler(Context context) {
        this.context = context;
    }

    static final String KEY_PREMIUM_NOTIF_LAST_TIME = "premium_notif_last_time";
    static final String KEY_PREMIUM_NOTIF_LAST_TYPE = "premium_notif_last_type";
    static final String KEY_RESUME_READING_NOTIF_LAST_TIME = "resume_reading_notif_last_time";

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    Context getContext() {
        return context;
    }

    long getPremiumNotifLastTime() {
        // Returns -1 when nothing is stored; computeNextTriggerTime treats any value not above 0
        // as no previous notification.
        return getPreferences().getLong(KEY_PREMIUM_NOTIF_LAST_TIME, -1);
    }

    int getPremiumNotifLastType() {
        int type = getPreferences().getInt(KEY_PREMIUM_NOTIF_LAST_TYPE, -1);
        // A missing type (-1) reads as 1.
        return type == -1 ? 1 : type;
    }

    /**
     * Alternates the premium type: a stored 1 gives 2, while a missing value (-1), 2 or any other
     * value gives 1.
     */
    int getNextPremiumType() {
        int lastType = getPreferences().getInt(KEY_PREMIUM_NOTIF_LAST_TYPE, -1);

        if (lastType != 1) {
            return 1;
        } else {
            return 2;
        }
    }

    long getResumeReadingNotifLastTime() {
        // Same -1 default as the premium time.
        return getPreferences().getLong(KEY_RESUME_READING_NOTIF_LAST_TIME, -1);
    }



    public abstract void scheduleNotifications(Context context,
                                        LoggedUserViewModel loggedUserViewModel,
                                        IsSubscribedViewModel isSubscribed);


    public abstract void schedulePremiumNotification();

    public abstract void scheduleResumeReadingNotification();

    public abstract void cancelPremiumNotification();
    public abstract void cancelResumeReadingNotification();
}
