/*
 * Application subclass that sets up process-wide state at start. It stores the app context in a
 * static field, then wires notifications, Firebase, Dagger field injection and WorkManager. After
 * that it runs main-process-only work, such as scheduling notifications and, on first launch,
 * reading the install referrer. The static helpers for pixel conversion, screen metrics and
 * resource flags read appContext, so they work only after onCreate has called setAppContext. The
 * referrer path runs fetchInstallReferrer, handleReferrer, getReferrerParameter, parseContentUri
 * and openBookDownload in that order, turning a utm_content value into a download screen.
 */
package com.fenlerel.ubreader;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.work.WorkManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.analytics.tracking.android.Tracker;
import com.google.firebase.FirebaseApp;
import com.zenrebex.reader.datasources.db.old.AppLaunchPrefs;
import com.zenrebex.reader.datasources.db.old.HiddenMarksPrefs;
import com.zenrebex.reader.di.datasource.DataSourceWorkerFactory;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.remoteconfig.viewmodels.RemoteConfigViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.RefreshViewModel;
import com.zenrebex.reader.renderer.zlibrary.ui.android.library.ZLAndroidApplication;
import com.fenlerel.ubreader.adconsent.AdConsentManager;
import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs;
import com.fenlerel.ubreader.notifications.Notificator;
import com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler;
import com.fenlerel.ubreader.signin.di.components.DaggerAppComponent;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Main class of the app. Responsible for storing application context and initializing dependencies.
 */
public class MSReaderApp extends ZLAndroidApplication implements HasAndroidInjector {

    private static final int STATE_NONE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_DONE = 3;
    public static final String APP_TAG = "ubReader";
    /**
     * Set in onCreate from the screen-layout size class; false until then.
     */
    private static boolean largeScreen;
    /**
     * Set in onCreate from the xlarge size class; setTablet can overwrite it later.
     */
    private static boolean tablet;

    static {
        System.loadLibrary(BuildConfig.FLAVOR);
    }

    /**
     * Shared by every static helper in this class; null until onCreate calls setAppContext, so
     * helpers that read resources through it fail if called earlier.
     */
    private static Context appContext;

    /**
     * Cache filled by isMainProcessByPid once ActivityManager reports this process; it stays null
     * when no entry matches, so the lookup repeats on the next call.
     */
    private String processName;

    /**
     * Injected fields are package-private so MSReaderAppMembersInjector in this package can assign
     * them directly; they stay null until the component's inject call in onCreate.
     */
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    LoggedUserViewModel loggedUserViewModel;

    @Inject
    IsSubscribedViewModel isSubscribedViewModel;

    @Inject
    RefreshViewModel rootCheckViewModel;

    @Inject
    public RemoteConfigViewModel remoteConfigViewModel;

    @Inject
    DataSourceWorkerFactory workerFactory;

    /**
     * Scales by display density and truncates toward zero: 3 dp at density 1.5 gives 4.5, returned
     * as 4.
     */
    public static int dpToPx(final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                appContext.getResources().getDisplayMetrics());
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale: 30 px at a scaled density of
     * 2.0 gives 15.
     */
    public static float pxToSp(final Context context, final float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Millimetres go through the display's horizontal dpi before truncation: 10 mm at 254 xdpi
     * gives 100 px.
     */
    public static int mmToPx(final int mmValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmValue,
                appContext.getResources().getDisplayMetrics());
    }

    /**
     * Inverse of the density scaling, with no rounding: 90 px at density 3.0 gives 30.0.
     */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getDensityDpi() {
        return appContext.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Created lazily by getTracker.
     */
    private static Tracker tracker;

    public static boolean isTablet() {
        return tablet;
    }

    /** The application's context. */
    public static Context getContext() {
        return appContext;
    }

    /** Whether the older store's catalogue shows its sort order header. */
    public static boolean hasSortOrder() {
        return appContext.getResources().getBoolean(com.fenlerel.ubreader_west.R.bool.sort_order_enabled);
    }

    /** Whether the older store keeps a wish list (of books not on sale yet). */
    public static boolean isWishListEnabled() {
        return appContext.getResources().getBoolean(com.fenlerel.ubreader_west.R.bool.wish_list_enabled);
    }

    /** The app's older database, opened on first use. */
    public static android.database.sqlite.SQLiteDatabase getDatabase() {
        return com.zenrebex.reader.datasources.db.old.DbConnectionHolder.getInstance().getDatabase();
    }

    /** The analytics tracker of the older store's screens. */
    public static synchronized Tracker getTracker() {
        // The method is synchronized on the class, so two threads calling at once cannot each
        // create a tracker.
        if (tracker == null)
            tracker = new Tracker(BuildConfig.APPLICATION_ID);
        return tracker;
    }

    /**
     * Called from onCreate; any other call replaces the context that every static helper reads.
     */
    public static void setAppContext(final Context appContext) {
        MSReaderApp.appContext = appContext;
    }

    public static void setTablet(final boolean tabletContent) {
        tablet = tabletContent;
    }

    /**
     * MultiDex is installed before anything else here. The system language and locales are
     * recorded in LanguageHelper before applyLanguage wraps the base context, and the wrapped
     * context is what the superclass attaches.
     */
    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(this);
        LanguageHelper.defaultLanguageCode = base.getResources().getConfiguration().getLocales().get(0).getLanguage();
        LanguageHelper.systemLocales = base.getResources().getConfiguration().getLocales();
        base = LanguageHelper.applyLanguage(base);
        super.attachBaseContext(base);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * Records the new system locale on each configuration change, then reapplies the language to
     * the base context before the superclass handles the change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LanguageHelper.defaultLanguageCode = newConfig.getLocales().get(0).getLanguage();
        LanguageHelper.systemLocales = newConfig.getLocales();
        LanguageHelper.applyLanguage(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android P, WebView data directories cannot be shared between an app's processes, so
        // each process gets a suffix taken from its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // Must come before the screen-size checks further down, which read appContext, and before
        // any static helper is used.
        setAppContext(this);
        // Initialize FeatureManager
        FeaturesManager.getInstance();
        // Listen for any notification  action
        final IntentFilter intentFilter = new IntentFilter();
        // Only local broadcasts with this action reach the Notificator; the receiver is registered
        // for the life of the process.
        intentFilter.addAction("com.fenlerel.ubreader.NotificationAction");
        final Notificator notificator = new Notificator();
        LocalBroadcastManager.getInstance(this).registerReceiver(notificator, intentFilter);

        // Notification channels exist only from API 26, so older versions skip creating them.
        if (Build.VERSION.SDK_INT >= 26) { // Create notification channel on Android 8+
            Notificator.createNotificationChannels(this);
        }

        FirebaseApp.initializeApp(this);

        // Fills every @Inject field; the WorkManager setup, the remote-config observer and the
        // ad-consent call below read those fields, so this must run before them.
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .inject(this);

        // Gives WorkManager the injected worker factory so workers receive their dependencies from
        // it; WorkManager accepts this initialization only once per process.
        WorkManager.initialize(
                this,
                new androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build()
        );
        // The two checks test different size classes, so at most one of largeScreen and tablet is
        // true afterwards.
        largeScreen = isLargeScreenLayout(appContext);
        tablet = isXLargeScreenLayout(appContext);

        // observeForever has no lifecycle owner. The observer removes itself at the first status
        // other than LOADING, so the refresh runs at most once and only in the main process.
        final LiveData<UCResultWrapper<Void>> syncStatus = remoteConfigViewModel.getSyncStatus();

        syncStatus.observeForever(new Observer<UCResultWrapper<Void>>() {
            @Override
            public void onChanged(UCResultWrapper<Void> objectResultWrapper) {
                if(objectResultWrapper.status != UCExecutionStatus.LOADING) {
                    syncStatus.removeObserver(this);

                    if(checkMainProcess(MSReaderApp.this)) {
                        rootCheckViewModel.refresh();
                    }
                }
            }
        });




        // Notification scheduling, first-launch bookkeeping and the referrer lookup run only in
        // the main process, so other processes that create this Application do not repeat them.
        if (isMainProcess()) {
            new AlarmNotificationScheduler(appContext)
                    .scheduleNotifications(this, loggedUserViewModel, isSubscribedViewModel);
            // On first launch, stores the launch time and starts the asynchronous referrer lookup.
            if (EulaPrefs.isFirstLaunch()) {
                AppLaunchPrefs.setFirstLaunchDate(System.currentTimeMillis());
                fetchInstallReferrer();
            }
            // Written only when no stored value exists; isOptedOut returns false, so the value
            // written is true.
            if (!HiddenMarksPrefs.hasHideUserMarksSetting()) {
                HiddenMarksPrefs.setHideUserMarks(!isOptedOut());
            }
        }
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
        // Runs in every process after injection, passing the ad-free flag from the injected
        // remote-config view model.
        AdConsentManager.init(this, remoteConfigViewModel.isAdFree());
    }

    @Override
    public void onTerminate() {
        Timber.i("MSReaderApp terminated");
        Timber.i("MSReaderApp terminated");
        Timber.i("MSReaderApp terminated");
        Timber.i("MSReaderApp terminated");
        Timber.i("MSReaderApp terminated");
        super.onTerminate();
    }

    /**
     * Masks screenLayout down to its size bits and compares them with one size class; an xlarge
     * device gives false here and true in isXLargeScreenLayout.
     */
    private boolean isLargeScreenLayout(final Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private boolean isXLargeScreenLayout(final Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments, so reading until the first 0 (or end of
     * file, -1) yields the process name, one char per byte under ISO-8859-1. A read failure is
     * logged and leaves the builder empty, which hands the decision to isMainProcessByPid. A
     * secondary process named like applicationId:suffix does not equal the application ID.
     */
    private boolean isMainProcess() {
        StringBuilder cmdline = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), StandardCharsets.ISO_8859_1))) {

            int c;
            while ((c = reader.read()) > 0) {
                cmdline.append((char) c);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (cmdline.length() > 0) {
            return BuildConfig.APPLICATION_ID.equals(cmdline.toString());
        }
        return isMainProcessByPid();
    }

    /**
     * Finds this PID among the running processes and compares its name with the application ID. A
     * found entry caches the name; a null or empty list, or no matching PID, returns false without
     * caching.
     */
    private boolean isMainProcessByPid() {
        if (processName == null) {
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null && processInfos.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid) {
                        processName = info.processName;
                        return processName.equals(BuildConfig.APPLICATION_ID);
                    }
                }
            }
            return false;
        } else {
            return processName.equals(BuildConfig.APPLICATION_ID);
        }
    }

    /**
     * Takes the first occurrence of targetParam and skips one separator character after it. For
     * "a=1&utm_content=x&b=2", keyIndex is 4, valueIndex is 4+11+1=16, and the next "&" is at 17,
     * giving "x". With no later "&" the value runs to the end; an empty key, a missing key, or
     * nothing after the separator returns null.
     */
    @Nullable
    private String getReferrerParameter(@NonNull final String source, final String targetParam) {
        if (TextUtils.isEmpty(targetParam))
            return null;

        int keyIndex;
        if ((keyIndex = source.indexOf(targetParam)) < 0) {
            return null;
        }

        int valueIndex;
        if ((valueIndex = keyIndex + targetParam.length() + 1) > source.length() - 1) {
            return null;
        }

        int sepIndex;
        if ((sepIndex = source.indexOf("&", valueIndex)) < valueIndex) {
            sepIndex = source.length();
        }

        return source.substring(valueIndex, sepIndex);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity.
     */
    private void openBookDownload(final String url, final String mime) {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(this, ExternalBookDownloadActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mime);
        startActivity(intent);
    }

    @NonNull
    private String[] parseContentUri(final String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            if (adUrl.contains(RAW_PREFIX + ":")) {
                String builtUrl = adUrl.substring(adUrl.indexOf(RAW_PREFIX + ":")).replace("raw:", FILE_SCHEME_PREFIX);
                return new String[]{builtUrl, ""};
            } else {
                String separator = ":";
                if (!adUrl.contains(":")) separator = "";
                String[] contents = adUrl.split(separator);

                if (contents.length == 3) {
                    return new String[]{contents[0] + separator + contents[1], contents[2]};

                } else if (contents.length == 2) {
                    return new String[]{contents[0] + separator + contents[1], ""};

                } else if (contents.length == 1) {
                    return new String[]{adUrl, ""};
                }
            }
        }
        return new String[] {"", ""};
    }

    /**
     * Connects to the install-referrer service asynchronously. Results arrive in the listener, and
     * only an OK response reads the referrer, passes it to handleReferrer and ends the connection.
     * DEVELOPER_ERROR is logged; the other listed responses do nothing.
     */
    private void fetchInstallReferrer() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            final ReferrerDetails response = referrerClient.getInstallReferrer();
                            handleReferrer(response.getInstallReferrer());
                            referrerClient.endConnection();
                        } catch (RemoteException e) {
                        }
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        Timber.e(new RuntimeException("Developer error!!!"), "onInstallReferrerSetupFinished:");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * URL-decodes the referrer, extracts utm_content and, when it is non-empty, opens the download
     * screen with the parsed URL and MIME type; an empty referrer or a missing parameter does
     * nothing.
     */
    private void handleReferrer(final String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            final String decodedReferrer = Uri.decode(referrer);
            String param;
            if (!TextUtils.isEmpty(param = getReferrerParameter(decodedReferrer, UTM_CONTENT_PARAM))) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY);
                final String[] contentParts = parseContentUri(param);
                openBookDownload(contentParts[0], contentParts[1]);
            }
        }
    }

    private boolean isOptedOut() {
        return false;
    }

    /**
     * Static bridge to isMainProcess, used by the remote-config observer in onCreate.
     */
    static boolean checkMainProcess(MSReaderApp app) {
        return app.isMainProcess();
    }

    static void handleReferrerFor(MSReaderApp app, String ref) {
        app.handleReferrer(ref);
    }

    static class ReferrerHolder {
        String referrer;
        int index;
    }

    /**
     * Prefix and scheme swapped by parseContentUri for values that point at a raw path.
     */
    private static final String RAW_PREFIX = "raw";
    private static final String FILE_SCHEME_PREFIX = "file://";


    /**
     * Key that handleReferrer looks up in the decoded referrer.
     */
    private static final String UTM_CONTENT_PARAM = "utm_content";
    private static final String TOGGLE_NIGHT_THEME_KEY = "toggle_night_theme";
    public static final String FIRST_TIME_OPEN_KEY = "firstTimeOpen";
}
