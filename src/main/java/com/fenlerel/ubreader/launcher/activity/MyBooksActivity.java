/*
 * Runs the main screen: a bottom navigation switches between web tabs hosted by one web fragment,
 * a native library fragment and an upload action. Shortcuts, deep links, import requests, server
 * book ids and finished downloads all feed one opening path: onBookClicked checks open status,
 * openBookOrFail checks file access, openBook asks for a lock password, and openReader may prepare
 * an ad before it starts the reader for a result. Results come back through onActivityResult and
 * the subscribe launcher. Pending flags for imports, dialogs and downloads carry work across
 * lifecycle callbacks, and some go into the saved-state bundle so a recreated instance picks them
 * up again.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenrebex.common.enums.BookOpenStatus;
import com.zenrebex.files.FileType;
import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.datasources.db.old.AppLaunchPrefs;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.BasicBookInfo;
import com.fenlerel.ubreader.common.domain.models.BookStatus;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.exceptions.DeviceRootedException;
import com.zenrebex.reader.domain.exceptions.ResourceNotFoundUCException;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.zenrebex.reader.presentation.remoteconfig.viewmodels.RemoteConfigViewModel;
import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.adconsent.AdConsentInfo;
import com.fenlerel.ubreader.adconsent.AdConsentManager;
import com.fenlerel.ubreader.ads.AdManager;
import com.fenlerel.ubreader.ads.Interstitial;
import com.fenlerel.ubreader.ads.InterstitialFactoryImpl;
import com.fenlerel.ubreader.billing.presentation.MyBooksBillingViewModel;
import com.fenlerel.ubreader.common.view.SpaWebFragment;
import com.fenlerel.ubreader.common.widget.BookInfoSnackbar;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeatureListenerRegistry;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.features.UpdateCallback;
import com.fenlerel.ubreader.io.FilePathResolver;
import com.fenlerel.ubreader.launcher.activity.password.SetPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.password.dialogs.PasswordConfirmationDialog;
import com.fenlerel.ubreader.launcher.activity.password.dialogs.SetPasswordDialog;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryViewType;
import com.fenlerel.ubreader.launcher.fragment.SortOrderPrefs;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookLikeShareDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.fragment.dialog.SortOrderListener;
import com.fenlerel.ubreader.launcher.fragment.dialog.UnsupportedFileDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.UpdateAvailableDialog;
import com.fenlerel.ubreader.launcher.fragment.navigation.BaseNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.CategoryNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.SimpleFragmentNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.WebTabNavigation;
import com.fenlerel.ubreader.launcher.network.NetworkManager;
import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.launcher.utils.AuthorUtils;
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.MyBooksActivityViewModel;
import com.fenlerel.ubreader.mydevice.FileBrowserFragment;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.fenlerel.ubreader.signin.BookSignInActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.ui.ads.AdBetweenPagesProvider;
import com.fenlerel.ubreader.ui.ads.LoadedAd;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader.upload.UploadBookSelectActivity;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader_west.R;

import com.fenlerel.ubreader.account.AccountFragment;
import achievements.AchievementStore;
import booklock.BookLockHelper;
import presentation.ads.BookReviewViewModel;
import mappers.BookInfoMapper;
import onboarding.OnboardingAnalyticsViewModel;
import security.PasswordStore;
import app.premium.ui.GoPremiumDialog;
import referrer.ReferrerUrlBuilder;
import com.fenlerel.ubreader.account.presentation.AccountViewModel;
import utils.TextUtils2;

import dagger.android.AndroidInjection;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

public class MyBooksActivity extends BaseFileImportActivity implements View.OnClickListener,
        DialogInterface.OnCancelListener, BaseFragment.NetworkHost,
        BaseNavigation.NavigationListener, SortOrderListener, DialogInterface.OnDismissListener,
        UpdateAvailableDialog.UpdateChoiceListener, FeatureListener,
        FeatureListenerRegistry, ActivityCallback, FragmentManager.OnBackStackChangedListener,
        BottomNavigationView.OnNavigationItemSelectedListener, UnsupportedFileDialog.DismissListener {

    /**
     * Preference key for the last tab the user picked. The value is a NavigationTab index, not a
     * menu id: saveLastTab writes it, and getLastSavedTab reads it with the explore index as the
     * default when nothing has been stored yet.
     */
    public static final String PREF_LAST_OPENED_TAB = "PREFS_LAST_OPENED_NAVIGATION_TAB";
    /**
     * The four TAB_ strings are the accepted values of EXTRA_OPEN_TAB_IN_APP. Both
     * resolveInitialTab and handleNavigationIntent compare against them exactly, so any other
     * string is ignored and falls back to the saved tab or to normal intent handling.
     */
    public static final String TAB_FEED = "feed";
    public static final String TAB_EXPLORE = "explore";
    public static final String TAB_ACCOUNT = "account";
    public static final String TAB_LIBRARY = "library";
    public static final String EXTRA_ONBOARDING_PRELOAD_INFO = "ARG_ONBOARDING_PRELOAD_INFO";


    /**
     * These int indices are persisted in default shared preferences under PREF_LAST_OPENED_TAB.
     * Renumbering them changes which tab an already stored preference maps to in
     * resolveInitialTab.
     */
    private @interface NavigationTab {
        /**
         * Feed tab
         */
        int TAB_INDEX_FEED = 1;

        /**
         * Explore tab
         */
        int TAB_INDEX_EXPLORE = 2;

        /**
         * Library tab
         */
        int TAB_INDEX_LIBRARY = 3;

        /**
         * Account tab
         */
        int TAB_INDEX_ACCOUNT = 4;
    }

    /**
     * Bundle key for savedFragmentStates. onSaveInstanceState writes the map under it, and
     * onCreate reads it back when it restores from a bundle.
     */
    private static final String EXTRA_SAVED_FRAGMENT_STATES = "ARG_SAVED_FRAGMENT_STATES";
    public static final String EXTRA_BOOK_PARAM = "ARG_BOOK_PARAM";
    /**
     * Read both from the restore bundle and from the launching intent. Either one being true keeps
     * showSubscribeAtStartIfNeeded from opening the subscription screen again.
     */
    public static final String EXTRA_IS_GO_PREMIUM_SHOWN_AT_START = "ARG_IS_GO_PREMIUM_SHOWN_AT_START";

    /**
     * onStart looks the dialog up again under this tag after recreation, so the dialog must be
     * shown under the same tag.
     */
    private static final String TAG_BOOK_LIKE_SHARE_DIALOG = "BOOK_LIKE_SHARE_DIALOG_TAG";
    /**
     * When an import intent carries this extra, handleIntentExtras skips the storage permission
     * request.
     */
    public static final String EXTRA_LAUNCH_ACTIVITY = "com.fenlerel.intent.extra.INTENT_EXTRA_LAUNCH_ACTIVITY";
    /**
     * onCreate treats a true boolean under this key as a sign that the intent's own extras hold
     * saved state, and passes them to super.onCreate as if they were a restore bundle.
     * openSettings writes a Bundle under this same key.
     */
    public static final String EXTRA_SAVED_INSTANCE_BUNDLE = "EXTRA_KEY_SAVED_INSTANCE_BUNDLE";
    /**
     * Tag of the current content fragment. getCurrentFragment and getLibraryFragment both look it
     * up, so each navigation is expected to add its fragment under it.
     */
    public static final String TAG_RIGHT_FRAGMENT = "rightFragment";
    /**
     * Tag for the UnsupportedFileDialog that onNewIntent shows when the needAdobeId extra is set.
     */
    private static final String TAG_NEED_ADOBE_ID_DIALOG = "needAdobeIdDialog";
    /**
     * Read as a boolean intent extra in handleIntentExtras. When true, the extra is removed and
     * FeaturesInfoActivity starts.
     */
    private static final String TAG_FORWARD_FEATURE_INFO_ACTIVITY = "forwardFeatureInfoActivity";
    /**
     * Boolean extra. When true, handleIntentExtras looks up the last-read book and opens it.
     */
    public static final String EXTRA_FORWARD_REOPEN_BOOK = "forwardFeatureReopenBook";
    /** The explore tab's state that the onboarding hands on (it preloads the tab while it shows). */
    public static final String EXTRA_DISCOVER_FRAGMENT_STATE = "com.fenlerel.intent.extra.DISCOVER_FRAGMENT_STATE";
    /**
     * The shortcut book id is read as a long with a -1 default. The optional user id next to it
     * limits the lookup to that user's book.
     */
    public static final String EXTRA_SHORTCUT_BOOK_ID = "SHORTCUT_OPEN_BOOK_ID";
    public static final String EXTRA_SHORTCUT_USER_ID = "SHORTCUT_OPEN_BOOK_USER_ID";
    private static final String EXTRA_BOOK_ID_PARAM = "book.id.param";
    /**
     * Boolean extra checked only in onNewIntent. When true, the activity finishes.
     */
    private static final String EXTRA_EXIT_PARAM = "exit.param";
    public static final String EXTRA_IMPORT_BOOK_FILE_PATH = "com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_FILE_PATH";
    /**
     * Action set by startImport. handleIntentExtras clears it after taking the path, so the same
     * intent doesn't import twice.
     */
    public static final String ACTION_IMPORT_BOOK = "com.fenlerel.intent.INTENT_ACTION_IMPORT_BOOK";
    public static final String EXTRA_OPEN_BOOK_AFTER_IMPORT = "com.fenlerel.intent.INTENT_EXTRA_OPEN_BOOK_AFTER_IMPORT";
    public static final String EXTRA_IMPORT_BOOK_ORIGIN_URI = "com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_ORIGIN_URI";
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them.
     */
    private static final int REQUEST_BOOK_SIGN_IN = 30;
    private static final int REQUEST_SIGN_IN = 31;
    private static final int REQUEST_UPLOAD_BOOK = 32;
    /**
     * Public so readers started elsewhere can report back through the same onActivityResult
     * branch.
     */
    public static final int REQUEST_READ_BOOK = 33;
    private static final int REQUEST_SUBSCRIBE = 58008;
    /**
     * Holds a server book UUID as a Serializable. On launch its presence opens that book and keeps
     * the subscription screen from showing at start. It also goes to BookSignInActivity and is
     * read back from its result.
     */
    public static final String EXTRA_SERVER_BOOK_UUID = "SERVER_BOOK_UUID_EXTRA";
    /**
     * When true on the current intent, onBookInfoLoaded opens a book that is already local instead
     * of asking through the already-imported dialog.
     */
    public static final String EXTRA_OPEN_BOOK = "OPEN_BOOK";
    /**
     * BookStatus returned by BookSignInActivity. Only PUBLISHED goes on to open the book.
     */
    public static final String EXTRA_SERVER_BOOK_STATUS = "SERVER_BOOK_STATUS_EXTRA";
    /**
     * Parcelable Uri of a deep link. It is removed from the intent once handled.
     */
    public static final String EXTRA_APP_LINK_URI = "APP_LINK_URI_EXTRA";
    /**
     * Tab name, one of the TAB_ values, plus an optional URL that webFragment.buildSpaUrl turns
     * into the tab's initial page.
     */
    public static final String EXTRA_OPEN_TAB_IN_APP = "OPEN_TAB_IN_APP_EXTRA";
    public static final String EXTRA_OPEN_TAB_IN_APP_URL = "OPEN_TAB_IN_APP_URL_EXTRA";
    /**
     * After a first back press on the root screen, a second one within this many milliseconds lets
     * the app leave.
     */
    private static final int EXIT_CONFIRM_DELAY_MS = 2000;
    /**
     * Returned by isRunning. onDestroy clears it.
     */
    private static boolean sIsRunning;
    /**
     * Bundle keys for the update and sign-out dialog flags, so a recreated activity shows the same
     * dialogs again.
     */
    private static final String EXTRA_UPDATE_DIALOG_SHOWN = "EXTRA_UPDATE_APPLICATION_DIALOG_SHOWN";
    private static final String EXTRA_UPDATE_DIALOG_SHOWING = "EXTRA_UPDATE_APPLICATION_DIALOG_SHOWING";
    private static final String EXTRA_SIGN_OUT_DIALOG_SHOWN = "KEY_IS_SIGN_OUT_CONFIRMATION_DIALOG_SHOWN";
    /**
     * Set by the first back press on the root screen. A delayed resetExitConfirm clears it again.
     */
    private boolean isExitConfirmPending;
    /**
     * Created in onCreate on the main thread. It runs the exit-confirm reset and receives the
     * deferred app link work.
     */
    private Handler handler;
    private AlertDialog signOutDialog;
    /**
     * Set when the ad consent form should show but consent hasn't been shown yet. markConsentShown
     * then shows the form.
     */
    private boolean consentPending;
    /**
     * Passed to every navigation so a fragment's saved state survives tab switches. Written to and
     * read from the saved-state bundle.
     */
    private HashMap<String, Fragment.SavedState> savedFragmentStates;
    /**
     * The book error dialog state is kept in three fields. onStop dismisses the dialog, and
     * onStart shows it again from pendingErrorBook and bookErrorCode. resetBookErrorState clears
     * all three.
     */
    private AlertDialog bookErrorDialog;
    private Media365BookInfo pendingErrorBook;
    private AlertDialog achievementsDialog;

    /**
     * Created in onCreate and handed to AdBetweenPagesProvider on every load. Impressions are
     * reported, and a failed load schedules a retry.
     */
    private AdBetweenPagesProvider.AdImpressionListener adImpressionListener;
    private AdBetweenPagesProvider.AdLoadListener adLoadListener;
    /**
     * Set when the update flag arrives while the activity is paused. onResume then shows the
     * dialog and clears the flag.
     */
    private boolean updateDialogPending;
    /**
     * Bottom navigation account item. updateAccountTitle shows the user's first name on it, or the
     * default label.
     */
    private MenuItem accountMenuItem;
    /**
     * Web fragment placed in the layout. It hosts the feed, explore and account web tabs, and most
     * navigation checks its visibility to choose between switching its tab and navigating.
     */
    private SpaWebFragment webFragment;
    /**
     * Stays false until enableAds runs. Banner refresh and resume calls elsewhere are skipped
     * while it is false.
     */
    private boolean adsStarted;

    /**
     * Run once the ad flow has its ad ready. openReader passes a callback that starts the reader.
     */
    private interface AfterAdCallback {
        void onComplete();
    }
    private Uri pendingUri;
    /** Whether the subscription screen was already shown at start. */
    private boolean premiumShownAtStart;
    private boolean serviceBound;
    private FileDownloadService.DownloadServiceBinder downloadService;
    /**
     * Null means onUpdateConfirmed builds the default store URL with a referrer. Cleared after
     * every choice.
     */
    private String updateUrl;
    /**
     * updateDialogShown limits the update dialog to once per instance, and checkForUpdate stops
     * early once it is set. updateDialogShowing tracks whether the dialog is currently up, so it
     * can be shown again after recreation.
     */
    private boolean updateDialogShown;
    private boolean updateDialogShowing;
    /**
     * Keeps the unsupported-file dialog from stacking when several intents ask for it. onDismissed
     * clears it.
     */
    private boolean adobeIdDialogShown;
    /**
     * Created on first registration and keyed by the caller's key, so a second registration under
     * the same key replaces the first. Every listener runs after a pending permission action.
     */
    private HashMap<String, UpdateCallback> permissionListeners;
    /**
     * Menu from the last onCreateOptionsMenu. When it contains menu_move, the library is in
     * selection mode, and both back handling and the home button rely on that.
     */
    private Menu optionsMenu;

    private BottomNavigationView bottomNavigation;
    /**
     * Built by the showInterstitialAd flow. onActivityResult shows it after a reader closes, if it
     * has loaded.
     */
    private Interstitial interstitialAd;
    /**
     * Set from the logged-user state. It is null until a user loads and after an error, and
     * several methods that use it assume a signed-in user.
     */
    private UserModel currentUser;
    /**
     * Factory used for every view model obtained through ViewModelProvider in onCreate.
     */
    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    private RemoteConfigViewModel remoteConfigViewModel;
    private AccountViewModel accountViewModel;
    private MyBooksActivityViewModel viewModel;
    @Inject
    LoggedUserViewModel loggedUserViewModel;
    @Inject
    BookUploadViewModel bookUploadViewModel;
    private BookReviewViewModel engagementViewModel;
    @Inject
    IsSubscribedViewModel subscribedViewModel;
    @Inject
    OnboardingAnalyticsViewModel onboardingViewModel;

    /** UI helper for the Upload item of the bottom navigation */
    private UploadMenuItem uploadMenuItem;
    /**
     * True while an upload is LOADING. Tapping the upload item is ignored until it clears.
     */
    private boolean uploadInProgress;
    /**
     * The one book waiting for the download service to connect. A later call replaces an earlier
     * book that hasn't been replayed yet.
     */
    private Media365BookInfo pendingDownloadBook;
    /**
     * Set when an import intent is handled. If processPendingImport finds no file, it shows a
     * try-again toast once.
     */
    private boolean importPending = false;

    /**
     * On connect it stores the binder and replays the parked book through downloadOrOpenBook,
     * which now finds the service bound. Disconnect only clears the bound flag.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            downloadService = (FileDownloadService.DownloadServiceBinder) service;
            serviceBound = true;
            if (getPendingDownloadBook() != null) {
                downloadOrOpenBook(getPendingDownloadBook());
                setPendingDownloadBook(null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };
    /**
     * Starts true so an update flag that arrives before the first onResume is deferred instead of
     * showing a dialog during creation.
     */
    private boolean isPaused = true;
    /**
     * Guards pendingFragmentCommands. runCommand queues and onNetworkReady drains under the same
     * lock, so the two never interleave.
     */
    private final Object fragmentLock = new Object();
    /**
     * Each command is paired with a weak reference to its fragment, so a fragment that has gone
     * away can be collected and its command dropped when the queue drains.
     */
    private final LinkedList<Pair<BaseFragment.NetworkCommand, WeakReference<Fragment>>>
            pendingFragmentCommands = new LinkedList<>();
    /**
     * Subscription state from subscribedViewModel. It gates ads, the go-premium menu item and
     * banner refreshes.
     */
    private boolean isPremium;
    /**
     * The activity can appear in this set itself. onFeaturesChanged skips it to avoid calling
     * itself again.
     */
    private final HashSet<FeatureListener> featureListeners = new HashSet<>();
    /**
     * True from onSaveInstanceState until the next onResume. processPendingImport doesn't start an
     * import while it is set.
     */
    private boolean stateSaved = false;
    /**
     * Import request from an ACTION_IMPORT_BOOK intent. A non-null path blocks newer requests
     * until processPendingImport clears it.
     */
    private String importFilePath = null;
    private String importOriginUri = null;
    private boolean openAfterImport = false;
    private boolean importDeferred = false;
    /**
     * Saved in the bundle. onResume shows the sign-out dialog again when it is set but no dialog
     * is showing.
     */
    private boolean signOutDialogShowing = false;
    ActivityResultLauncher<Intent> subscribeLauncher;
    /**
     * -1 means no book error is pending.
     */
    private int bookErrorCode;

    public MyBooksActivity() {
        // Activity result launchers must be registered before the activity starts, and the
        // constructor runs before any lifecycle callback.
        subscribeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onStartSubscribeResult
        );
        bookErrorCode = -1;
    }

    public static boolean isRunning() {
        return sIsRunning;
    }

    @Override
    public boolean removeFeatureListener(final FeatureListener listener) {
        // Returns true only when the listener was registered.
        return featureListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BOOK_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    onActivityResultSignIn(data);
                }
                break;
            case REQUEST_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    openUploadSelect();
                }
                break;
            case REQUEST_UPLOAD_BOOK:
                // Only result codes -1000 and -1001 from the upload screen switch to the account
                // tab. Selecting the item with the listener attached also runs the account
                // navigation.
                if (resultCode == -1000 || resultCode == -1001) {
                    bottomNavigation.setSelectedItemId(R.id.tab_account_main_bnv);
                }
                break;
            case REQUEST_READ_BOOK:
                // A cancelled reader with an error code extra is handled here. The code defaults
                // to 1 if it can't be read, code 2 goes to the subscription-ended screen, and any
                // other code shows the book error dialog.
                if (resultCode == RESULT_CANCELED) {
                    if (data != null && data.hasExtra("EXTRA_BOOK_READING_ERROR_CODE")) {
                        int errorCode = data.getIntExtra("EXTRA_BOOK_READING_ERROR_CODE", 1);
                        Media365BookInfoPresModel bookInfoEntityPresModel = (Media365BookInfoPresModel) data.getSerializableExtra("EXTRA_READING_BOOK");
                        Media365BookInfo bookInfoEntity = BookInfoMapper.toDomain(bookInfoEntityPresModel);
                        if (errorCode == 2) {
                            openSubscribeEnded(bookInfoEntity);
                            return;
                        }
                        showBookErrorDialog(errorCode, bookInfoEntity);
                    }
                } else if (resultCode != 11 && data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("com.fenlerel.ubreader.actionClosingBook", false)) {
                    Bundle extras = data.getExtras();

                    Serializable ser = extras.getSerializable("EXTRA_READING_BOOK");
                    if (ser instanceof Media365BookInfoPresModel) {
                        Media365BookInfoPresModel bookInfoEntityPresModel = (Media365BookInfoPresModel) ser;
                        boolean isMedia365Book = bookInfoEntityPresModel.getHasServerUUID();

                        boolean isEligible = extras.getBoolean("PARAM_IS_BOOK_ENGAGEMENT_CONDITION_MET", false);
                        // The like/share dialog is shown once per server book, and only when the
                        // reader reports the engagement condition was met. Returning here means no
                        // ad follows it.
                        if (isMedia365Book && !bookInfoEntityPresModel.isBookLikeShareShown() && isEligible) {
                            showBookLikeShareDialog(bookInfoEntityPresModel);
                            return;
                        }
                        // A one-shot observer that isn't tied to the lifecycle. It waits past
                        // LOADING, picks an ad, then removes itself, so each book close decides
                        // once.
                        subscribedViewModel.getSubscriptionState().observeForever(new Observer<UCResultWrapper<Boolean>>() {
                            private void showSharedAd(Media365BookInfoPresModel model, LoadedAd loadedAd) {
                                loadedAd.setMediaBookUUID(model.getServerUUID());
                                loadedAd.getInterstitialAd().show(MyBooksActivity.this);
                            }

                            @Override
                            public void onChanged(UCResultWrapper<Boolean> result) {
                                if (result.status == UCExecutionStatus.LOADING)
                                    return;

                                // A missing or null result counts as not premium, and this also
                                // updates the activity-wide flag.
                                isPremium = result.data != null && result.data;
                                // For a server book that the user hasn't bought and without
                                // premium, only the shared between-pages ad can show, and only if
                                // it loaded without failing. In every other case the activity's
                                // own interstitial shows when it has loaded and the trial hasn't
                                // expired.
                                if (isMedia365Book && !isPremium && !bookInfoEntityPresModel.isPurchased()) {
                                    LoadedAd loadedAd = AdBetweenPagesProvider.INSTANCE.getSharedAd();
                                    if (loadedAd != null && !loadedAd.isFailed() && loadedAd.getInterstitialAd() != null) {
                                        runOnUiThread(() -> showSharedAd(bookInfoEntityPresModel, loadedAd));
                                    }
                                } else if ((interstitialAd != null && interstitialAd.isLoaded()) && !FeaturesManager.getInstance().isTrialExpired()) {
                                    AdManager.showInterstitial(MyBooksActivity.this, interstitialAd);
                                }
                                subscribedViewModel.getSubscriptionState().removeObserver(this);
                            }
                        });
                    }
                }
                break;

            case REQUEST_SUBSCRIBE:
                if (resultCode == RESULT_OK) {
                    // An OK result without data is recorded to Crashlytics and dropped.
                    if (data == null) {
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Null data on REQUEST_SUBSCRIBE_ACTIVITY result, result code: " + resultCode));
                        return;
                    }

                    // The same book openPreviewSubscribe or openSubscribeEnded put in the intent
                    // comes back here, and it reopens with first set to true.
                    Media365BookInfo bookInfoToOpen = (Media365BookInfo) data.getSerializableExtra("subscribe_activity_book_to_open_after_dismiss");
                    openBookOrFail(bookInfoToOpen, null, true);
                }
                break;
        }
    }

    private void initUserData() {
        // onStop sets this flag only during a configuration change, so a rotation doesn't sync the
        // user and library again.
        if (viewModel.isRefreshPending()) {
            return;
        }

        refreshUserStatus();
        syncLoggedUser();
        // Each settled sync status also refreshes the user's books through onFeedStatus.
        remoteConfigViewModel.getSyncStatus().observe(this, this::onFeedStatus);
    }

    private void showBookErrorDialog(int errorCode, Media365BookInfo bookInfoEntity) {
        // The book and code are kept in fields so onStart can show the dialog again after onStop
        // and onSaveInstanceState can carry it across recreation.
        pendingErrorBook = bookInfoEntity;
        bookErrorCode = errorCode;
        // The dialog can't be cancelled, so only its buttons close it. Each button refreshes the
        // book in the library and then clears the error state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.file_unavailable)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (di, which) -> onBookErrorCancel(bookInfoEntity, di, which));
        final String errorMessage;

        // A non-empty server UUID offers an explore button. A book without one offers the import
        // picker instead.
        if (bookInfoEntity.getServerUUID() != null && !TextUtils2.isEmpty(bookInfoEntity.getServerUUID().toString())) {
            errorMessage = getString(R.string.file_problem, getString(R.string.import_file_again));
            builder.setPositiveButton(R.string.explore, (di, which) -> onBookErrorExplore(bookInfoEntity, di, which));
        } else {
            errorMessage = getString(R.string.file_problem, getString(R.string.import_file_again));
            builder.setPositiveButton(R.string.import_books, (di, which) -> onBookErrorImport(bookInfoEntity, di, which));
        }
        builder.setMessage(errorMessage);

        bookErrorDialog = builder.show();
    }

    @Override
    protected void showImportError(int errCode, Media365BookInfo bookInfoEntity) {
        // Code 3 shows the already-imported options dialog. Every other code keeps the base
        // handling.
        if (errCode == 3) {
            showBookOptionsDialog(bookInfoEntity, R.string.msg_open_already_imported_book);
        } else {
            super.showImportError(errCode, bookInfoEntity);
        }
    }

    private void onBookErrorCancel(Media365BookInfo bookInfoEntity, DialogInterface dialog, int which) {
        refreshBookInLibrary(bookInfoEntity);
        resetBookErrorState();
    }

    private void onBookErrorExplore(Media365BookInfo bookInfoEntity, DialogInterface dialog, int which) {
        refreshBookInLibrary(bookInfoEntity);
        openExploreTab(null, null);
        resetBookErrorState();
    }

    private void onBookErrorImport(Media365BookInfo bookInfoEntity, DialogInterface dialog, int which) {
        refreshBookInLibrary(bookInfoEntity);
        getLibraryFragment().openImportPicker(this);
        resetBookErrorState();
    }

    private void resetBookErrorState() {
        pendingErrorBook = null;
        bookErrorCode = -1;
        bookErrorDialog = null;
    }

    @Override
    protected void onStart() {
        // Bound before super.onStart so the binding is in progress while start-up work queues
        // downloads. A book asked for early is parked until the connection arrives.
        bindDownloadService();
        super.onStart();
        // Shows the error dialog again after onStop dismissed it, or after a restore brought back
        // the book and code.
        if (pendingErrorBook != null)
            showBookErrorDialog(bookErrorCode, pendingErrorBook);

        BookLikeShareDialogFragment bookLikeShareDialogFragment = (BookLikeShareDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_BOOK_LIKE_SHARE_DIALOG);
        // A dialog restored by the fragment manager gets its dismiss listener set again, so
        // dismissing it still refreshes the library.
        if (bookLikeShareDialogFragment != null) {
            bookLikeShareDialogFragment.setOnDismissListener(createDismissListener());
        }
    }

    private void showBookLikeShareDialog(Media365BookInfoPresModel bookInfoEntityPresModel) {
        DialogShowHelper.showDialog(getSupportFragmentManager(),
                BookLikeShareDialogFragment.newInstance(bookInfoEntityPresModel, currentUser, createDismissListener()),
                TAG_BOOK_LIKE_SHARE_DIALOG);
    }

    private DialogInterface.OnDismissListener createDismissListener() {
        return this::onBookLikeShareDismissed;
    }

    private void onBookLikeShareDismissed(DialogInterface dialog) {
        refreshLibraryFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the dialog is dismissed. pendingErrorBook and bookErrorCode stay, so onStart can
        // show it again.
        if (bookErrorDialog != null) {
            bookErrorDialog.dismiss();
        }

        // The flag is true only when stopping for a configuration change, which tells initUserData
        // on the next onCreate to skip the resync.
        viewModel.setRefreshPending(isChangingConfigurations());
        FeaturesManager.getInstance().unbindPaidService(this);
        unbindDownloadService();
        FeaturesManager.recordAccessDate();
    }

    @Override
    protected void onDestroy() {
        sIsRunning = false;
        FeaturesManager.getInstance().unbindPaidService(this);
        AdManager.destroyBanner(this);
        importFilePath = null;
        importOriginUri = null;
        importDeferred = false;
        // Only the dialog goes away. The showing flag was already saved, so a recreated instance
        // shows it again.
        if (signOutDialogShowing)
            signOutDialog.dismiss();
        ViewGroup adViewHolder = (ViewGroup) findViewById(R.id.adViewHolder);
        // Only a holder with exactly one child that is an AdView is destroyed here.
        if (adViewHolder != null && adViewHolder.getChildCount() == 1) {
            View child = adViewHolder.getChildAt(0);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // While the update dialog is showing, dismissals aren't forwarded. Otherwise the current
        // fragment gets the dismissal if it listens for one.
        if (!updateDialogShowing) {
            BaseFragment fragment = getCurrentFragment();
            if (fragment instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) fragment).onDismiss(dialog);
            }
        }
    }

    @Override
    public void onSdCardMounted() {
        super.onSdCardMounted();
        int activeFragmentId = BaseFragment.getActiveFragmentId();
        // Only the fragment whose instance id matches the globally active one resets its content.
        if (getCurrentFragment() != null && getCurrentFragment().getInstanceId() == activeFragmentId) {
            getCurrentFragment().onContentReset();
        }
    }

    @Override
    protected void runPendingPermissionAction() {
        super.runPendingPermissionAction();
        // After the base action runs, the user and library sync again and every registered
        // permission listener is notified.
        refreshUserStatus();
        notifyPermissionCallbacks();
    }

    @Override
    protected void handleActivityResult(final int result, final int flags, final Intent intent) {
        // Result 1 starts the given intent and then falls through to the base handling. Result 2
        // handles the intent here and skips the base class. Other results go straight to the base
        // class.
        if (result == 1) {
            if (intent != null) {
                startActivity(intent);
            }
        } else if (result == 2) {
            if (intent != null) {
                handleResultIntent(intent);
            }
            return;
        }
        super.handleActivityResult(result, flags, intent);
    }

    @Override
    protected void onNetworkReady() {
        super.onNetworkReady();

        NetworkManager networkManager = getNetworkManager();

        BaseFragment fragment = getCurrentFragment();
        if (null != fragment) {
            // Scroll position comes back before any queued command runs against the new network
            // manager.
            fragment.restoreScrollPosition();
        }

        synchronized (fragmentLock) {
            Pair<BaseFragment.NetworkCommand, WeakReference<Fragment>> pair;
            // The queue empties either way. A command runs only if its fragment still exists and
            // is still the fragment the manager finds at that container id, so commands from
            // replaced fragments are dropped.
            while ((pair = pendingFragmentCommands.poll()) != null) {
                Fragment targetFragment = pair.second.get();
                if (targetFragment != null &&
                        getSupportFragmentManager().findFragmentById(targetFragment.getId()) == targetFragment) {
                    pair.first.execute(networkManager);
                }
            }
        }
    }

    @Override
    public void onSdCardUnmounted() {
    }

    @Override
    protected boolean isBackInterceptEnabled() {
        // Returns true after clearing library selection or search, and on the first back press of
        // the exit confirmation. Returns false when the web fragment can go back itself, or when
        // handleExitConfirmation allows leaving.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof MyLibraryFragment) {
            MyLibraryFragment libraryFragment = (MyLibraryFragment) fragment;
            Menu m = optionsMenu;
            MenuItem moveItem = (m != null ? m.findItem(R.id.menu_move) : null);
            if (moveItem != null) {
                libraryFragment.clearSelection();
                return true;
            }
            if (libraryFragment.isSearchActive()) {
                libraryFragment.clearSearch();
                return true;
            }
        }

        if (fragment instanceof SpaWebFragment && ((SpaWebFragment) fragment).canGoBack()) {
            return false;
        }

        if (!handleExitConfirmation()) {
            return true;
        }

        return false;
    }

    public BaseFragment getCurrentFragment() {
        // The cast assumes every fragment under this tag extends BaseFragment.
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_RIGHT_FRAGMENT);
    }

    @Override
    public void openExploreTab(@Nullable String predefinedUrl, @Nullable Fragment.SavedState state) {
        // Explore is web tab 2. A predefined URL goes in as the tab's initial page argument.
        BaseNavigation navigation = new WebTabNavigation(this, webFragment, 2);
        navigation.setActionBarTitleResId(R.string.explore);
        if (predefinedUrl != null) {
            ((WebTabNavigation) navigation).getFragmentArguments().putString("ARG_PREDEFINE_INITIAL_URL", predefinedUrl);
        }

        // Selected with the listener detached, so onNavigationItemSelected doesn't navigate a
        // second time.
        selectNavigationTab(R.id.tab_explore_main_bnv);
        onNavigationChanged(navigation);
    }

    @Override
    public void onNavigationChanged(final BaseNavigation action) {
        // Every navigation shares savedFragmentStates, so the state of a fragment left earlier can
        // be restored when its tab comes back.
        action.navigate(savedFragmentStates);
    }

    @Override
    public void onActivityEvent() {
        MyLibraryFragment lib = getLibraryFragment();
        if (lib == null) return;
        lib.onLibraryChanged();
    }

    private boolean isAdsEnabled() {
        // Ads need all three: no premium, ads not paused, and consent allowing ad requests.
        return !isPremium && !AppLaunchPrefs.isAdsPaused() && AdConsentManager.canRequestAds();
    }

    @Override
    public void onSortOrderSelected(final SortOrder newSortOrder) {
        // The current fragment must implement SortOrderListener. The cast doesn't check this.
        SortOrderListener sortOrderListener = (SortOrderListener) getCurrentFragment();
        sortOrderListener.onSortOrderSelected(newSortOrder);
    }

    @Override
    public void onUpdateConfirmed(final int viewId) {
        // Only the positive button opens the store page. Any choice clears the URL and the showing
        // flag.
        if (viewId == DialogInterface.BUTTON_POSITIVE) {
            if (AuthorUtils.isNullOrEmpty(updateUrl)) {
                updateUrl = ReferrerUrlBuilder.appendReferrer(this,
                        "https://play.google.com/store/apps/details?id=com.fenlerel.ubreader_west&referrer=utm_source=UBReader&utm_medium=Update&utm_campaign=Update");
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(updateUrl));
            startActivity(i);
        }
        updateUrl = null;
        updateDialogShowing = false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are set before restored
        // fragments or the base class can reach them.
        AndroidInjection.inject(this);

        final Bundle bundle;
        // A real restore bundle wins. Otherwise the intent's extras act as the bundle when
        // EXTRA_SAVED_INSTANCE_BUNDLE is true, and in all other cases this is a fresh start.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else if (getIntent().getBooleanExtra(MyBooksActivity.EXTRA_SAVED_INSTANCE_BUNDLE, false)) {
            bundle = getIntent().getExtras();
        } else {
            bundle = null;
        }
        // The chosen bundle decides whether the fragment manager restores fragments, and later
        // branches treat a non-null bundle as a restore.
        super.onCreate(bundle);
        setContentView(R.layout.mybooks);

        enforcePortraitIfNeeded();

        premiumShownAtStart = bundle != null && bundle.getBoolean(EXTRA_IS_GO_PREMIUM_SHOWN_AT_START) ||
                getIntent().hasExtra(EXTRA_IS_GO_PREMIUM_SHOWN_AT_START) &&
                        getIntent().getBooleanExtra(EXTRA_IS_GO_PREMIUM_SHOWN_AT_START, false);
        webFragment = (SpaWebFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment);

        adImpressionListener = loadedAd -> onAdImpression(loadedAd);
        adLoadListener = () -> scheduleBetweenPagesAd();

        // Typing on the screen starts a local search.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        handler = new Handler();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MyBooksActivityViewModel.class);
        engagementViewModel = new ViewModelProvider(this, viewModelFactory).get(BookReviewViewModel.class);
        remoteConfigViewModel = new ViewModelProvider(this, viewModelFactory).get(RemoteConfigViewModel.class);
        accountViewModel = new ViewModelProvider(this, viewModelFactory).get(AccountViewModel.class);

        MyBooksBillingViewModel billingViewModel = new ViewModelProvider(this, viewModelFactory).get(MyBooksBillingViewModel.class);
        billingViewModel.queryPurchases();
        // On success, a premium product broadcasts the paid intent, or else a yearly subscription
        // refreshes the banner once ads have started. Then each purchase is settled: unverified
        // subscriptions other than the yearly one are linked to a signed-in user who isn't
        // subscribed yet, or verified without an account. Other unacknowledged purchases are
        // acknowledged.
        billingViewModel.getPurchasesResult().observe(this, result -> {
            if (result.status == UCExecutionStatus.SUCCESS) {
                List<PurchaseDomainModel> purchases = (List<PurchaseDomainModel>) result.data;
                billingViewModel.checkPendingTrialConversion(purchases);
                if (containsProduct(purchases, "com.zenrebex.premium")
                        || containsProduct(purchases, "com.fenlerel.ubreader.premium")) {
                    Intent intent = new Intent("com.fenlerel.app.ub.paid");
                    MSReaderApp.getAppContext().sendBroadcast(intent);
                } else if (containsProduct(purchases, "com.fenlerel.ubreader.subs.year")
                        && adsStarted) {
                    AdManager.refreshBanner(this, false);
                }
                for (PurchaseDomainModel purchase : purchases) {
                    if (purchase.getSubscription() && !"com.fenlerel.ubreader.subs.year".equals(purchase.getSku())
                            && !purchase.isPurchaseVerified()) {
                        if (currentUser != null && !currentUser.isSubscribed())
                            billingViewModel.connectSubscriptionToAccount(currentUser, null, purchase);
                        else
                            billingViewModel.verifySubscription(null, purchase);
                    } else if (!purchase.isAcknowledged()) {
                        billingViewModel.acknowledgePurchase(purchase);
                    }
                }
            }
        });

        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            // so just quietly finish and go away, dropping the user back into the activity
            // at the top of the stack (ie. the last state of this task).
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a plain launcher start is dropped. Deep links and other intents into a non-root
            // instance carry on with normal set-up.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // resolveInitialTab removes the tab extra as it reads it, so it picks the tab once.
        int currentTab = resolveInitialTab();
        setupBottomNavigation(currentTab);
        // On a fresh start the chosen tab is opened here. Setting up the bottom navigation
        // selected it without navigating. On restore, the fragments come back from the bundle, and
        // only the state map and the book error state need reading.
        if (bundle == null) {
            String predefinedUrl = webFragment.buildSpaUrl(getIntent().getStringExtra(EXTRA_OPEN_TAB_IN_APP_URL));
            removeIntentExtra(EXTRA_OPEN_TAB_IN_APP_URL);

            savedFragmentStates = new HashMap<>();
            if (currentTab == R.id.tab_feed_main_bnv) {
                openHomeTab(predefinedUrl);
            } else if (currentTab == R.id.tab_explore_main_bnv) {
                openExploreTab(predefinedUrl, null);
            } else if (currentTab == R.id.tab_library_main_bnv) {
                openLibraryTab();
            } else if (currentTab == R.id.tab_account_main_bnv) {
                openAccountTab(predefinedUrl);
            }
        } else {
            savedFragmentStates = (HashMap<String, Fragment.SavedState>) bundle.getSerializable(EXTRA_SAVED_FRAGMENT_STATES);
            bookErrorCode = bundle.getInt("EXTRA_BOOK_READING_ERROR_CODE", -1);
            pendingErrorBook = (Media365BookInfo) bundle.getSerializable("EXTRA_READING_BOOK");
        }
        // Stays set until onResume turns it off.
        FeaturesManager.getInstance().setForceRefresh(true);
        if (bundle != null) {
            signOutDialogShowing = bundle.getBoolean(EXTRA_SIGN_OUT_DIALOG_SHOWN, false);

            updateDialogShown = bundle.getBoolean(EXTRA_UPDATE_DIALOG_SHOWN);
            updateDialogShowing = bundle.getBoolean(EXTRA_UPDATE_DIALOG_SHOWING);
        }
        // Shows again an update dialog that was up when state was saved.
        if (updateDialogShowing) {
            showUpdateDialog();
        }
        checkForUpdate();
        registerFeaturesListener();
        initUserData();
        loggedUserViewModel.getUserState().observe(this, this::onUserLoaded);

        subscribedViewModel.getSubscriptionState().observe(this, this::onSubscriptionStatus);
        viewModel.getBookInfo().observe(this, this::onBookInfoLoaded);
        bookUploadViewModel.observeResult(this, this::onUploadStatus);
        observeConfigSync();

        boolean isOpenBook = getIntent().hasExtra(MyBooksActivity.EXTRA_SERVER_BOOK_UUID);

        // On first launch, onboarding is marked done and the deferred app link is fetched. The
        // return skips the app link intent and the start-up subscription screen, and
        // handleAppLinkData decides later whether that screen shows.
        if (EulaPrefs.isFirstLaunch()) {
            EulaPrefs.markOnboardingCompleted();
            onboardingViewModel.trackOnboardingCompleted();
            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> handleAppLinkData(isOpenBook, appLinkData));
            return;
        }

        // Only on a fresh start: an app link intent is handled first, and otherwise the
        // subscription screen may show, unless a server book is being opened.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_APP_LINK_URI)) {
                handleAppLinkIntent(intent);
                return;
            }

            if (!isOpenBook) {
                showSubscribeAtStartIfNeeded();
            }
        }
    }

    private void handleAppLinkData(boolean finalIsOpenBook, @Nullable AppLinkData appLinkData) {
        // The app link result is posted to the main-thread handler, so the deep link and UI work
        // run there.
        handler.post(() -> onFacebookDeepLink(appLinkData, finalIsOpenBook));
    }

    private void handleAppLinkIntent(Intent data) {
        Uri deepLinkUri = (Uri) data.getParcelableExtra(EXTRA_APP_LINK_URI);
        // The extra is removed and the intent stored, so a later handleIntentExtras doesn't open
        // the same link again.
        data.removeExtra(EXTRA_APP_LINK_URI);
        setIntent(data);
        openDeepLink(deepLinkUri);
    }

    private void enforcePortraitIfNeeded() {
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPortraitOnly() {
        boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);
        // Logged at error level on every call.
        timber.log.Timber.e("isPortraitOnly: %b", isPortraitOnly);
        return isPortraitOnly;
    }

    private void checkForUpdate() {
        // Once the dialog has shown in this instance or a restored one, the remote flag isn't
        // observed again.
        if (updateDialogShown) {
            return;
        }

        remoteConfigViewModel.getFlagAt(3102).observe(this, this::onUpdateFlagResult);
    }

    private void onUpdateFlagResult(UCResultWrapper result) {
        // Only a successful true flag counts. While paused, it is parked in updateDialogPending
        // for onResume.
        if (result.status == UCExecutionStatus.SUCCESS
                && result.data != null
                && (Boolean) result.data)
        {
            if (isPaused) {
                updateDialogPending = true;
                return;
            }
            showUpdateDialog();
        }
    }

    private void enableAds() {
        // From here on, banner refreshes and resumes elsewhere are allowed to run.
        adsStarted = true;
        AdManager.refreshBanner(this, isPremium || FeaturesManager.getInstance().isPaidEnabled());
    }

    private void observeAdConsent() {
        // config sync settled → observeAdConsent → refresh event settled → enableAds. An error
        // result also enables ads, since only LOADING is ignored.
        remoteConfigViewModel.getRefreshEvent().observe(this, this::onAdConsentChanged);
    }

    private void onAdConsentChanged(UCResultWrapper result) {
        if (result.status == UCExecutionStatus.LOADING) {
            return;
        }
        enableAds();
    }

    @Override
    protected void applyConsentInfo(@NonNull AdConsentInfo info) {
        super.applyConsentInfo(info);
        // Consent updates resume the banner only for users without premium.
        if (!isPremium) {
            AdManager.resumeBanner(this);
        }
    }

    @Override
    protected void markConsentShown() {
        super.markConsentShown();
        // Shows the consent form that was held back because consent hadn't been shown yet.
        if (consentPending) {
            AdConsentManager.showConsentForm(this);
        }
    }

    /**
     * The back stack must be non-empty. onBackStackChanged calls this only after hasBackStack. The
     * top entry is looked up first by its name as a tag and then by its id.
     */
    private boolean isTopFragmentDialog() {
        FragmentManager fm = getSupportFragmentManager();
        String backStackName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(backStackName);
        if (fragment == null) {
            fragment = fm.findFragmentById(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId());
        }
        return fragment instanceof DialogFragment;
    }

    private boolean hasBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    private void refreshLibraryFragment() {
        MyLibraryFragment fragment = getLibraryFragment();
        if (fragment != null) {
            fragment.reloadAll();
        }
    }

    @Nullable
    private MyLibraryFragment getLibraryFragment() {
        Fragment lib = getSupportFragmentManager().findFragmentByTag(TAG_RIGHT_FRAGMENT);
        // Null when the current fragment is anything other than the library.
        if (!(lib instanceof MyLibraryFragment)) {
            return null;
        }
        return (MyLibraryFragment) lib;
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate so the fragments and view models that the extras lead to are ready.
        handleIntentExtras(getIntent());
    }

    private boolean handleIntentExtras(final Intent intent) {
        // Returns false only for an intent relaunched from history, so its stale extras aren't
        // replayed. An intent without extras, and any intent that gets handled, return true.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return true;
        }

        // The extras are checked in a fixed order and at most one branch runs. Each branch removes
        // its extras, so a later call on the same intent doesn't repeat the action.
        if (intent.hasExtra(EXTRA_SERVER_BOOK_UUID)) {
            openServerBook((UUID) intent.getSerializableExtra(EXTRA_SERVER_BOOK_UUID));
            intent.removeExtra(EXTRA_SERVER_BOOK_UUID);
        } else if (extras.getBoolean(EXTRA_FORWARD_REOPEN_BOOK, false)) {
            intent.removeExtra(EXTRA_FORWARD_REOPEN_BOOK);
            MyBooksActivityViewModel vm = viewModel;
            UserModel usr = currentUser;
            // With no user loaded yet, the last-read book is looked up for user id 0. The observer
            // removes itself on the first settled result, and opens the book only on a successful
            // non-null result.
            MutableLiveData<UCResultWrapper<Media365BookInfo>> bookLiveData = vm.getLastReadBook(usr != null ? usr.getId() : 0L);
            bookLiveData.observeForever(new Observer<UCResultWrapper<Media365BookInfo>>() {
                @Override
                public void onChanged(final UCResultWrapper<Media365BookInfo> rw) {
                    if (rw.status != UCExecutionStatus.LOADING) {
                        bookLiveData.removeObserver(this);
                    }
                    if (rw.status == UCExecutionStatus.SUCCESS && rw.data != null) {
                        onBookClicked(rw.data, null);
                    }
                }
            });
        } else if (extras.getBoolean(TAG_FORWARD_FEATURE_INFO_ACTIVITY, false)) {
            intent.removeExtra(TAG_FORWARD_FEATURE_INFO_ACTIVITY);
            startActivity(new Intent(this, FeaturesInfoActivity.class));
        } else if (extras.containsKey(EXTRA_SHORTCUT_BOOK_ID)) {
            long bookId = intent.getLongExtra(EXTRA_SHORTCUT_BOOK_ID, -1L);
            intent.removeExtra(EXTRA_SHORTCUT_BOOK_ID);

            final Long userIdFilter;
            if (intent.hasExtra(EXTRA_SHORTCUT_USER_ID)) {
                userIdFilter = intent.getLongExtra(EXTRA_SHORTCUT_USER_ID, -1L);
                intent.removeExtra(EXTRA_SHORTCUT_USER_ID);
            } else {
                userIdFilter = null;
            }

            // Waits for the user state to settle before looking up the shortcut's book. When the
            // shortcut names a user, a different or missing user ends the request without a
            // lookup. The observer removes itself on the first settled state.
            loggedUserViewModel.getUserState().observeForever(new Observer<UCResultWrapper<UserModel>>() {
                @Override
                public void onChanged(UCResultWrapper<UserModel> rw) {
                    if (rw.status != UCExecutionStatus.LOADING) {
                        loggedUserViewModel.getUserState().removeObserver(this);
                        if (userIdFilter != null && (rw.data == null || !userIdFilter.equals(rw.data.getId()))) {
                            return;
                        }
                        LiveData<UCResultWrapper<Media365BookInfo>> bookLive = viewModel.getBookByIdAndUserId(bookId, userIdFilter);
                        // The book observer removes itself on the first settled result, and
                        // opens the book only on a successful non-null result.
                        bookLive.observeForever(new Observer<UCResultWrapper<Media365BookInfo>>() {
                            @Override
                            public void onChanged(UCResultWrapper<Media365BookInfo> bookResult) {
                                if (bookResult.status != UCExecutionStatus.LOADING) {
                                    bookLive.removeObserver(this);
                                }
                                if (bookResult.status == UCExecutionStatus.SUCCESS && bookResult.data != null) {
                                    viewModel.onShortcutBookOpened();
                                    onBookClicked(bookResult.data, null);
                                }
                            }
                        });
                        loggedUserViewModel.getUserState().removeObserver(this);
                    }
                }
            });
            return true;
        } else if (ACTION_IMPORT_BOOK.equals(intent.getAction())) {
            // A new path is taken only when no import is waiting. A missing origin URI is derived
            // from the file path.
            if (extras.containsKey(EXTRA_IMPORT_BOOK_FILE_PATH)
                    && importFilePath == null) {
                importFilePath = extras.getString(EXTRA_IMPORT_BOOK_FILE_PATH);
                importOriginUri = extras.getString(EXTRA_IMPORT_BOOK_ORIGIN_URI);
                openAfterImport = extras.getBoolean(EXTRA_OPEN_BOOK_AFTER_IMPORT);
                if (importOriginUri == null) {
                    importOriginUri = FilePathResolver.filePathToUri(importFilePath);
                }
            }
            if (!intent.hasExtra(EXTRA_LAUNCH_ACTIVITY) && !AppUtils.hasStoragePermission(this)) {
                runWithStoragePermission(null);
            }
            // Clearing the action keeps a recreated activity from starting the same import again.
            // processPendingImport does the actual import.
            importPending = true;
            intent.setAction(null);
            intent.removeExtra(EXTRA_IMPORT_BOOK_FILE_PATH);
            intent.removeExtra(EXTRA_IMPORT_BOOK_ORIGIN_URI);
        } else if (intent.hasExtra(EXTRA_APP_LINK_URI)) {
            handleAppLinkIntent(intent);
        }

        return true;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // A tab request ends the handling. Extras of that intent aren't processed, and the intent
        // isn't stored.
        if (handleNavigationIntent(intent))
            return;

        // The new intent becomes the current one only when it didn't come from history.
        if (handleIntentExtras(intent)) {
            setIntent(intent);
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.getBoolean(EXTRA_EXIT_PARAM)) {
                finish();
                return;
            }
            if (extras.getBoolean("com.fenlerel.ubreader.needAdobeId")) {
                // the flag is cleared when the dialog is dismissed
                if (!adobeIdDialogShown) {
                    adobeIdDialogShown = true;
                    showDialogFragment(new UnsupportedFileDialog(), TAG_NEED_ADOBE_ID_DIALOG);
                }
            }
        }
    }

    private boolean handleNavigationIntent(Intent data) {
        String tab = data.getStringExtra(EXTRA_OPEN_TAB_IN_APP);
        removeIntentExtra(EXTRA_OPEN_TAB_IN_APP);

        String predefinedUrl = data.getStringExtra(EXTRA_OPEN_TAB_IN_APP_URL);
        removeIntentExtra(EXTRA_OPEN_TAB_IN_APP_URL);
        predefinedUrl = webFragment.buildSpaUrl(predefinedUrl);

        // Returns true only for one of the four TAB_ values. The tab is selected with the listener
        // detached, saved as the last tab and opened with the optional URL.
        if (!TextUtils2.isEmpty(tab)) {
            switch (tab) {
                case TAB_FEED:
                    selectNavigationTab(R.id.tab_feed_main_bnv);
                    saveLastTab(NavigationTab.TAB_INDEX_FEED);
                    openHomeTab(predefinedUrl);
                    return true;
                case TAB_EXPLORE:
                    selectNavigationTab(R.id.tab_explore_main_bnv);
                    saveLastTab(NavigationTab.TAB_INDEX_EXPLORE);
                    openExploreTab(predefinedUrl, null);
                    return true;
                case TAB_LIBRARY:
                    selectNavigationTab(R.id.tab_library_main_bnv);
                    saveLastTab(NavigationTab.TAB_INDEX_LIBRARY);
                    openLibraryTab();
                    return true;
                case TAB_ACCOUNT:
                    selectNavigationTab(R.id.tab_account_main_bnv);
                    saveLastTab(NavigationTab.TAB_INDEX_ACCOUNT);
                    openAccountTab(predefinedUrl);
                    return true;
            }
        }
        return false;
    }

    private void removeIntentExtra(String extra) {
        // Changes the activity's current intent, so later reads of getIntent no longer see the
        // extra.
        Intent intent = getIntent();
        intent.removeExtra(extra);
        setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.top_main_menu, menu);

        // The account menu shows for the native account fragment and for web tab 3. The
        // achievements item is visible only when the device language is Bulgarian, and sign-out is
        // added only for a loaded user.
        if (isAccountMenuVisible()) {
            getMenuInflater().inflate(R.menu.menu_account, menu);
            MenuItem achievements = menu.findItem(R.id.menu_item_achievements);
            if (achievements != null) {
                achievements.setVisible(Locale.getDefault().getLanguage().equals(new Locale("bg").getLanguage()));
            }
            if (currentUser != null) {
                getMenuInflater().inflate(R.menu.menu_account_sign_out, menu.findItem(R.id.menu_more).getSubMenu());
            }
        }
        // Kept so back and home handling can look for menu_move.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    private boolean isAccountMenuVisible() {
        return (getCurrentFragment() instanceof AccountFragment)
                || (webFragment.isVisible() && webFragment.getSelectedTab() == 3);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Go premium is hidden once any paid state is known. The filter item shows only over the
        // library.
        setMenuItemVisible(menu, R.id.menu_go_premium, !isPremium && !FeaturesManager.getInstance().isPaidEnabled());
        setMenuItemVisible(menu, R.id.menu_filter, getCurrentFragment() instanceof MyLibraryFragment);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setMenuItemVisible(Menu menu, int id, boolean visible) {
        // An item missing from the menu is skipped.
        MenuItem goPremium = menu.findItem(id);
        if (goPremium != null) {
            goPremium.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // While the library's FAB menu is open, any item just closes it.
        if (isLibraryFabMenuOpen()) {
            closeLibraryFabMenu();
            return true;
        }
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_go_premium) {
            Intent goPremiumIntent = new Intent(this, SubscribeActivity.class);
            goPremiumIntent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "actionbar_button");
            startActivity(goPremiumIntent);
            return true;
        }
        if (itemId == R.id.menu_filter) {
            showFilterPopup();
            return true;
        }
        if (itemId == android.R.id.home) {
            // In selection mode or over the web fragment, returning false leaves the home button
            // to other handlers.
            MenuItem moveItem = optionsMenu.findItem(R.id.menu_move);
            if (moveItem != null) {
                return false;
            }
            if (webFragment.isVisible()) {
                return false;
            }
            // popBackStack is asynchronous, so the count still includes the entry being popped.
            // With 2 entries it reads 2, and the up arrow stays for the 1 that remains.
            getSupportFragmentManager().popBackStack();
            getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 1);
            return true;
        }
        if (itemId == R.id.menu_item_settings) {
            openSettings();
            return true;
        }
        if (itemId == R.id.menu_item_support_and_feedback) {
            openSupport();
            return true;
        }
        if (itemId == R.id.menu_item_sign_out) {
            showSignOutDialog();
            return true;
        }
        if (itemId == R.id.menu_item_achievements) {
            showAchievementsDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSettings() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(this, SettingsActivity.class);
        Bundle bundle = new Bundle();
        // Sends a snapshot of the current saved state. Calling onSaveInstanceState also sets
        // stateSaved until the next onResume.
        onSaveInstanceState(bundle);
        intent.putExtra(EXTRA_SAVED_INSTANCE_BUNDLE, bundle);
        startActivity(intent);
    }

    private void openSupport() {
        startActivity(new Intent(this, SupportAndFeedbackActivity.class));
    }

    private void showAchievementsDialog() {
        // The message shows the achievement count and the total time formatted as
        // hours:minutes:seconds.
        achievementsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.achievements)
                .setMessage(String.format(Locale.US, getString(R.string.achievements_dialog_message_format),
                        AchievementStore.getAchievementCount(this),
                        formatDuration(AchievementStore.getAchievementMillis(this))))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        achievementsDialog.show();
    }

    private String formatDuration(long achievementMillis) {
        // Builds the pattern "%02d". With 3,725,000 ms: 3725 s gives seconds 5, minutes 2 and
        // hours 1, so the result is "01:02:05". Hours aren't wrapped at 24.
        String format = String.format(Locale.ROOT, "%%0%dd", 2);
        Object[] args = new Object[1];
        args[0] = (achievementMillis / 1000) % 60;
        String seconds = String.format(format, args);
        args[0] = ((achievementMillis / 1000) % 3600) / 60;
        String minutes = String.format(format, args);
        args[0] = (achievementMillis / 1000) / 3600;
        String hours = String.format(format, args);
        return hours + ":" + minutes + ":" + seconds;
    }

    private void showSignOutDialog() {
        signOutDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sign_out_dialog_confirmation_title)
                .setMessage(R.string.sign_out_dialog_confirmation_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (di, which) -> onSignOutConfirmed(di, which))
                .setNegativeButton(android.R.string.cancel, (di, which) -> onSignOutCancelled(di, which))
                .setOnCancelListener(di -> onSignOutDismissed(di))
                .create();

        signOutDialog.show();
        // Each of the three ways out (OK, cancel button, back or outside tap) clears this flag.
        signOutDialogShowing = true;
    }

    private void onSignOutDismissed(DialogInterface dialog) {
        signOutDialogShowing = false;
    }

    private void onSignOutCancelled(DialogInterface dialog, int which) {
        // dialog.dismiss() is automatically called
        signOutDialogShowing = false;
    }

    private void onSignOutConfirmed(DialogInterface dialog, int which) {
        signOutDialogShowing = false;
        signOutByProvider();
    }

    private void signOutByProvider() {
        // A user without a login type isn't signed out at all. Expects currentUser to be non-null.
        if (currentUser.getLoginType() != null) {
            switch (currentUser.getLoginType()) {
                case GOOGLE:
                    signOutGoogle();
                    break;
                case FACEBOOK:
                    signOutFacebook();
                    break;
                default:
                    signOutUser();
            }
        }
    }

    private void signOutFacebook() {
        LoginManager.getInstance().logOut();
        signOutUser();
    }

    private void signOutGoogle() {
        // The client is built with the same options used for sign-in, so signOut applies to that
        // configuration. The account sign-out follows whether or not the Google call succeeded.
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.
                Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken(getString(R.string.server_client_id)).
                requestServerAuthCode(getString(R.string.server_client_id)).
                requestEmail().
                build());
        googleSignInClient.signOut().addOnCompleteListener(task -> onGoogleSignOutComplete(task));
    }

    private void onGoogleSignOutComplete(Task<Void> task) {
        // same post-logout behaviour regardless of status
        signOutUser();
    }

    private void signOutUser() {
        accountViewModel.signOut();
    }

    @Override
    public void onBackStackChanged() {
        // Up navigation is shown only when the top back stack entry isn't a dialog.
        boolean canBack = hasBackStack() && !isTopFragmentDialog();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(canBack);
            actionBar.setDisplayHomeAsUpEnabled(canBack);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An open library FAB menu is closed, and false keeps the selected tab unchanged.
        if (isLibraryFabMenuOpen()) {
            closeLibraryFabMenu();
            return false;
        }
        BaseFragment fragment = getCurrentFragment();
        boolean webActive = webFragment.isVisible();
        int itemId = item.getItemId();
        if (itemId == R.id.tab_feed_main_bnv) {
            saveLastTab(NavigationTab.TAB_INDEX_FEED);
            // Over the web fragment, feed and explore only switch its inner tab and reset it.
            // Otherwise the tab's navigation runs.
            if (webActive) {
                webFragment.selectTabAndReset(1, true);
            } else {
                openHomeTab(null);
            }
            return true;
        }
        if (itemId == R.id.tab_explore_main_bnv) {
            saveLastTab(NavigationTab.TAB_INDEX_EXPLORE);
            if (webActive) {
                webFragment.selectTabAndReset(2, true);
            } else {
                openExploreTab(null, null);
            }
            return true;
        }
        if (itemId == R.id.tab_upload_main_bnv) {
            // The upload tab works as an action button; its status is shown by the Upload item itself.
            if (!uploadInProgress) {
                if (currentUser != null && currentUser.isLogged()) {
                    openUploadSelect();
                } else {
                    launchSignIn();
                }
            }
            // Do not change the selected tab for this action
            return false;
        }
        if (itemId == R.id.tab_library_main_bnv) {
            saveLastTab(NavigationTab.TAB_INDEX_LIBRARY);
            // The library is opened again unless it is already showing its unfiltered view, so
            // tapping it from the recently read filter returns to all books.
            if (webActive || fragment == null || !fragment.getClass().equals(MyLibraryFragment.class)
                    || ((MyLibraryFragment) fragment).isFilteredView()) {
                openLibraryTab();
            }
            return true;
        }
        if (itemId == R.id.tab_account_main_bnv) {
            saveLastTab(NavigationTab.TAB_INDEX_ACCOUNT);
            openAccountTab(null);
            return true;
        }
        return false;
    }


    private void openLibraryTab() {
        BaseNavigation navigation = new CategoryNavigation(this, 1L);
        navigation.setActionBarTitleResId(R.string.all_library);
        onNavigationChanged(navigation);
    }

    private void openHomeTab(@Nullable String predefinedUrl) {
        WebTabNavigation navigation = new WebTabNavigation(this, webFragment, 1);
        navigation.setActionBarTitleResId(R.string.home);
        if (predefinedUrl != null) {
            navigation.getFragmentArguments().putString("ARG_PREDEFINE_INITIAL_URL", predefinedUrl);
        }
        onNavigationChanged(navigation);
    }

    private void openRecentlyReadTab() {
        CategoryNavigation navigation = new CategoryNavigation(this, 1L);
        navigation.setActionBarTitleResId(R.string.lbl_recently_read);
        navigation.setFilter(2);
        onNavigationChanged(navigation);
    }

    private void openAccountTab(@Nullable String predefinedUrl) {
        // Without a user, the account tab becomes the sign-in fragment. Over the web fragment
        // without a URL, it switches to web tab 3. Otherwise a new account navigation carries the
        // URL.
        if (loggedUserViewModel.getUser() == null) {
            openSignInTab();
        } else if (predefinedUrl == null && webFragment.isVisible()) {
            webFragment.selectTab(3);
        } else {
            openAccountFragment(predefinedUrl);
        }
    }

    private void openAccountFragment(@Nullable String predefinedUrl) {
        WebTabNavigation navigation = new WebTabNavigation(this, webFragment, 3);
        navigation.setActionBarTitleResId(R.string.account);
        if (predefinedUrl != null) {
            navigation.getFragmentArguments().putString("ARG_PREDEFINE_INITIAL_URL", predefinedUrl);
        }
        onNavigationChanged(navigation);
    }

    private void openSignInTab() {
        BaseNavigation navigation = new SimpleFragmentNavigation(this);
        navigation.setActionBarTitleResId(R.string.account);
        onNavigationChanged(navigation);
    }

    private void closeLibraryFabMenu() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof MyLibraryFragment) {
            ((MyLibraryFragment) fragment).closeFabMenu();
        }
    }

    private boolean isLibraryFabMenuOpen() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof MyLibraryFragment) {
            return ((MyLibraryFragment) fragment).isFabMenuOpen();
        }
        return false;
    }

    private void showInterstitialAd(@NonNull AfterAdCallback callback) {
        // Three steps: the premium flag, then the ad unit id, then the interstitial is built and
        // the callback runs. The callback starts the reader even when no ad unit id is found.
        remoteConfigViewModel.getPremiumFlag().observe(this, result -> onSubscribedFlagLoaded(callback, result));
    }

    private void onSubscribedFlagLoaded(AfterAdCallback callback, UCResultWrapper result) {
        boolean subscribedFlag = false;
        if (result.status == UCExecutionStatus.SUCCESS) {
            // A flag that fails to load counts as not subscribed, and only a settled result moves
            // on.
            subscribedFlag = Boolean.TRUE.equals(result.data);
        }
        if (result.status != UCExecutionStatus.LOADING) {
            boolean finalSubscribedFlag = subscribedFlag;
            remoteConfigViewModel.getInterstitialAdUnitId().observe(this, adIdResult -> onInterstitialAdUnitLoaded(finalSubscribedFlag, callback, adIdResult));
        }
    }

    private void onInterstitialAdUnitLoaded(boolean subscribedFlag, AfterAdCallback callback, UCResultWrapper adIdResult) {
        String adUnitId = null;
        if (adIdResult.status == UCExecutionStatus.SUCCESS) {
            adUnitId = (String) adIdResult.data;
        }
        // An empty remote id falls back to the bundled interstitial unit when this build shows
        // adverts.
        if (TextUtils.isEmpty(adUnitId) && AppBuildProperties.getInstance().showAdverts()) {
            adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
        }
        if (adIdResult.status != UCExecutionStatus.LOADING) {
            interstitialAd = new InterstitialFactoryImpl(subscribedFlag, isPremium).createInterstitial(this, adUnitId);
            callback.onComplete();
        }
    }

    private void loadBetweenPagesAd(@Nullable AfterAdCallback callback) {
        // The value from getThemeName is used as the ad unit id for between-pages ads.
        remoteConfigViewModel.getThemeName().observe(this, adIdResult -> onBetweenPagesAdUnitLoaded(callback, adIdResult));
    }

    private void onBetweenPagesAdUnitLoaded(AfterAdCallback callback, UCResultWrapper adIdResult) {
        String adUnitId = null;
        if (adIdResult.status == UCExecutionStatus.SUCCESS) {
            adUnitId = (String) adIdResult.data;
        }
        if (TextUtils.isEmpty(adUnitId) && AppBuildProperties.getInstance().showAdverts()) {
            adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
        }
        // The shared ad starts loading and the callback starts the reader at once, without waiting
        // for the ad.
        if (adIdResult.status != UCExecutionStatus.LOADING) {
            AdBetweenPagesProvider.INSTANCE.loadAd2(this, adLoadListener, adImpressionListener, adUnitId);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    private void onAdImpression(LoadedAd loadedAd) {
        // Impressions are reported only for ads tied to a server book and only while a user is
        // signed in.
        if (loadedAd.getMediaBookUUID() != null) {
            UUID mediaBookUUID = loadedAd.getMediaBookUUID();
            UserModel user = loggedUserViewModel.getUser();
            if (user != null) {
                engagementViewModel.reportAdImpression(mediaBookUUID, user, loadedAd.getProviderType().getName(),
                        loadedAd.getAdUnitId(this), loadedAd.getAdType().getName());
            }
        }
    }

    private void scheduleBetweenPagesAd() {
        // A failed shared ad is loaded again after 30 seconds. The retry passes no callback, so no
        // reader starts from it.
        if (AdBetweenPagesProvider.INSTANCE.getSharedAd().isFailed()) {
            new Handler().postDelayed(this::reloadBetweenPagesAd, 30000L);
        }
    }

    private void reloadBetweenPagesAd() {
        loadBetweenPagesAd(null);
    }

    private void showAlreadyImportedDialog(Media365BookInfo info) {
        if (info != null) {
            // The confirm dialog gets the title, the message, the book and cancel-on-outside-touch
            // through its arguments. A null book shows nothing.
            Bundle bundle = new Bundle();
            bundle.putString("title_string", info.getTitle());
            bundle.putInt("message", R.string.msg_open_already_imported_book);
            bundle.putBoolean("cancelOnTouchOutside", true);
            bundle.putSerializable("book", info);
            FileBrowserFragment.ConfirmImportDialog confirmImportDialog = new FileBrowserFragment.ConfirmImportDialog();
            confirmImportDialog.setArguments(bundle);

            DialogShowHelper.showDialogFromActivity(this, confirmImportDialog, null);
        }
    }

    public void registerPermissionListener(String key, UpdateCallback onPermissionsListener) {
        if (permissionListeners == null) {
            permissionListeners = new HashMap<>();
        }
        permissionListeners.put(key, onPermissionsListener);
    }

    public void removeFeatureCallback(String key) {
        if (permissionListeners != null) {
            permissionListeners.remove(key);
        }
    }

    private void notifyPermissionCallbacks() {
        if (permissionListeners == null) {
            return;
        }
        for (Map.Entry<String, UpdateCallback> entry : permissionListeners.entrySet()) {
            UpdateCallback listener = entry.getValue();
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }

    private void showSubscribeAtStartIfNeeded() {
        if (remoteConfigViewModel == null) {
            return;
        }
        remoteConfigViewModel.getPremiumScreenVisible().observe(this, this::onSubscribeAtStartFlag);
    }

    private void onSubscribeAtStartFlag(UCResultWrapper result) {
        // Runs at most once per instance. A true flag opens the subscription screen through the
        // launcher. Any other settled value watches the subscription state to decide on ad
        // consent.
        if (!premiumShownAtStart && result.status != UCExecutionStatus.LOADING) {
            if (Boolean.TRUE.equals(result.data)) {
                premiumShownAtStart = true;
                Intent intent = new Intent(this, SubscribeActivity.class);
                intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "first_time_screen");
                subscribeLauncher.launch(intent);
                return;
            }
            subscribedViewModel.getSubscriptionState().observe(this, this::onConsentStatus);
        }
    }

    /**
     * Cancelling the start subscription screen asks for ad consent at once when it is required.
     * Otherwise the form is deferred until markConsentShown.
     */
    private void onStartSubscribeResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_CANCELED) {
            if (getConsentShown()) {
                AdConsentManager.showConsentForm(this);
                return;
            }
            consentPending = true;
        }
    }

    private void showUpdateDialog() {
        // Both flags are set at once. onCancel and onUpdateConfirmed clear only the showing flag.
        showDialogFragment(new UpdateAvailableDialog(), null);
        updateDialogShown = true;
        updateDialogShowing = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (updateDialogShowing) {
            updateDialogShowing = false;
        }
    }

    private void saveLastTab(@NavigationTab int tab) {
        // apply writes in the background, so the value may not be on disk yet when this returns.
        PreferenceManager.getDefaultSharedPreferences(this).edit().
                putInt(PREF_LAST_OPENED_TAB, tab).apply();
    }

    @NavigationTab
    private int getLastSavedTab() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getInt(PREF_LAST_OPENED_TAB, NavigationTab.TAB_INDEX_EXPLORE);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(EXTRA_IS_GO_PREMIUM_SHOWN_AT_START, premiumShownAtStart);
        outState.putBoolean(EXTRA_UPDATE_DIALOG_SHOWN, updateDialogShown);
        outState.putBoolean(EXTRA_UPDATE_DIALOG_SHOWING, updateDialogShowing);
        outState.putSerializable(EXTRA_SAVED_FRAGMENT_STATES, savedFragmentStates);
        outState.putBoolean(EXTRA_SIGN_OUT_DIALOG_SHOWN, signOutDialogShowing);
        // The error state goes into the bundle only while a dialog is pending, so a restore
        // without it reads the -1 and null defaults.
        if (pendingErrorBook != null) {
            outState.putInt("EXTRA_BOOK_READING_ERROR_CODE", bookErrorCode);
            outState.putSerializable("EXTRA_READING_BOOK", pendingErrorBook);
        }

        super.onSaveInstanceState(outState);
        // Set after super, so imports wait until onResume clears it.
        stateSaved = true;
    }

    private void selectNavigationTab(int tabResId) {
        // The listener is detached for the call, so selecting programmatically doesn't run
        // onNavigationItemSelected and navigate again.
        bottomNavigation.setOnNavigationItemSelectedListener(null);
        bottomNavigation.setSelectedItemId(tabResId);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    private void resetExitConfirm() {
        isExitConfirmPending = false;
    }

    private boolean handleExitConfirmation() {
        // Returns true (leave) when there is a back stack or this isn't the task root. On the root
        // screen: the first press at t=0 shows the toast and returns false, a second press at
        // t=1500 returns true, and one at t=2500 starts over.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0 || !isTaskRoot()) return true;

        if (isExitConfirmPending) {
            return true;
        } else {
            Toast.makeText(this, R.string.confirm_exit_message, Toast.LENGTH_SHORT).show();
            isExitConfirmPending = true;
            handler.postDelayed(this::resetExitConfirm, EXIT_CONFIRM_DELAY_MS);
            return false;
        }
    }

    private void showPremiumNeededDialog() {
        GoPremiumDialog dialog = GoPremiumDialog.newInstance(
                getString(R.string.error_dialog_title),
                getString(R.string.premium_needed_for_converted_books),
                "read_converted_book"
        );
        dialog.showInActivity(this);
    }

    @Override
    public void runCommand(final BaseFragment.NetworkCommand command, final Fragment fragment) {
        synchronized (fragmentLock) {
            // Without a network manager, the command waits for onNetworkReady and is tied to its
            // fragment by a weak reference.
            NetworkManager networkManager = getNetworkManager();
            if (networkManager != null) {
                command.execute(networkManager);
            } else {
                WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
                Pair<BaseFragment.NetworkCommand, WeakReference<Fragment>> pair =
                        new Pair<>(command, fragmentWeakReference);
                pendingFragmentCommands.add(pair);
            }
        }
    }

    @Override
    public void onFeaturesChanged(final boolean query) {
        // The menu is rebuilt first, then every other registered listener is notified with the
        // same query flag.
        invalidateOptionsMenu();
        for (FeatureListener listener : featureListeners) {
            if (listener != this) {
                listener.onFeaturesChanged(query);
            }
        }
        // A deferred import resumes only on a true query.
        if (query && importFilePath != null && importDeferred) {
            importDeferred = false;
            processPendingImport();
        }

        subscribedViewModel.getSubscriptionState().observe(this, result -> onPremiumStatus(query, result));
    }

    private void onPremiumStatus(boolean query, UCResultWrapper result) {
        boolean premium = false;
        if (result.status == UCExecutionStatus.SUCCESS) {
            // A successful result is cast to Boolean. The banner refreshes only once ads have
            // started and the status has settled.
            premium = ((Boolean) result.data).booleanValue();
        }
        if (result.status != UCExecutionStatus.LOADING && adsStarted) {
            AdManager.refreshBanner(this, premium || query);
        }
    }

    @Override
    public void addFeatureListener(final FeatureListener listener) {
        featureListeners.add(listener);
    }

    @Override
    public void onBookReady(@NonNull Media365BookInfo bookInfoEntity) {
        openBook(bookInfoEntity);
    }

    public void downloadOrOpenBook(Media365BookInfo book) {
        // Parks the book and binds when the service isn't ready, and onServiceConnected replays
        // it. When ready, it needs a signed-in user and a server UUID, which also keys the
        // download observation.
        if (!serviceBound || downloadService == null) {
            setPendingDownloadBook(book);
            bindDownloadService();
            return;
        }

        downloadService.startDownload(book, currentUser.getSession(), viewModel.getCampaignString(book));
        downloadBook(book, book.getServerUUID().toString());
    }

    public void resumeBookDownload(Media365BookInfo bookInfoEntity) {
        // A null book is handled like an unbound service: it is parked as null and the binding
        // starts.
        if (bookInfoEntity == null || !serviceBound || downloadService == null) {
            setPendingDownloadBook(bookInfoEntity);
            bindDownloadService();
            return;
        }

        downloadService.restartDownload(bookInfoEntity, currentUser.getSession());
        downloadBook(bookInfoEntity, bookInfoEntity.getServerUUID().toString());
    }

    private Media365BookInfo getPendingDownloadBook() {
        return pendingDownloadBook;
    }

    private void setPendingDownloadBook(Media365BookInfo book) {
        pendingDownloadBook = book;
    }

    private void bindDownloadService() {
        bindService(new Intent(this, FileDownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindDownloadService() {
        // Only unbinds when bound, so calling it twice does nothing.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void downloadBook(Media365BookInfo book, String key) {
        // Observes the download under the book's server UUID, and each status goes to
        // onBookLoadStatus.
        downloadService.observeDownload(key).observe(this, result -> onBookLoadStatus(book, result));
    }

    private void onUserLoaded(UCResultWrapper result) {
        if (result == null) {
            return;
        }
        // A success can still carry a null user, and then the view model isn't asked to load. An
        // error clears the user. Any settled state rebuilds the account tab if it is showing.
        if (result.status == UCExecutionStatus.SUCCESS) {
            currentUser = (UserModel) result.data;
            if (currentUser != null) {
                viewModel.loadForUser(currentUser);
            }
            updateAccountTitle();
        } else if (result.status == UCExecutionStatus.ERROR) {
            currentUser = null;
            updateAccountTitle();
        }

        if (result.status != UCExecutionStatus.LOADING) {
            if (isAccountMenuVisible()) {
                openAccountTab(null);
            }
        }
    }

    private void onSubscriptionStatus(UCResultWrapper result) {
        if (result.status == UCExecutionStatus.SUCCESS) {
            // Only successful results change the premium flag. The options menu is rebuilt so
            // go-premium can appear or disappear.
            isPremium = Boolean.TRUE.equals(result.data);
            invalidateOptionsMenu();
            if (adsStarted) {
                AdManager.refreshBanner(this, isPremium || FeaturesManager.getInstance().isPaidEnabled());
            }
        }
    }

    private void updateAccountTitle() {
        if (accountMenuItem == null)
            return;

        if (currentUser != null && currentUser.isLogged()) {
            accountMenuItem.setTitle(currentUser.getFirstName());
        } else {
            accountMenuItem.setTitle(R.string.account);
        }
    }

    private void onBookOpenStatus(Media365BookInfo bookInfoEntity, View view, UCResultWrapper statusResult) {
        if (statusResult.status == UCExecutionStatus.SUCCESS) {
            // CAN_READ continues to file checks, the two preview states open the subscription
            // screen with the book, and the converted-file restriction shows the premium dialog.
            // Other states do nothing.
            switch ((BookOpenStatus) statusResult.data) {
                case CAN_READ:
                    openBookOrFail(bookInfoEntity, view, true);
                    break;
                case PREVIEW_OK:
                    openPreviewSubscribe(bookInfoEntity);
                    break;
                case PREVIEW_RESTRICTED:
                    openSubscribeEnded(bookInfoEntity);
                    break;
                case CONVERTED_FILE_RESTRICTION:
                    showPremiumNeededDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private void openPreviewSubscribe(Media365BookInfo bookInfoEntity) {
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "media365_book_preview_start");
        // The book comes back in the REQUEST_SUBSCRIBE result, so it can open once the screen
        // closes.
        intent.putExtra("subscribe_activity_book_to_open_after_dismiss", bookInfoEntity);
        startActivityForResult(intent, REQUEST_SUBSCRIBE);
    }

    private void openSubscribeEnded(Media365BookInfo bookInfoEntity) {
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "media365_book_preview_ended");
        intent.putExtra("subscribe_activity_book_to_open_after_dismiss", bookInfoEntity);
        startActivityForResult(intent, REQUEST_SUBSCRIBE);
    }

    private void onBookLoadStatus(Media365BookInfo bookInfoEntity, UCResultWrapper statusResult) {
        if (statusResult == null) {
            return;
        }
        MyLibraryFragment fragment = getLibraryFragment();
        switch (statusResult.status) {
            case LOADING:
                if (fragment != null) {
                    fragment.onDownloadStarted();
                }
                break;
            case SUCCESS:
                if (fragment != null) {
                    fragment.onDownloadFinished();
                }
                // The downloaded file path is stored on the book, which goes through onBookClicked
                // again and so through a new open-status check.
                if (statusResult.data != null) {
                    bookInfoEntity.setLocalBookFilePath((String) statusResult.data);
                    onBookClicked(bookInfoEntity, null);
                }
                break;
            case ERROR:
                if (fragment != null) {
                    fragment.onDownloadFinished();
                }
                UseCaseException exception = statusResult.exception;
                // Only not-found and rooted-device errors show a message. Other errors only end
                // the library's download state.
                if (exception instanceof ResourceNotFoundUCException) {
                    showBookUnpublishedDialog(bookInfoEntity);
                } else if (exception instanceof DeviceRootedException) {
                    showRootedDeviceError();
                }
                break;
            default:
                break;
        }
    }

    private void showBookUnpublishedDialog(Media365BookInfo bookInfoEntity) {
        // Both OK and dismiss refresh the book's state in the library.
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_message_book_unpublished)
                .setPositiveButton(R.string.ok, (di, which) -> onBookUnpublishedConfirm(bookInfoEntity, di, which))
                .setOnDismissListener(di -> onBookUnpublishedDismissed(bookInfoEntity, di))
                .show();
    }

    private void onBookUnpublishedDismissed(Media365BookInfo bookInfoEntity, DialogInterface di) {
        refreshBookInLibrary(bookInfoEntity);
    }

    private void onBookUnpublishedConfirm(Media365BookInfo bookInfoEntity, DialogInterface di, int which) {
        refreshBookInLibrary(bookInfoEntity);
    }

    private void refreshBookInLibrary(Media365BookInfo bookInfoEntity) {
        BaseFragment fragment = getCurrentFragment();
        // The book's state change is announced through a static call, only when the library is the
        // current fragment.
        if (fragment instanceof MyLibraryFragment) {
            MyLibraryFragment.notifyBookStateChanged(bookInfoEntity);
        }
    }

    private void onLibraryRefreshRequested(UCResultWrapper result) {
        // Only a successful true result reloads the library entries.
        if (result.status != UCExecutionStatus.SUCCESS || !((Boolean) result.data)) {
            return;
        }
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof MyLibraryFragment) {
            ((MyLibraryFragment) fragment).reloadEntries();
        }
    }

    private void observeConfigSync() {
        remoteConfigViewModel.getSyncStatus().observe(this, this::onConfigSynced);
    }

    private void onConfigSynced(UCResultWrapper result) {
        // Any settled sync status, error included, goes on to observe ad consent.
        if (result.status != UCExecutionStatus.LOADING) {
            observeAdConsent();
        }
    }

    private void onFeedStatus(UCResultWrapper result) {
        if (result.status != UCExecutionStatus.LOADING) {
            refreshUserBooks();
        }
    }

    private void refreshUserBooks() {
        viewModel.refreshBooks();
    }

    private void syncLoggedUser() {
        // Nothing is fetched without a logged user.
        if (loggedUserViewModel.getUser() == null) {
            return;
        }
        loggedUserViewModel.fetchUserInfo(loggedUserViewModel.getUser());
    }

    private void refreshUserStatus() {
        if (loggedUserViewModel.getUser() == null) {
            return;
        }
        // The library sync result may reload the library's entries. Finished books sync without a
        // result observer.
        viewModel.syncLibrary(loggedUserViewModel.getUser()).observe(this, this::onLibraryRefreshRequested);
        viewModel.syncFinishedBooks(loggedUserViewModel.getUser());
    }

    private void onBookInfoLoaded(UCResultWrapper result) {
        if (result == null) {
            return;
        }

        if (result.status != UCExecutionStatus.LOADING) {
            if (result.status == UCExecutionStatus.SUCCESS) {
                if (result.data != null) {
                    Media365BookInfo book = (Media365BookInfo) result.data;
                    // No local file starts a download. A local file opens at once when
                    // EXTRA_OPEN_BOOK is set, and otherwise asks through the already-imported
                    // dialog. Either way the library reloads.
                    if (TextUtils.isEmpty(book.getLocalBookFilePath())) {
                        downloadOrOpenBook(book);
                    } else if (getIntent().getBooleanExtra(EXTRA_OPEN_BOOK, false)) {
                        onBookClicked(book, null);
                    } else {
                        showAlreadyImportedDialog(book);
                    }

                    BaseFragment fragment = getCurrentFragment();
                    if (fragment instanceof MyLibraryFragment) {
                        ((MyLibraryFragment) fragment).reloadEntries();
                    }
                }
            } else if (result.status == UCExecutionStatus.ERROR) {
                Throwable error = result.exception;
                String message = error != null ? error.getMessage() : null;
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            // Any settled result clears the parked book UUID, so it isn't requested again.
            viewModel.setPendingBookUuid(null);
        }
    }

    private void onUploadStatus(BookUploadViewModel.UploadResult uploadResult) {
        // The upload item shows progress, success or failure, and the in-progress flag is cleared
        // on both outcomes.
        if (uploadResult != null && uploadMenuItem != null) {
            switch (uploadResult.getStatus()) {
                case LOADING:
                    uploadInProgress = true;
                    uploadMenuItem.showUploadProgress();
                    break;
                case SUCCESS:
                    uploadMenuItem.showUploadSuccess(uploadResult.bookInfo);
                    uploadInProgress = false;
                    break;
                case ERROR:
                    uploadMenuItem.showUploadFailure(uploadResult.bookInfo);
                    uploadInProgress = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLibraryUpdated() {
        refreshLibraryFragment();
    }

    @Override
    protected void onBooksImported(List<Media365BookInfo> books) {
        // A book handed in to import and open goes straight to reading instead of asking.
        if (openAfterImport && books != null && books.size() == 1) {
            // The flag is cleared here, so later imports fall back to the base handling.
            openAfterImport = false;
            onBookClicked(books.get(0), null);
        } else {
            super.onBooksImported(books);
        }
    }

    private void showRootedDeviceError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.rooted_device_error_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onBookClicked(final Media365BookInfo book, final View view) {
        final UserModel user = loggedUserViewModel.getUser();
        // A missing book, or a server book with no signed-in user, only refreshes the library.
        if (book == null || (book.isMediaBook() && user == null)) {
            onLibraryUpdated();
            return;
        }
        // Opening depends on the open-status check, which also gets whether paid features are on.
        viewModel.checkBookOpenStatus(book, user, FeaturesManager.getInstance().isPaidEnabled()).observe(this, result -> onBookOpenStatus(book, view, result));
    }

    /**
     * An empty local path means there is nothing to open, and the call returns silently. On a
     * first attempt, a file that exists but can't be read is re-imported when storage access
     * exists. Otherwise storage permission is requested and the open is retried with first set to
     * false. When first is false and the file still can't be read, the attempt is only recorded
     * to Crashlytics and no reader opens.
     */
    private void openBookOrFail(final Media365BookInfo book, final View view, boolean first) {
        if (TextUtils2.isEmpty(book.getLocalBookFilePath())) return;

        File f = new File(book.getLocalBookFilePath());
        if (f.exists() && !f.canRead() && first) {
            if (StorageUtils.hasStorageAccess()) {
                importBook(book);
            } else {
                runWithStoragePermission(() -> retryOpenBook(view, book));
            }
        } else if (!first && !f.canRead()) {
            RuntimeException e = new RuntimeException("can't read existing book: " + f.getAbsolutePath());
            FirebaseCrashlytics.getInstance().recordException(e);
        } else {
            openBook(book);
        }
    }

    private void retryOpenBook(View view, final Media365BookInfo book) {
        // Retries only when a view was passed. Callers that pass null get no retry after the
        // permission grant.
        if (view != null) {
            openBookOrFail(book, view, false);
        }
    }

    private void openBook(Media365BookInfo book) {
        // A locked book opens only after the password dialog confirms. Otherwise it goes to the
        // reader directly.
        if (BookLockHelper.isBookLocked(this, book)) {
            showPasswordDialog(book, (info) -> onBookUnlocked(book, info));
        } else {
            openReader(book);
        }
    }

    private void onBookUnlocked(Media365BookInfo previousBookInfo, Media365BookInfo unlockedBookInfo) {
        // Opens the original book. The book info that the dialog hands back isn't used.
        openReader(previousBookInfo);
    }

    public void showPasswordDialog(final Media365BookInfo bookInfo, final PasswordConfirmationDialog.OnBookConfirmedListener callback) {
        // Without a password set, the user is sent to create one and the book doesn't open on this
        // path.
        if (!PasswordStore.isPasswordSet()) {
            DialogShowHelper.showDialogFromActivity(this,
                    new SetPasswordDialog(() -> openSetPassword()),
                    "Set up book lock password");
        } else {
            DialogShowHelper.showDialogFromActivity(this,
                    new PasswordConfirmationDialog(bookInfo, callback),
                    "Book lock/unlock dialog");
        }
    }

    private void openSetPassword() {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        startActivity(intent);
    }

    private void openUploadSelect() {
        // Silently does nothing without a signed-in user.
        if (loggedUserViewModel.getUser() == null || !loggedUserViewModel.getUser().isLogged()) {
            return;
        }
        Intent intent = new Intent(this, UploadBookSelectActivity.class);
        startActivityForResult(intent, REQUEST_UPLOAD_BOOK);
    }

    private void launchSignIn() {
        final Intent intent = new Intent(this, SignInActivity.class);
        startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    private void launchBookSignIn(@NonNull UUID serverBookUUID) {
        final Intent bookSignInIntent = new Intent(this, BookSignInActivity.class);
        bookSignInIntent.putExtra(EXTRA_SERVER_BOOK_UUID, serverBookUUID);
        startActivityForResult(bookSignInIntent, REQUEST_BOOK_SIGN_IN);
    }

    private void onActivityResultSignIn(final Intent data) {
        // Only a PUBLISHED status opens the book. Any other status, null included, shows the
        // unpublished toast.
        final UUID bookUuid = (UUID) data.getSerializableExtra(EXTRA_SERVER_BOOK_UUID);
        BookStatus status = (BookStatus) data.getSerializableExtra(EXTRA_SERVER_BOOK_STATUS);
        if (status == BookStatus.PUBLISHED) {
            selectLibraryAndOpenBook(bookUuid);
        } else {
            showBookUnpublishedToast();
        }
    }

    private void openServerBook(@NonNull final UUID bookUuid) {
        // Without a user, book sign-in runs first, and its result comes back through
        // REQUEST_BOOK_SIGN_IN.
        if (currentUser == null) {
            launchBookSignIn(bookUuid);
        } else {
            selectLibraryAndOpenBook(bookUuid);
        }
    }

    private void showBookUnpublishedToast() {
        Toast.makeText(this,
                R.string.error_message_book_unpublished,
                Toast.LENGTH_LONG).show();
    }

    private void selectLibraryAndOpenBook(@NonNull final UUID bookUuid) {
        // Selecting the library with the listener attached also runs the library navigation. Then
        // the book info is requested, or the UUID is parked while no user is known.
        if (!(getCurrentFragment() instanceof MyLibraryFragment)) {
            findBottomNavigation().setSelectedItemId(R.id.tab_library_main_bnv);
        }
        if (currentUser != null) {
            viewModel.requestBookInfo(bookUuid, currentUser);
        } else {
            viewModel.setPendingBookUuid(bookUuid);
        }
    }

    private BottomNavigationView findBottomNavigation() {
        return (BottomNavigationView) findViewById(R.id.main_bottom_navigation);
    }

    private void openReader(Media365BookInfo book) {
        Intent intent;
        // PDFs open in the PDF reader and every other type in the EPUB reader. The book travels as
        // a presentation model.
        if (book.getFileType() == DocumentType.PDF) {
            intent = new Intent(this, PdfReadingActivity.class);
        } else {
            intent = new Intent(this, EpubReadingActivity.class);
        }
        intent.putExtra("EXTRA_READING_BOOK", BookInfoMapper.toPresModel(book));

        AfterAdCallback callback = () -> launchReader(intent);
        boolean hasServerUuid = hasServerUuid(book);

        // Server books load a between-pages ad when ads are enabled. Local books show an
        // interstitial when ads are enabled and paid features are off. In every other case the
        // reader starts at once.
        if (hasServerUuid && isAdsEnabled()) {
            loadBetweenPagesAd(callback);
        } else if (!hasServerUuid && isAdsEnabled() && !FeaturesManager.getInstance().isPaidEnabled()) {
            showInterstitialAd(callback);
        } else {
            startActivityForResult(intent, REQUEST_READ_BOOK);
        }
    }

    private void launchReader(Intent intent) {
        startActivityForResult(intent, MyBooksActivity.REQUEST_READ_BOOK);
    }

    private boolean hasServerUuid(@NonNull Media365BookInfo book) {
        return book.getServerUUID() != null;
    }

    /**
     * A link without an id query parameter is ignored. An id that isn't a UUID is ignored once
     * the user state settles. The observer
     * removes itself on the first settled state, so the book opens once.
     */
    private void openDeepLink(@NonNull Uri uri) {
        final String id = uri.getQueryParameter("id");
        if (TextUtils2.isEmpty(id)) {
            return;
        }

        // The campaign URI is stored under the raw id before the id is checked as a UUID.
        viewModel.putCampaignUri(id, uri);

        Observer<UCResultWrapper<UserModel>> userObserver = new Observer<UCResultWrapper<UserModel>>() {
            @Override
            public void onChanged(UCResultWrapper<UserModel> vr) {
                if (vr.status != UCExecutionStatus.LOADING) {
                    loggedUserViewModel.getUserState().removeObserver(this);
                    final UUID bookUuid;
                    try {
                        bookUuid = UUID.fromString(id);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    openServerBook(bookUuid);
                }
            }
        };
        loggedUserViewModel.getUserState().observe(this, userObserver);
    }

    private void onFacebookDeepLink(@Nullable AppLinkData result, boolean isOpenBook) {
        // A link without a target URI does nothing. Only a missing result shows the start-up
        // subscription screen, and only when no server book is being opened.
        if (result != null) {
            Uri uri = result.getTargetUri();
            if (uri != null) {
                openDeepLink(uri);
            }
        } else if (!isOpenBook) {
            showSubscribeAtStartIfNeeded();
        }
    }

    private void showFilterPopup() {
        // The popup uses the PDF library's popup menu style attribute.
        PopupWindow filterPopupMenu = new PopupWindow(this, null, com.fenlerel.pdf.core.R.attr.popupMenuStyle);

        View contentView = getLayoutInflater().inflate(R.layout.filter_popup, null);
        updateFilterMenuIcons(contentView);

        filterPopupMenu.setContentView(contentView);

        filterPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setupFilterMenuListeners(filterPopupMenu);
        // Focusable so the popup takes key events while it is open.
        filterPopupMenu.setFocusable(true);
        int offsetY = getResources().getDimensionPixelSize(R.dimen.filter_menu_popup_y_offset);
        // Anchored under the filter action view and shifted down by a dimension resource.
        filterPopupMenu.showAsDropDown(findViewById(R.id.menu_filter), 0, offsetY);
    }

    private void setupFilterMenuListeners(PopupWindow filterPopupMenu) {
        // One listener serves all eight options and tells them apart by view id.
        View.OnClickListener optionClickListener = view -> onFilterOptionClicked(filterPopupMenu, view);

        View contentView = filterPopupMenu.getContentView();

        contentView.findViewById(R.id.wrapper_filter_all_books).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_filter_recent_read).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_view_grid).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_view_list).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_view_classic).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_sort_title).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_sort_recent).setOnClickListener(optionClickListener);
        contentView.findViewById(R.id.wrapper_sort_author).setOnClickListener(optionClickListener);
    }

    private void onFilterOptionClicked(PopupWindow filterPopupMenu, View view) {
        int id = view.getId();
        // All books pops the filtered view when one is showing. View types are saved and the
        // library view reloads. Sort orders are saved and the entries reload. The popup closes
        // after any option.
        if (id == R.id.wrapper_filter_all_books) {
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                if (((MyLibraryFragment) getCurrentFragment()).isFilteredView()) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        } else if (id == R.id.wrapper_filter_recent_read) {
            openRecentlyReadTab();
        } else if (id == R.id.wrapper_view_grid) {
            MyLibraryViewType.saveViewType(MyLibraryViewType.VIEW_GRID_NEW);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadView();
            }
        } else if (id == R.id.wrapper_view_list) {
            MyLibraryViewType.saveViewType(MyLibraryViewType.VIEW_LIST);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadView();
            }
        } else if (id == R.id.wrapper_view_classic) {
            MyLibraryViewType.saveViewType(MyLibraryViewType.VIEW_GRID);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadView();
            }
        } else if (id == R.id.wrapper_sort_title) {
            SortOrderPrefs.setSortOrder(SortOrder.titleAsc);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadEntries();
            }
        } else if (id == R.id.wrapper_sort_recent) {
            SortOrderPrefs.setSortOrder(SortOrder.importTimeDesc);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadEntries();
            }
        } else if (id == R.id.wrapper_sort_author) {
            SortOrderPrefs.setSortOrder(SortOrder.authorAsc);
            if (getCurrentFragment() instanceof MyLibraryFragment) {
                ((MyLibraryFragment) getCurrentFragment()).reloadEntries();
            }
        }

        filterPopupMenu.dismiss();
    }

    private void updateFilterMenuIcons(View contentView) {
        // The current fragment must be the library. The filter item shows only then, so the cast
        // holds on that path.
        boolean isRecentRead = ((MyLibraryFragment) getCurrentFragment()).isFilteredView();
        setFilterIcon(contentView.findViewById(R.id.iv_filter_all_book), R.drawable.ic_filter_all_vector, !isRecentRead);
        setFilterIcon(contentView.findViewById(R.id.iv_filter_recent_read), R.drawable.ic_filter_recently_vector, isRecentRead);
        MyLibraryViewType type = MyLibraryViewType.loadViewType();
        boolean viewGrid = (type == MyLibraryViewType.VIEW_GRID_NEW);
        boolean viewList = (type == MyLibraryViewType.VIEW_LIST);
        boolean viewClassic = (type == MyLibraryViewType.VIEW_GRID);
        setFilterIcon(contentView.findViewById(R.id.iv_view_grid), R.drawable.ic_view_grid_vector, viewGrid);
        setFilterIcon(contentView.findViewById(R.id.iv_view_list), R.drawable.ic_view_list_vector, viewList);
        setFilterIcon(contentView.findViewById(R.id.iv_view_classic), R.drawable.ic_view_classic_vector, viewClassic);
        SortOrder sort = SortOrderPrefs.getSortOrder();
        // Ascending and descending orders both highlight the same option.
        boolean sortTitle = (sort == SortOrder.titleAsc || sort == SortOrder.titleDesc);
        boolean sortRecent = (sort == SortOrder.importTimeAsc || sort == SortOrder.importTimeDesc);
        boolean sortAuthor = (sort == SortOrder.authorAsc || sort == SortOrder.authorDesc);

        setFilterIcon(contentView.findViewById(R.id.iv_sort_title), R.drawable.ic_sort_title_vector, sortTitle);
        setFilterIcon(contentView.findViewById(R.id.iv_sort_recent), R.drawable.ic_sort_recent_vector, sortRecent);
        setFilterIcon(contentView.findViewById(R.id.iv_sort_author), R.drawable.ic_sort_author_vector, sortAuthor);
    }

    private void setFilterIcon(AppCompatImageView imageView, @DrawableRes int resId, boolean active) {
        // A drawable that can't be created leaves the view unchanged. The tint is the primary
        // colour when active and the inactive colour otherwise.
        VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), resId, null);
        if (icon != null) {
            int colorRes = active ? R.color.primary_color : R.color.filter_menu_inactive_icon;
            int colorId = ResourcesCompat.getColor(getResources(), colorRes, null);
            DrawableCompat.setTint(icon, colorId);
            imageView.setImageDrawable(icon);
        }
    }

    public static void startImport(@NonNull Context context, @NonNull String filePath, @Nullable String originUri) {
        Intent startImport = new Intent(context, MyBooksActivity.class);
        startImport.setAction(ACTION_IMPORT_BOOK);
        startImport.putExtra(EXTRA_IMPORT_BOOK_FILE_PATH, filePath);
        startImport.putExtra(EXTRA_IMPORT_BOOK_ORIGIN_URI, originUri);
        // NEW_TASK is set so the call works from any Context, not just an activity. The book opens
        // once the import finishes.
        startImport.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startImport.putExtra(EXTRA_OPEN_BOOK_AFTER_IMPORT, true);
        context.startActivity(startImport);
    }

    @Override
    protected void onResume() {
        // Cleared before super, so imports and dialogs that run during resume can commit.
        stateSaved = false;
        super.onResume();
        isPaused = false;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

        // The network and download services start only when the first listed process is in the
        // foreground.
        if (procInfos != null && procInfos.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            bindNetworkService();
            startService(new Intent(this, FileDownloadService.class));
        }
        FeaturesManager.getInstance().setForceRefresh(false);
        if (adsStarted && !isPremium && !FeaturesManager.getInstance().isPaidEnabled()) {
            AdManager.resumeBanner(this);
        }
        boolean canBack = hasBackStack();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(canBack);
            actionBar.setHomeButtonEnabled(canBack);
        }
        // Pending import, a deferred update dialog and a restored sign-out dialog are all picked
        // up here, once the activity is in front.
        processPendingImport();
        if (updateDialogPending) {
            updateDialogPending = false;
            showUpdateDialog();
        }
        if (signOutDialogShowing && (signOutDialog == null || !signOutDialog.isShowing())) {
            showSignOutDialog();
        }
    }

    private void processPendingImport() {
        // An existing file with storage permission is imported unless the import is deferred or
        // state is saved, and the fields are cleared unless deferred. A missing file with an
        // import pending shows a try-again toast once.
        if (importFilePath != null && new File(importFilePath).exists()) {
            if (AppUtils.hasStoragePermission(this)) {
                if (!importDeferred && !stateSaved) {
                    onPathsSelected(new String[]{importFilePath}, true, new FileType[]{FileType.EPUB, FileType.PDF});
                }
                if (!importDeferred) {
                    importFilePath = null;
                    importOriginUri = null;
                    importPending = false;
                }
            }
        } else if (importPending) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show();
            importPending = false;
        }
    }

    @Override
    public void onPause() {
        // Pausing the banner and dropping the upload item's delayed snackbars keeps them from
        // running while the activity is hidden.
        isPaused = true;
        AdManager.pauseBanner(this);

        // Cancel any pending handler callbacks of the upload item
        if (uploadMenuItem != null) {
            uploadMenuItem.removeCallbacks();
        }

        super.onPause();
    }

    private void registerFeaturesListener() {
        FeaturesManager.getInstance().bindAndRegisterListener(this, this);
    }

    /**
     * Matches by substring, not equality. Any product id that contains productId counts, so
     * "com.zenrebex.premium" also matches longer ids that begin with it. A null list yields false.
     */
    private boolean containsProduct(List<PurchaseDomainModel> purchaseList, String productId) {
        if (purchaseList != null) {
            for (PurchaseDomainModel purchase : purchaseList) {
                if (purchase.getSku().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onConsentStatus(UCResultWrapper result) {
        // Only an explicit false shows the consent form now, or holds it until consent has been
        // shown.
        if (Boolean.FALSE.equals(result.data)) {
            if (getConsentShown()) {
                AdConsentManager.showConsentForm(this);
            } else {
                consentPending = true;
            }
        }
    }

    @Override
    public void onDismissed() {
        adobeIdDialogShown = false;
    }

    /**
     * Replaces the upload bottom navigation item's views with a custom layout. The item moves from
     * progress to success or failure, then after a snackbar back to idle, and onPause removes all
     * of its delayed callbacks.
     */
    private class UploadMenuItem {
        private static final int DELAY_SHORT_MS = 2000;
        private static final int DELAY_LONG_MS = 3000;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private TextView titleView;
        private ImageView iconView;
        private ProgressBar progressBar;
        private ImageView statusIconView;
        private View itemView;
        private int iconColor;
        private int activeColor;
        private int errorColor;

        /**
         * When the item isn't found, itemView stays null and every show method returns at once.
         * The original children are hidden, not removed, and the custom view is added.
         */
        UploadMenuItem(BottomNavigationView bottomNavigation) {
            BottomNavigationItemView uploadItem = findUploadItemView(bottomNavigation);
            if (uploadItem != null) {
                LayoutInflater inflater = LayoutInflater.from(MyBooksActivity.this);
                itemView = inflater.inflate(R.layout.menu_item_upload, uploadItem, false);
                iconColor = ContextCompat.getColor(MyBooksActivity.this, R.color.bottom_toolbar_icon_color);
                activeColor = ContextCompat.getColor(MyBooksActivity.this, R.color.primary_color);
                errorColor = ContextCompat.getColor(MyBooksActivity.this, R.color.text_error_color);

                progressBar = (ProgressBar) itemView.findViewById(R.id.menu_item_upload_progress);
                // The drawable is mutated before tinting, so the colour filter doesn't change the
                // shared progress drawable.
                Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
                progressDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                progressBar.setIndeterminateDrawable(progressDrawable);

                titleView = (TextView) itemView.findViewById(R.id.menu_item_upload_title);
                iconView = (ImageView) itemView.findViewById(R.id.menu_item_upload_icon);
                statusIconView = (ImageView) itemView.findViewById(R.id.menu_item_upload_status_icon);

                for (int i = 0; i < uploadItem.getChildCount(); i++) {
                    uploadItem.getChildAt(i).setVisibility(View.GONE);
                }
                uploadItem.addView(itemView);
            }
        }

        private BottomNavigationItemView findUploadItemView(BottomNavigationView bottomNavigation) {
            // Expects the menu view as the navigation's first child, and finds the upload item by
            // id inside it.
            if (bottomNavigation.getChildCount() > 0) {
                View menuView = bottomNavigation.getChildAt(0);
                if (menuView instanceof BottomNavigationMenuView) {
                    BottomNavigationMenuView bottomMenuView = (BottomNavigationMenuView) menuView;
                    return (BottomNavigationItemView) bottomMenuView.findViewById(R.id.tab_upload_main_bnv);
                }
            }
            return null;
        }

        void showUploadProgress() {
            if (itemView == null) {
                return;
            }
            // A second LOADING update while progress is already visible changes nothing.
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            itemView.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            statusIconView.setVisibility(View.GONE);
            titleView.setText(R.string.menu_upload_progress);
            titleView.setTextColor(iconColor);
        }

        void showUploadFailure(BasicBookInfo bookInfo) {
            if (itemView == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            Drawable failedIcon = AppCompatResources.getDrawable(MyBooksActivity.this, R.drawable.ic_upload_failed);
            statusIconView.setImageDrawable(failedIcon);
            statusIconView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.menu_upload_failed);
            titleView.setTextColor(errorColor);

            String coverImageUrl = bookInfo != null ? bookInfo.getCoverImageUrl() : null;
            // The failure snackbar follows after 2000 ms, offers a retry and then resets the item
            // to idle.
            handler.postDelayed(() -> showUploadFailedSnack(coverImageUrl, bookInfo), DELAY_SHORT_MS);
        }

        void showUploadSuccess(BasicBookInfo bookInfo) {
            if (itemView == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            Drawable successIcon = AppCompatResources.getDrawable(MyBooksActivity.this, R.drawable.ic_upload_success);
            statusIconView.setImageDrawable(successIcon);
            statusIconView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.menu_upload_completed);
            titleView.setTextColor(activeColor);

            String coverImageUrl = bookInfo != null ? bookInfo.getCoverImageUrl() : null;
            // The success snackbar follows after 2000 ms, links to the account tab and then resets
            // the item to idle.
            handler.postDelayed(() -> showUploadSuccessSnack(coverImageUrl), DELAY_SHORT_MS);
        }

        void showIdleState() {
            if (itemView == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            statusIconView.setVisibility(View.GONE);
            titleView.setText(R.string.menu_upload);
            titleView.setTextColor(iconColor);
        }

        private void showUploadSuccessSnack(String coverImageUrl) {
            ViewGroup coordinator = (ViewGroup) findViewById(R.id.main_content_coordinator);
            // The snackbar stays for 3000 ms, and the item returns to idle as soon as it is shown.
            BookInfoSnackbar.make(
                    coordinator,
                    DELAY_LONG_MS,
                    R.string.upload_success_message,
                    coverImageUrl,
                    R.string.button_view,
                    R.color.primary_color,
                    view -> onViewAccountClicked(view)
            ).show();
            showIdleState();
        }

        private void onViewAccountClicked(View view) {
            selectNavigationTab(R.id.tab_account_main_bnv);
            saveLastTab(NavigationTab.TAB_INDEX_ACCOUNT);
            openAccountTab(null);
        }

        private void showUploadFailedSnack(String coverImageUrl, BasicBookInfo bookInfo) {
            ViewGroup coordinator = (ViewGroup) findViewById(R.id.main_content_coordinator);
            BookInfoSnackbar.make(
                    coordinator,
                    DELAY_LONG_MS,
                    R.string.upload_failed_message,
                    coverImageUrl,
                    R.string.button_retry,
                    R.color.text_error_color,
                    view -> retryUpload(bookInfo, view)
            ).show();
            showIdleState();
        }

        private void retryUpload(BasicBookInfo bookInfo, View view) {
            // A retry needs a signed-in user. It uploads again with the current supported language
            // code.
            if (currentUser != null) {
                String languageCode = LanguageHelper.getSupportedLanguageCode(MyBooksActivity.this);
                bookUploadViewModel.uploadBookInfo(languageCode, bookInfo, currentUser.getSession());
            }
        }

        private void removeCallbacks() {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setupBottomNavigation(@IdRes int currentTab) {
        bottomNavigation = findBottomNavigation();
        // The tab is selected before the listener is attached, so the first selection doesn't
        // navigate. onCreate opens that tab itself.
        bottomNavigation.setSelectedItemId(currentTab);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        MenuItem accountItem = bottomNavigation.getMenu().findItem(R.id.tab_account_main_bnv);
        accountMenuItem = accountItem;

        uploadMenuItem = new UploadMenuItem(bottomNavigation);
    }

    private int resolveInitialTab() {
        // The tab extra wins and is removed from the intent. Otherwise the saved index decides: a
        // stored 4 gives the account tab, nothing stored gives explore through the default, and an
        // unknown stored value falls back to the library.
        String tabExtra = getIntent().getStringExtra(MyBooksActivity.EXTRA_OPEN_TAB_IN_APP);
        removeIntentExtra(MyBooksActivity.EXTRA_OPEN_TAB_IN_APP);

        if (!TextUtils2.isEmpty(tabExtra)) {
            switch (tabExtra) {
                case MyBooksActivity.TAB_FEED:
                    return R.id.tab_feed_main_bnv;
                case MyBooksActivity.TAB_EXPLORE:
                    return R.id.tab_explore_main_bnv;
                case MyBooksActivity.TAB_LIBRARY:
                    return R.id.tab_library_main_bnv;
                case MyBooksActivity.TAB_ACCOUNT:
                    return R.id.tab_account_main_bnv;
            }
        }

        int lastSavedTab = getLastSavedTab();
        switch (lastSavedTab) {
            case NavigationTab.TAB_INDEX_FEED:
                return R.id.tab_feed_main_bnv;
            case NavigationTab.TAB_INDEX_EXPLORE:
                return R.id.tab_explore_main_bnv;
            case NavigationTab.TAB_INDEX_ACCOUNT:
                return R.id.tab_account_main_bnv;
            case NavigationTab.TAB_INDEX_LIBRARY:
            default:
                return R.id.tab_library_main_bnv;
        }
    }
}
