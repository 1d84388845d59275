package com.fenlerel.ubreader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Alarms do not survive a restart of the device: on boot this schedules the premium and the
 * resume-reading notifications again, as the app does when it starts.
 */
public class StartAtBootServiceReceiver extends BroadcastReceiver {
    @Inject
    LoggedUserViewModel mLoggedUserVM;

    @Inject
    IsSubscribedViewModel mIsSubscribedVM;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        AndroidInjection.inject(this, context);
        new AlarmNotificationScheduler(context)
                .scheduleNotifications(context, mLoggedUserVM, mIsSubscribedVM);
    }
}
