/*
 * Receives notification broadcasts and turns each one into a posted system notification. A
 * broadcast carrying a dismiss id only cancels that notification. Any other broadcast waits,
 * through NotificationStateLiveData, for the logged user and subscription results to settle. A
 * background thread then asks NotificationFactory for the notification, lets
 * handleScheduledNotification book the next alarm, and posts the notification under its own id.
 * createNotificationChannels is a separate static entry that registers the channels from
 * UBReaderNotificationChannel on API 26 and later.
 */
package com.fenlerel.ubreader.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import timber.log.Timber;

public class Notificator extends BroadcastReceiver {
    /**
     * Keys for intent extras shared across the notification classes. NotificationFactory reads the
     * key, id, file name, progress, book info, download entry and external entry values; the
     * dismiss key is read here and set by ExternalBookFailedNotification.
     */
    public static final String EXTRA_NOTIFICATION_ACTION = "com.fenlerel.ubreader.NotificationAction";
    public static final String EXTRA_NOTIFICATION_ID = "com.fenlerel.ubreader.notificationId";
    public static final String EXTRA_NOTIFICATION_KEY = "com.fenlerel.ubreader.NotificationKey";
    public static final String EXTRA_PREMIUM_KEY = "com.fenlerel.ubreader.PremiumKey";
    public static final String EXTRA_RESULT_ACTIVITY_KEY = "com.fenlerel.ubreader.ResultActivityKey";
    public static final String EXTRA_BOOK_DOWNLOAD_STATE = "com.fenlerel.ubreader.BookDownloadState";
    public static final String EXTRA_BOOK_DOWNLOAD_PROGRESS = "com.fenlerel.ubreader.BookDownloadProgressKey";
    public static final String EXTRA_BOOK_FILE_NAME = "com.fenlerel.ubreader.BookFileName";
    public static final String EXTRA_BOOK_INFO = "com.fenlerel.ubreader.bookInfo";
    public static final String EXTRA_BOOK_DOWNLOAD_ENTRY = "com.fenlerel.ubreader.bookDownloadEntry";
    public static final String EXTRA_EXTERNAL_BOOK_ENTRY = "com.fenlerel.ubreader.externalBookEntry";
    public static final String EXTRA_TIPS_TRICKS_NOTIF_TYPE = "com.fenlerel.ubreader.tipsTricksNotifType";
    public static final String EXTRA_FILE_INDEXING_ID = "com.fenlerel.ubreader.fileIndexingId";
    public static final String EXTRA_FILE_INDEXING_CONTENT = "com.fenlerel.ubreader.fileIndexingContent";
    public static final String EXTRA_TRY_AGAIN_DOWNLOAD_ID = "com.fenlerel.ubreader.tryAgainDownloadId";
    public static final String EXTRA_DISMISS_NOTIFICATION_ID = "com.fenlerel.ubreader.dismissNotificationId";
    public static final String EXTRA_SWIPE_TO_DISMISS = "com.fenlerel.ubreader.swipeToDismissNotification";
    public static final String EXTRA_ACTION_ID = "com.fenlerel.ubreader.actionId";
    public static final String EXTRA_ACTION_CLOSING_BOOK = "com.fenlerel.ubreader.actionClosingBook";
    public static final String EXTRA_NEED_ADOBE_ID = "com.fenlerel.ubreader.needAdobeId";
    public static final String EXTRA_PREMIUM_NOTIF = "com.fenlerel.ubreader.PremiumNotif";
    public static final String EXTRA_RESUME_READING_NOTIF = "com.fenlerel.ubreader.ResumeReadingNotif";
    public static final String EXTRA_UB_READER_DOWNLOAD_NOTIF = "com.fenlerel.ubreader.UBReaderDownloadNotif";
    private static final String LOG_TAG = "Notificator";
    /**
     * Passed to every NotificationFactory so the resume-reading case can look up the last read
     * book.
     */
    @Inject
    GetBookInfoUseCase mGetLastReadBookUC;

    /**
     * Supplies the logged user state; the reference is cleared after the first settled state
     * arrives.
     */
    @Inject
    LoggedUserViewModel mLoggedUserVM;

    /**
     * Supplies the subscription state; the reference is cleared after the first settled state
     * arrives.
     */
    @Inject
    IsSubscribedViewModel mIsSubscribedVM;

    @Override
    public void onReceive(Context context, Intent intent) {
        LanguageHelper.applyLanguage(context);
        // Injection has to happen before the fields are read below; without it the view models and
        // the use case are null.
        AndroidInjection.inject(this, context);
        Timber.e("Received an Intent: %s", intent);

        // A dismiss request, as sent by the failed-download Dismiss action, only cancels the given
        // id. A value of -1 means the extra is absent, so normal handling continues.
        int dismisId = intent.getIntExtra(Notificator.EXTRA_DISMISS_NOTIFICATION_ID, -1);
        if (dismisId != -1) {
            dismissNotification(context, dismisId);
            return;
        }

        // Keeps the broadcast open until the notification is posted (null when delivered through
        // LocalBroadcastManager).
        final PendingResult pendingResult = goAsync();
        // Emits only after both sources have produced a non-loading result, so the factory
        // receives a settled user id and subscription flag.
        NotificationStateLiveData notificationStateLiveData = new NotificationStateLiveData(mLoggedUserVM.getUserState(), mIsSubscribedVM.getSubscriptionState());
        notificationStateLiveData.observeForever(new Observer<NotificationStateLiveData.NotificationState>() {
            // Runs on the worker thread and builds the notification for this intent with the
            // settled state. A null result (unknown key, suppressed premium, no last book) posts
            // nothing, but the caller still finishes the pending result.
            private void dispatchNotification(@NonNull final NotificationStateLiveData.NotificationState state, @NonNull Context context, @NonNull Intent intent) {
                UBReaderNotification n = new NotificationFactory(NotificationStateLiveData.NotificationState.extractUserId(state), NotificationStateLiveData.NotificationState.extractSubscribed(state), mGetLastReadBookUC).createNotification(context, intent);
                if (n == null) {
                    return;
                }
                // Schedules the next alarm for recurring notifications before posting this one.
                Notificator.dispatchNotification(Notificator.this, context, n);
                // Posting under n.getId() means a later notification with the same id replaces
                // this one.
                NotificationManagerCompat.from(context).notify(n.getId(), n.build(context));
            }

            @Override
            public void onChanged(@NonNull final NotificationStateLiveData.NotificationState result) {
                new Thread(() -> {
                    dispatchNotification(result, context, intent);
                    // finish() releases the broadcast kept alive by goAsync; the null check covers
                    // the case where goAsync returned null.
                    if (pendingResult != null)
                        pendingResult.finish();
                }).start();

                mLoggedUserVM = null;
                mIsSubscribedVM = null;
                notificationStateLiveData.removeObserver(this);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous observer reach handleScheduledNotification on the
     * enclosing receiver.
     */
    private static void dispatchNotification(final Notificator notificator, @NonNull Context context, @NonNull UBReaderNotification n) {
        notificator.handleScheduledNotification(context, n);
    }

    /**
     * Cancels by id with no tag, which matches notifications posted by onReceive, since they are
     * also posted without a tag.
     */
    private void dismissNotification(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }


    /**
     * Must be called on API 26 or later, and does nothing when the notification service is
     * unavailable. Both channels are registered in a single call.
     */
    @RequiresApi(api = 26)
    public static void createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // The enum id is already a String, so String.valueOf leaves it unchanged, giving channel
        // ids "0" and "1".
        NotificationChannel tipsTricksChannel = createChannel(String.valueOf(UBReaderNotificationChannel.TIPS_TRICKS_CHANNEL.getId()),
                UBReaderNotificationChannel.TIPS_TRICKS_CHANNEL.getChannelName(), UBReaderNotificationChannel.TIPS_TRICKS_CHANNEL.getImportance());

        NotificationChannel downloadChannel = createChannel(String.valueOf(UBReaderNotificationChannel.BOOK_DOWNLOAD_CHANNEL.getId()),
                UBReaderNotificationChannel.BOOK_DOWNLOAD_CHANNEL.getChannelName(), UBReaderNotificationChannel.BOOK_DOWNLOAD_CHANNEL.getImportance());

        List<NotificationChannel> channels = new ArrayList<>();
        channels.add(tipsTricksChannel);
        channels.add(downloadChannel);

        notificationManager.createNotificationChannels(channels);
    }

    @NonNull
    @RequiresApi(api = 26)
    private static NotificationChannel createChannel(String channelId, String channelName,
                                                     int importance) {
        // Each channel gets lights and vibration enabled. Importance comes from the enum, so
        // downloads use IMPORTANCE_LOW and tips use IMPORTANCE_DEFAULT.
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);
        channel.enableLights(true);
        channel.enableVibration(true);

        return channel;
    }

    /**
     * Chooses by notification id. 12000 is the id every PremiumUpsellNotification passes to its
     * superclass, so posting a premium upsell schedules the next premium alarm. 12100 schedules
     * the next resume-reading alarm, and any other id schedules nothing.
     */
    private void handleScheduledNotification(@NonNull Context context,
                                             @NonNull UBReaderNotification notification) {
        final int categoryId = notification.getId();
        switch (categoryId) {
            case 12000: {
                AlarmNotificationScheduler alarmScheduler = new AlarmNotificationScheduler(context);
                alarmScheduler.schedulePremiumNotification();
                break;
            }
            case 12100: {
                AlarmNotificationScheduler alarmScheduler = new AlarmNotificationScheduler(context);
                alarmScheduler.scheduleResumeReadingNotification();
                break;
            }
        }
    }

    /**
     * Emits the logged user's id and subscription state once both sources are known and none of them is loading.
     */
    public static class NotificationStateLiveData extends MediatorLiveData<NotificationStateLiveData.NotificationState> {

        /**
         * Latest result from each source; null until that source has emitted at least once.
         */
        private UCResultWrapper<UserModel> loggedUser = null;
        private UCResultWrapper<Boolean> subscription = null;

        public NotificationStateLiveData(LiveData<UCResultWrapper<UserModel>> loggedUserLD,
                                         LiveData<UCResultWrapper<Boolean>> isSubscribedLD) {
            addSource(loggedUserLD, c -> this.onUserChanged(c));
            addSource(isSubscribedLD, c -> this.onSubscriptionChanged(c));
        }

        /**
         * Publishes only when both results are present and neither is LOADING, and can publish
         * again on any later change. Example: a user result with id 42 arrives while the
         * subscription is LOADING, so nothing is set. When the subscription then arrives with data
         * false and the user is not subscribed, it sets state (42, false).
         */
        private void publishState() {
            if (loggedUser == null || subscription == null || loggedUser.status == UCExecutionStatus.LOADING || subscription.status == UCExecutionStatus.LOADING)
                return;
            // Subscribed if either the subscription result is true or the user model reports a
            // subscription; null data counts as not subscribed.
            boolean isSubscribed = Boolean.TRUE.equals(subscription.data) || Boolean.TRUE.equals(loggedUser.data != null && loggedUser.data.isSubscribed());
            // A result without user data yields user id 0.
            long userId = loggedUser.data == null ? 0 : loggedUser.data.getId();
            setValue(new NotificationState(userId, isSubscribed));
        }

        private void onUserChanged(UCResultWrapper user) {
            loggedUser = user;
            publishState();
        }

        private void onSubscriptionChanged(UCResultWrapper subscriptionResult) {
            subscription = subscriptionResult;
            publishState();
        }

        /**
         * Immutable pair of user id and subscription flag handed to NotificationFactory.
         */
        public static class NotificationState {
            private final long userId;
            private final boolean isSubscribed;

            NotificationState(long loggedUserId, boolean isSubscribed) {
                this.userId = loggedUserId;
                this.isSubscribed = isSubscribed;
            }

            /**
             * These static accessors return the same values as the getters below.
             */
            static boolean extractSubscribed(NotificationState state) {
                return state.isSubscribed;
            }

            static long extractUserId(NotificationState state) {
                return state.userId;
            }

            public long getUserId() {
                return userId;
            }

            public boolean isSubscribed() {
                return isSubscribed;
            }
        }
    }

}
