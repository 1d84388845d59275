/*
 * Decides whether paid features are unlocked and tells registered listeners when that may have
 * changed. isPaidEnabled combines several sources: a token check answered by a separate key
 * service bound per Context, a local licence flag from TrialTracker, build properties, stored
 * purchase and subscription flags, and a paid broadcast seen by a receiver in this package. When
 * the service connects it is sent a hashed device key; its reply reaches ReplyHandler, which
 * compares the returned token with one computed locally and then notifies listeners. Maps of
 * listeners and bound contexts, keyed by Context, are updated under lock on the bind and unbind
 * paths. Daily per-feature limits are delegated to FeatureUsageTracker.
 */
package com.fenlerel.ubreader.features;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.collection.ArrayMap;

import com.zenrebex.reader.datasources.db.old.AppLaunchPrefs;
import com.zenrebex.reader.datasources.db.old.PurchasePrefs;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.adconsent.AdConsentManager;

import timber.log.Timber;

import app.trial.TrialTracker;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class FeaturesManager {
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_LOW = 3;
    /**
     * 101, 121 and 131 are sent to the service. 111 and 141 come back, and ReplyHandler matches
     * them by their literal numbers, so changing a constant here does not change the handler.
     */
    private static final int MSG_GET_KEY = 101;
    private static final int MSG_PAID_CHANGED = 141;
    private static final int MSG_REGISTER_LISTENER = 131;
    private static final int MSG_SET_SHOW = 121;
    private static final int MSG_TOKEN_RESULT = 111;
    /**
     * When a receiver registered with this action gets a broadcast whose context reports this
     * package name, the app is marked paid for the rest of the process.
     */
    public static final String PAID_ACTION = "com.fenlerel.app.ub.paid";
    private static final String KEY_PROPERTY_NAME = "key.property";
    private static final String TOKEN_PROPERTY_NAME = "token.property";
    private static final FeaturesManager INSTANCE;
    /**
     * Assigned once in the static initialiser, before INSTANCE exists; it is null if decoding
     * failed.
     */
    private static String bindAction = null;
    public static int featureVersion = 1;
    /**
     * Static and never cleared here, so a single paid broadcast keeps isPaidEnabled true until the
     * process ends.
     */
    private static boolean paidReceived = false;
    /**
     * Keyed by Context, so each screen holds at most one listener; registering again from the same
     * Context replaces the earlier one.
     */
    private final Map<Context, FeatureListener> featureListeners = new ArrayMap<>();
    /**
     * Records whether bindService succeeded for each Context. A second bind is skipped, and
     * unbinding happens only for contexts recorded as bound.
     */
    private final Map<Context, Boolean> boundContexts = new ArrayMap<>();
    private final Object lock = new Object();
    /**
     * ReplyHandler uses the no-argument Handler constructor, so it runs on the looper of the
     * thread that first loads this class.
     */
    private final Messenger replyMessenger = new Messenger(new ReplyHandler());
    private PaidStateListener replyListener = null;
    /**
     * Null until onServiceConnected and again after disconnection. sendShowState and
     * registerReplyListener use it without checking, so they need a live connection.
     */
    private Messenger serviceMessenger = null;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName className, IBinder service) {
            FeaturesManager.this.serviceMessenger = new Messenger(service);
            try {
                Message msg = Message.obtain(null, FeaturesManager.MSG_GET_KEY);
                msg.replyTo = FeaturesManager.this.replyMessenger;
                // The key is derived from the Android ID and today's date, as computeDeviceKey
                // shows.
                String key = computeDeviceKey();
                msg.getData().putString(FeaturesManager.KEY_PROPERTY_NAME, key);
                FeaturesManager.this.serviceMessenger.send(msg);
            } catch (RemoteException e) {
                Timber.i(e);
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName className) {
            FeaturesManager.this.serviceMessenger = null;
        }
    };
    /**
     * Set only by a token reply; it stays false if the service never answers.
     */
    private boolean paidVerified = false;
    /**
     * Read once when the singleton is built; after that it changes only through
     * refreshLocalPaidState.
     */
    private boolean hasLocalLicense = readLocalPaidFlag();
    /** Set by a screen whose next feature check is to read the local licence again. */
    private boolean forceRefresh;

    public interface PaidStateListener {
        void onPaidState(boolean paid);
    }

    public enum Features {
        TTS,
        LoockBook,
        Shortcut
    }

    static {
        String value;
        // The bind action is stored XOR-encoded and decoded at class load
        byte[] valueBytes = {84, 88, 90, 25, 90, 88, 85, 94, 68, 78, 68, 67, 82, 90, 68, 25, 66, 85, 69, 82, 86, 83, 82, 69, 25, 92, 82, 78, 25, 90, 86, 89, 82, 80, 82, 69, 25, 86, 66, 67, 95, 88, 69, 94, 77, 82};
        for (int i = 0; i < valueBytes.length; i++) {
            valueBytes[i] = (byte) (valueBytes[i] ^ 55);
        }
        // If UTF-8 is unavailable, bindAction becomes null and later bind intents carry no action.
        try {
            value = new String(valueBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = null;
        }
        bindAction = value;
        // INSTANCE is created last, so bindAction is already set before any instance method can
        // run.
        INSTANCE = new FeaturesManager();
    }

    private FeaturesManager() {
        BroadcastReceiver paidReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                if (!MSReaderApp.getAppContext().getPackageName().equals(context.getPackageName())) {
                    return;
                }
                FeaturesManager.paidReceived = true;
                notifyFeatureListeners();
            }
        };
        IntentFilter intentFilter = new IntentFilter(PAID_ACTION);
        // Registered once with the application context and never unregistered here;
        // RECEIVER_EXPORTED allows broadcasts sent from outside the app to reach it.
        MSReaderApp.getAppContext().registerReceiver(paidReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    private void notifyFeatureListeners() {
        List<FeatureListener> listeners;
        boolean enabled;
        synchronized (this.lock) {
            // Listeners are copied and state is read under the lock, then called outside it, so a
            // listener may register or unregister without disturbing the loop.
            // bindAndRegisterListener calls this while already holding the lock; Java monitors are
            // reentrant, so that call does not block.
            listeners = new ArrayList<>(this.featureListeners.values());
            enabled = isPaidEnabled();
        }
        for (FeatureListener listener : listeners) {
            listener.onFeaturesChanged(enabled);
        }
    }

    public static void recordAccessDate() {
        FeatureUsageTracker.updateLastDateAccessed();
    }

    /**
     * The record methods discard the tracker's boolean result, so a write that is skipped because
     * of a future stored date passes silently.
     */
    public static void recordLockBookAccess() {
        FeatureUsageTracker.tryRecordLockBookAccess();
    }

    public static void recordShortcutAccess() {
        FeatureUsageTracker.tryRecordShortcutAccess();
    }

    public static void recordTtsAccess() {
        FeatureUsageTracker.tryRecordTtsAccess();
    }

    public static boolean isLockBookAvailable() {
        return FeatureUsageTracker.isLockBookAllowed();
    }

    public static boolean isTtsAllowed() {
        return FeatureUsageTracker.isTtsAllowed();
    }

    public static boolean isShortcutAllowed() {
        return FeatureUsageTracker.isShortcutAllowed();
    }

    /**
     * Opens the app's page in the store app to rate it, or on the store's web site where no store
     * app is installed. Written from its caller (RateItActivity).
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // If no app handles the web URL either, that second ActivityNotFoundException is not
            // caught and reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static TrialTracker getLicenseState(Context context) {
        TrialTracker trialState = TrialTracker.getInstance();
        if (trialState == null) {
            // TrialTracker is initialised lazily with fixed arguments, only when no instance
            // exists yet.
            TrialTracker.initialize(context, 0, (short) 12, (short) 7, (short) 1);
            trialState = TrialTracker.getInstance();
        }
        return trialState;
    }

    private boolean readLocalPaidFlag() {
        // A local licence counts as present whenever the trial state reports that it has ended.
        return getLicenseState(MSReaderApp.getAppContext()).hasEnded();
    }

    private void refreshLocalPaidState() {
        // Once a local licence has been seen it is kept without being read again, unless
        // forceRefresh is set; a false flag is read again on every call.
        if (this.hasLocalLicense && !this.forceRefresh) {
            return;
        }
        this.hasLocalLicense = readLocalPaidFlag();
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public static FeaturesManager getInstance() {
        return INSTANCE;
    }

    public void registerFeatureListener(Context context, FeatureListener listener) {
        // Unlike bindAndRegisterListener, this does not lock, bind or notify.
        this.featureListeners.put(context, listener);
    }

    public void sendShowState(boolean state) {
        Message msg = Message.obtain(null, MSG_SET_SHOW);
        // The flag travels in arg1 as 1 or 0.
        msg.arg1 = state ? 1 : 0;
        try {
            this.serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }

    public boolean isTrialExpired() {
        // True when any paid path is on, when ads are paused, or when ad consent does not allow ad
        // requests.
        return isAnyFeatureEnabled() || AppLaunchPrefs.isAdsPaused() || !AdConsentManager.canRequestAds();
    }

    public void incrementLaunchCount(boolean incrementNow) {
        // The stored count rises by one only when incrementNow is true; for example, 4 becomes 5.
        long count = AppLaunchPrefs.getLaunchCount();
        if (incrementNow) {
            AppLaunchPrefs.setLaunchCount(1 + count);
        }
    }

    public void bindAndRegisterListener(Context context, FeatureListener listener) {
        synchronized (this.lock) {
            boolean wasBound = false;
            // A missing entry and a stored false both count as not bound, so a context whose
            // earlier bind failed is tried again.
            Boolean bound = this.boundContexts.get(context);
            if (bound != null && bound.booleanValue()) {
                wasBound = true;
            }
            if (!wasBound) {
                Intent intent = new Intent(bindAction);
                if (AppBuildProperties.getInstance().isBazaarBuild()) {
                    intent.setPackage("com.fenlerel.ubreader.bazaar.key");
                } else {
                    intent.setPackage("com.fenlerel.ubreader.key");
                }
                // Flag 1 is Context.BIND_AUTO_CREATE. The intent targets the bazaar key package or
                // the standard key package, depending on the build property.
                wasBound = context.bindService(intent, this.serviceConnection, 1);
                this.boundContexts.put(context, Boolean.valueOf(wasBound));
                if (!wasBound) {
                    context.unbindService(this.serviceConnection);
                }
            }
            // The local licence is refreshed before the listener is stored, so any notification
            // below reflects the current value.
            refreshLocalPaidState();
            this.featureListeners.put(context, listener);
            // Without a binding no token reply will arrive, so listeners get the current state at
            // once; when bound, notification waits for the service reply.
            if (!wasBound) {
                notifyFeatureListeners();
            }
        }
    }

    public void unbindPaidService(Context context) {
        synchronized (this.lock) {
            // Only contexts recorded as bound are unbound; the listener is removed in either case.
            Boolean wasBound = this.boundContexts.get(context);
            if (wasBound != null && wasBound.booleanValue()) {
                context.unbindService(this.serviceConnection);
                this.boundContexts.remove(context);
            }
        }
        this.featureListeners.remove(context);
    }

    public void registerReplyListener(PaidStateListener listener) {
        Message msg = Message.obtain(null, MSG_REGISTER_LISTENER);
        msg.replyTo = this.replyMessenger;
        try {
            // The listener is stored only after the send succeeds; a RemoteException leaves any
            // earlier listener in place.
            this.serviceMessenger.send(msg);
            this.replyListener = listener;
        } catch (RemoteException e) {
        }
    }

    public boolean isPaidEnabled() {
        // A verified token or a local licence decides the result without reading properties or
        // preferences.
        if (this.paidVerified || this.hasLocalLicense) {
            return true;
        }
        AppBuildProperties props = AppBuildProperties.getInstance();
        boolean paid = props.isPaid();
        boolean subscribed = PurchasePrefs.isSubscribed();
        boolean purchased = PurchasePrefs.isPurchased();
        // Any one of the broadcast, the build flag, a subscription or a purchase is enough. For
        // example, a subscribed user with no token and no licence still gets true.
        if (!paidReceived && !paid && !subscribed && !purchased && !this.paidVerified && !this.hasLocalLicense) {
            return false;
        }
        return true;
    }

    public boolean isAnyFeatureEnabled() {
        // The local flag is read fresh here, so a licence that ended the trial after
        // hasLocalLicense was cached still counts.
        return isPaidEnabled() || readLocalPaidFlag();
    }

    class ReplyHandler extends Handler {
        ReplyHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    // Only arg1 == 1 carries a token. Any other value leaves paidVerified
                    // unchanged and notifies no one.
                    if (msg.arg1 == 1) {
                        String token = msg.getData().getString(FeaturesManager.TOKEN_PROPERTY_NAME);
                        String current = computeDeviceToken();
                        // The token must equal the hash computed locally for today's date, so a
                        // reply computed for a different day fails. A null token compares as
                        // false.
                        FeaturesManager.this.paidVerified = current.equals(token);
                        notifyFeatureListeners();
                        break;
                    }
                    break;
                case 141:
                    // Relies on registerReplyListener having stored a listener; until then
                    // replyListener is null.
                    FeaturesManager.this.replyListener.onPaidState(msg.arg1 == 1);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Hashes the Android ID followed by the date, formatted year, day, month (yyyyddMM), and ":1",
     * so the key changes each day.
     */
    private String computeDeviceKey() {
        String androidId = Settings.Secure.getString(MSReaderApp.getAppContext().getContentResolver(), "android_id");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyddMM");
        String key = androidId + simpleDateFormat.format(calendar.getTime()) + ":1";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(key.getBytes(StandardCharsets.UTF_8));
            BigInteger info = new BigInteger(1, md.digest());
            // BigInteger.toString(16) drops leading zeros, so the hex string can be shorter than
            // 40 characters.
            return info.toString(16);
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, a fixed string is returned instead of a hash.
            return "UBReader";
        }
    }

    /**
     * Uses the same inputs as computeDeviceKey in a different order (date, ":1", Android ID), so
     * the key and the token differ for the same device and day.
     */
    private String computeDeviceToken() {
        String androidId = Settings.Secure.getString(MSReaderApp.getAppContext().getContentResolver(), "android_id");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyddMM");
        String token = simpleDateFormat.format(calendar.getTime()) + ":1" + androidId;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(token.getBytes(StandardCharsets.UTF_8));
            BigInteger info = new BigInteger(1, md.digest());
            return info.toString(16);
        } catch (NoSuchAlgorithmException e) {
            return "UBReader";
        }
    }
}
