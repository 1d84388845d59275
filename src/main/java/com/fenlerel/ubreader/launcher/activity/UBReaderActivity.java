package com.fenlerel.ubreader.launcher.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.cover.util.ImageCacheConfig;
import com.fenlerel.ubreader.cover.util.ImageFetcher;
import com.fenlerel.ubreader.launcher.async.BackgroundTask;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.network.AccountOperation;
import com.fenlerel.ubreader.launcher.network.NetworkManager;
import com.fenlerel.ubreader.launcher.network.NetworkManagerListener;
import com.fenlerel.ubreader.launcher.network.NetworkServiceConnection;
import com.fenlerel.ubreader.launcher.network.PaymentController;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.payment.IPaymentInfo;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenlerel.ubreader.launcher.refcount.ReferenceCountPool;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import org.w3c.dom.Document;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader.ui.SDCardObserverActivity;
import com.fenlerel.ubreader_west.R;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Base for launcher activities. The network response listener is registered only while the
 * activity is resumed. Background tasks reported through ExecutableListener are cancelled in
 * onDestroy. The cover fetcher is taken from a shared pool and given back in onDestroy.
 */
public abstract class UBReaderActivity extends SDCardObserverActivity implements NetworkManager.NetworkResponseListener, NetworkManagerListener, View.OnClickListener, DialogInterface.OnCancelListener {
    private static final String EXTRA_LOGIN_AT_ROOT = "com.fenlerel.ubreader.intent.extra.login_at_root";

    private static final String THUMBS_DIR = "thumbs";

    /**
     * This is static, so every activity instance draws its fetcher from the same reference-counted
     * pool.
     */
    private static final CoverBitmapPool coverPoolFactory = new CoverBitmapPool();

    /**
     * 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not running.
     */
    private static final int BIND_FLAGS = 1;

    private static final int RESULT_FLAG_BITS = 8;

    static final int REQUEST_CODE_LOGIN = 2;

    static final int REQUEST_CODE_SEARCH = 1;

    private static int pendingResultCode = -1;

    private NetworkServiceConnection networkConnection;

    private NetworkManager networkManager;

    private ArrayList<BackgroundTask> executables;

    private ExecutableListener executableListener;

    private ReferenceCountPool.RefCounted<ImageFetcher> coverHolder;

    private boolean resumed;
    private boolean dataWanted;
    private boolean descriptionLoaded;

    private ProgressDialog progressDialog;

    private ArrayList<ActivityCallback> activityCallbacks;

    /**
     * Holds the activity only until detach(). After that, added and removed tasks are ignored, so
     * a late task cannot touch a destroyed activity's list.
     */
    public static class ExecutableListener implements BackgroundTask.TaskObserver {
        private UBReaderActivity activity;

        ExecutableListener(UBReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTaskStarted(BackgroundTask executable) {
            if (this.activity != null)
                UBReaderActivity.getExecutablesOf(this.activity).add(executable);
        }

        @Override
        public void onTaskFinished(BackgroundTask executable) {
            if (this.activity == null)
                return;
            ArrayList executables = UBReaderActivity.getExecutablesOf(this.activity);
            if (executables != null)
                executables.remove(executable);
        }

        void detach() {
            this.activity = null;
        }
    }

    /**
     * Work that waits for the activity to be in front. schedule() runs onActivityReady once the
     * activity is resumed (at once when it is); a failure reported through onFailure() leaves a
     * refresh pending, and onActivityRefresh runs at the next resume. The activity is held weakly.
     */
    public abstract static class ActivityCallback {
        private final WeakReference<UBReaderActivity> activityRef;
        private boolean scheduled;
        private boolean pending;

        protected ActivityCallback(UBReaderActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            activity.getActivityCallbacks().add(this);
        }

        protected void onActivityReady(UBReaderActivity activity) {
        }

        protected void onActivityRefresh(UBReaderActivity activity) {
        }

        public void schedule() {
            this.scheduled = true;
            UBReaderActivity activity = this.activityRef.get();
            if (activity != null && activity.isActive())
                activity.getWindow().getDecorView().post(this::runIfDue);
        }

        public void cancel() {
            this.scheduled = false;
        }

        public boolean isScheduled() {
            return this.scheduled;
        }

        public boolean isPending() {
            return this.pending;
        }

        public void onSuccess() {
            this.pending = false;
        }

        public void onFailure() {
            this.pending = true;
        }

        void runIfDue() {
            UBReaderActivity activity = this.activityRef.get();
            if (activity == null || !activity.isActive())
                return;
            if (this.scheduled) {
                this.scheduled = false;
                onActivityReady(activity);
            }
            if (this.pending) {
                this.pending = false;
                onActivityRefresh(activity);
            }
        }
    }

    private NetworkRequest startedRequest;
    private int selectedItem = -1;
    private com.fenlerel.ubreader.launcher.fragment.CatalogHost catalogHost;

    private ArrayList<ActivityCallback> getActivityCallbacks() {
        if (this.activityCallbacks == null)
            this.activityCallbacks = new ArrayList<>();
        return this.activityCallbacks;
    }

    /**
     * Whether the activity is resumed.
     */
    protected boolean isActive() {
        return this.resumed;
    }

    static ArrayList getExecutablesOf(UBReaderActivity activity) {
        return activity.getExecutables();
    }

    /**
     * Runs on every resume once a manager is known, so onNetworkReady may be called many times for
     * one instance.
     */
    private void registerForNetwork() {
        this.networkManager.setResponseListener(this);
        onNetworkReady();
        if (this.dataWanted)
            onDataReady();
    }

    private void unregisterFromNetwork() {
        this.networkManager.setResponseListener(null);
    }

    /**
     * The list is created lazily, so this never returns null. onDestroy sets the field back to
     * null.
     */
    private ArrayList<BackgroundTask> getExecutables() {
        if (this.executables == null)
            this.executables = new ArrayList<BackgroundTask>();
        return this.executables;
    }

    private void onNetworkManagerSet() {
    }

    private void onSearchIntent(Intent searchIntent) {
    }

    private static void resetPendingResult() {
        pendingResultCode = -1;
    }

    // The result goes into the upper bits, the flags into the lower bits.
    private void finishWithResult(int result, int flags, Intent intent) {
        // Example: result 3 with flags 1 gives 3 << 8 | 1 = 769. Flags above 255 spill into the
        // result bits.
        setResult(result << 8 | flags, intent);
        finish();
    }

    @Override
    public void onNetworkChanged() {
    }

    /**
     * Only the first call binds. The service is also started, so it keeps running after
     * unbindService in onDestroy.
     */
    void bindNetworkService() {
        if (this.networkConnection != null)
            return;
        this.networkConnection = new NetworkServiceConnection(this);
        Intent serviceIntent = new Intent(this, NetworkService.class);
        startService(serviceIntent);
        bindService(serviceIntent, this.networkConnection, BIND_FLAGS);
    }

    /**
     * The manager can arrive before or after onResume. Registering here only when resumed, and in
     * onResume otherwise, gives exactly one registration per resumed period.
     */
    @Override
    public void onNetworkManagerConnected(NetworkManager networkManager) {
        this.networkManager = networkManager;
        onNetworkManagerSet();
        if (!this.descriptionLoaded) {
            this.descriptionLoaded = true;
            loadDescription();
        }
        if (this.resumed)
            registerForNetwork();
    }

    /**
     * The first call takes a fetcher from the shared pool and sets its size to 98 x 106 dp and its
     * disk cache under "thumbs". Later calls return the same fetcher until onDestroy.
     */
    public ImageFetcher getCoverHolder() {
        if (this.coverHolder == null) {
            ImageCacheConfig.DiskCacheParams params = new ImageCacheConfig.DiskCacheParams(this, "thumbs");
            this.coverHolder = coverPoolFactory.acquire();
            this.coverHolder.get().setImageSize(MSReaderApp.dpToPx(98.0F), MSReaderApp.dpToPx(106.0F));
            this.coverHolder.get().addImageCache(getSupportFragmentManager(), params);
            this.coverHolder.get().setPauseWork(false);
        }
        return this.coverHolder.get();
    }

    NetworkManager getNetworkManager() {
        return this.networkManager;
    }

    protected void handleClick(View v) {
        onViewClick(v);
    }

    /**
     * A click the screen did not handle itself.
     */
    protected void onViewClick(View v) {
    }

    /**
     * Makes this screen the click listener of each button of its content.
     */
    protected void setUpListeners() {
        ArrayList<View> views = new ArrayList<>();
        views.add(findViewById(android.R.id.content));
        while (!views.isEmpty()) {
            View view = views.remove(views.size() - 1);
            if (view instanceof Button)
                view.setOnClickListener(this);
            else if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    views.add(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Runs once, when the network manager is first bound: the screen asks for what it shows.
     */
    protected void loadDescription() {
    }

    /**
     * The store's requests (wish list, previews): the bound network manager; null until bound.
     */
    protected NetworkManager getBookStore() {
        return this.networkManager;
    }

    /**
     * The loader of the store's covers.
     */
    protected ImageFetcher getCoverLoader() {
        return getCoverHolder();
    }

    /**
     * The ids of the items of the screen's options menu.
     */
    protected List<Integer> getMenuItemIds() {
        return Collections.emptyList();
    }

    /**
     * Opens a book of the library.
     */
    public void openBook(IBookInfo book, View v) {
    }

    /**
     * Whether the screen shows the book whose information changed.
     */
    protected boolean onBookInfoUpdated(IBookInfo bookInfo, boolean becamePresent) {
        return becamePresent;
    }

    /**
     * Drops the request the screen waits for.
     */
    protected void cancelPendingRequest() {
    }

    /**
     * Sends a store request on the worker of its service (the bound manager when it names none);
     * its XML answer goes to onXmlRequestSucceeded, the server's refusal to onRequestErrorCode, a
     * failed connection or HTTP status to onRequestFailed. Nothing is told once the screen is
     * destroyed.
     */
    protected void sendRequest(final NetworkRequest request, boolean useCache) {
        NetworkManager service = request.getService() != null ? request.getService() : this.networkManager;
        if (service == null) {
            // not bound yet: the screen asks again once its data is ready
            timber.log.Timber.w("request %d before the network service is bound", request.getRequestId());
            return;
        }
        service.send(request, doc -> {
            if (isDestroyed())
                return;
            try {
                onXmlRequestSucceeded(request, doc, null);
            } catch (ResultXmlUtils.InvalidXmlException e) {
                onRequestFailed(request, e);
            }
        }, error -> {
            if (isDestroyed())
                return;
            if (request.isRefused())
                onRequestErrorCode(request, error.getError(), error.getMessage());
            else
                onRequestFailed(request, new java.io.IOException(error.getMessage()));
        });
    }

    protected void onXmlRequestSucceeded(NetworkRequest request, Document result, String contentRange)
            throws ResultXmlUtils.InvalidXmlException {
        endStartedRequest(request);
        onXmlResult(request, result, contentRange);
    }

    /** A JSON answer of a store request. */
    protected void onJsonRequestSucceeded(NetworkRequest request, com.google.gson.JsonElement result, String contentRange) {
        endStartedRequest(request);
    }

    /**
     * Sends a request that the screen waits for; once it is answered or fails,
     * onRequestCancelled(BaseRequest) tells that it no longer runs.
     */
    public void onRequestStarted(NetworkRequest request, boolean useCache) {
        this.startedRequest = request;
        sendRequest(request, useCache);
    }

    private void endStartedRequest(NetworkRequest request) {
        if (request == this.startedRequest) {
            this.startedRequest = null;
            onRequestCancelled(request);
        }
    }

    /** The store cancelled a request with the error. */
    public void onRequestCancelled(RequestError error) {
    }

    /** The request the screen waited for no longer runs. */
    protected void onRequestCancelled(com.fenlerel.ubreader.launcher.request.BaseRequest request) {
    }

    /** The store's answer about a book (got, bought, refused). */
    public void onBookResult(ResultXmlUtils.BookInfoParseListener result, boolean success, String message) {
    }

    /** The account's wish list lost a book. */
    public void onDeletedFromWishList() {
    }

    /** The store's data that the screen shows changed. */
    protected void onDataUpdated() {
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    /** Opens a screen below this one (a subcategory of a catalogue). */
    protected void startChildActivity(Intent intent) {
        startActivity(intent);
    }

    /** The view of the screen that its action bar's action stands on: its content. */
    protected View getActionView() {
        return findViewById(android.R.id.content);
    }

    protected android.widget.Button getBackButton() {
        return (android.widget.Button) findViewById(com.fenlerel.ubreader_west.R.id.btn_back);
    }

    /** The list item the screen marks as chosen; -1 for none. */
    protected void setSelectedItem(int position) {
        this.selectedItem = position;
    }

    public void setCatalogHost(com.fenlerel.ubreader.launcher.fragment.CatalogHost host) {
        this.catalogHost = host;
    }

    protected void onXmlResult(NetworkRequest request, Document result, String rawResponse)
            throws ResultXmlUtils.InvalidXmlException {
    }

    /**
     * The server refused the request with an error code (a mask of flags) and its message.
     */
    protected void onRequestErrorCode(NetworkRequest request, int code, String message) {
        endStartedRequest(request);
        onRequestError(request, code, message);
    }

    protected void onRequestError(NetworkRequest request, int code, String message) {
    }

    protected void onRequestError(NetworkRequest request) {
    }

    protected void onRequestFailed(NetworkRequest request, Exception error) {
        endStartedRequest(request);
    }

    protected void onRequestUrl(NetworkRequest request, URL url) {
    }

    /**
     * Shows the view (a progress layer) with the given id; messageId -1 keeps its text.
     */
    protected void showProgressView(int id, int messageId) {
        View view = findViewById(id);
        view.setVisibility(View.VISIBLE);
        if (messageId != -1 && view instanceof android.widget.TextView)
            ((android.widget.TextView) view).setText(messageId);
    }

    protected void hideProgressView(int id) {
        findViewById(id).setVisibility(View.GONE);
    }

    protected void handleActivityResult(int result, int flags, Intent intent) {
        finishWithResult(result, flags, intent);
    }

    /**
     * The layout that onCreate sets as content; 0 sets none.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Called at the end of a subclass's onCreate, once its views are wired: binds the network
     * service, whose manager then brings onNetworkReady, and tells the subclass its content is
     * ready.
     */
    protected void initControls() {
        bindNetworkService();
        onContentReady();
    }

    protected void onContentReady() {
    }

    /**
     * Whether the screen was started with ACTION_MAIN.
     */
    protected boolean isMainLaunch() {
        return false;
    }

    /**
     * Drops what the screen still waits for; runs in onDestroy.
     */
    protected void clearPending() {
        cancelPendingRequest();
    }

    /**
     * The account requests of the bound network manager; null until onNetworkReady.
     */
    protected AccountOperation getAccountOperation() {
        return this.networkManager;
    }

    /**
     * The payment side of the bound network manager; null until onNetworkReady.
     */
    protected PaymentController getPaymentController() {
        return this.networkManager == null ? null : this.networkManager.getPaymentController();
    }

    /**
     * Runs onNetworkReady again, so the screen shows the account's data afresh.
     */
    protected void refreshContent() {
        if (this.networkManager != null)
            onNetworkReady();
    }

    /**
     * Ends the session and sends the user to the login screen.
     */
    protected void performLogout() {
        if (this.networkManager != null)
            this.networkManager.logout();
        navigateToLogin();
    }

    protected void setupActionBar(ActionBar actionBar, Resources res) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    protected void handleResultIntent(Intent intent) {
        startActivity(intent);
    }

    protected void handleUrl(URL url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
    }

    /**
     * Shows a progress dialog with the given message, or the default one for -1.
     */
    protected void showProgressDialog(int messageId) {
        hideProgressDialog();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(messageId == -1 ? R.string.connecting_to_server : messageId));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    protected void showError(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Shows the string messageId, formatted with args, as an error.
     */
    protected void showErrorDialog(int messageId, Object[] args) {
        showError(getString(messageId, args));
    }

    protected void showInfoDialog(int titleId, int messageId, DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(R.string.ok, okListener).setOnCancelListener(cancelListener).show();
    }

    void launchActivityForResult(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    protected void onNetworkReady() {
    }

    /**
     * Binds the network service; onDataReady follows each time the screen is in front with the
     * manager bound.
     */
    protected void loadData() {
        this.dataWanted = true;
        bindNetworkService();
    }

    protected void onDataReady() {
    }

    /**
     * A dialog of the screen was cancelled: what it asked for is dropped.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onRequestCancelled();
    }

    protected void onRequestCancelled() {
    }

    /**
     * Asks for the account's password; onPasswordSet gets it, and cancelling the question cancels
     * the request.
     */
    protected void requestPassword() {
        final EditText field = new EditText(this);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle(R.string.enter_password).setView(field)
                .setPositiveButton(R.string.ok, (dialog, which) -> onPasswordSet(field.getText().toString()))
                .setOnCancelListener(this).show();
    }

    protected void onPasswordSet(String password) {
    }

    protected ArrayList<IPaymentInfo> loadPaymentInfo(String password) {
        return getPaymentController().loadPaymentInfo(password);
    }

    protected void savePaymentInfo(ArrayList<IPaymentInfo> info, String password) {
        getPaymentController().savePaymentInfo(info, password);
    }

    /**
     * Sends the request, on a thread of its own when inBackground, else on the caller's; the
     * outcome goes to onRequestResult on the main thread, and to the request's listener unless
     * the screen handled it.
     */
    protected void executeRequest(final NetworkRequest request, boolean inBackground) {
        Runnable send = () -> {
            final RequestError error = request.execute();
            runOnUiThread(() -> {
                if (!onRequestResult(error) && request.getListener() != null)
                    request.getListener().onRequestFinished(request, error);
            });
        };
        if (inBackground)
            new Thread(send).start();
        else
            send.run();
    }

    /**
     * The outcome of a request the screen ran (null: done); true when the screen handled it.
     */
    protected boolean onRequestResult(RequestError result) {
        return false;
    }

    protected void trackPurchase(int bookId) {
        MSReaderApp.getTracker().send(MapBuilder.createEvent("Store", "Purchase", String.valueOf(bookId), null).build());
    }

    boolean isBackInterceptEnabled() {
        return false;
    }

    @Override
    public void onNetworkDisconnected() {
        this.networkManager = null;
    }

    @Override
    public void onSdCardUnmounted() {
        unregisterSdCardReceiver();
    }

    void showDialogFragment(DialogFragment dialog, String tag) {
        DialogShowHelper.showDialogFromActivity(this, dialog, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only positive codes from the search request are unpacked. RESULT_OK (-1) and
        // RESULT_CANCELED (0) go straight to the superclass. For 769, the result is 3 and the
        // flags argument is the whole 769. Finishing re-packs 3 << 8 | 769 = 769, so the code is
        // passed up unchanged.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode >= 1)
            handleActivityResult(resultCode >> 8, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View v) {
        // Clicks that arrive while the activity is paused are dropped.
        if (this.resumed)
            handleClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.executableListener = new ExecutableListener(this);
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        // Detached before the tasks are cancelled, so any removal reported during cancel() is
        // ignored and the list is not changed while it is iterated.
        clearPending();
        hideProgressDialog();
        this.executableListener.detach();
        if (this.executables != null) {
            Iterator<BackgroundTask> it = this.executables.iterator();
            while (it.hasNext())
                it.next().cancel();
            this.executables.clear();
            this.executables = null;
        }
        if (this.networkConnection != null) {
            unbindService(this.networkConnection);
            // Both fields are cleared, so a later bindNetworkService call would bind again instead
            // of returning early.
            this.networkManager = null;
            this.networkConnection = null;
        }
        if (this.coverHolder != null) {
            // The disk cache is closed while this activity still holds its reference. release()
            // then hands the fetcher back to the pool.
            this.coverHolder.get().closeCache();
            this.coverHolder.release();
            this.coverHolder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the back key when a subclass enables
        // interception.
        if (keyCode == 4 && isBackInterceptEnabled())
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
            onSearchIntent(intent);
    }

    @Override
    protected void onPause() {
        // Unregisters before the resumed flag drops, mirroring the registration done in onResume.
        if (this.networkManager != null)
            unregisterFromNetwork();
        this.resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.networkManager != null)
            registerForNetwork();
        if (this.activityCallbacks != null)
            for (ActivityCallback callback : new ArrayList<>(this.activityCallbacks))
                callback.runIfDue();
    }
}
