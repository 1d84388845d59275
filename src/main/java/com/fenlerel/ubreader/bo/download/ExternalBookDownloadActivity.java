/*
 * Routes an incoming link or file intent to the right screen, to a book import, or to the terms
 * screen, then closes itself. Until the terms are accepted it only forwards the intent to the
 * terms screen. After that, handleIntent first binds the network service, and
 * onNetworkManagerConnected calls it again once a manager arrives. It then tries an app link, then
 * a Firebase dynamic link, then the plain intent data. Plain data is either a custom-scheme
 * command (open tab, local book, server book) or an external web or file URI to import. Imports
 * that need storage permission go through the base class, and its pending-action callbacks finish
 * the activity.
 */
package com.fenlerel.ubreader.bo.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.fenlerel.ubreader.io.FilePathResolver;
import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs;
import com.fenlerel.ubreader.launcher.network.NetworkManager;
import com.fenlerel.ubreader.launcher.network.NetworkManagerListener;
import com.fenlerel.ubreader.launcher.network.NetworkServiceConnection;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.util.AppLinkUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Activity to integrate ubreader with other apps.
 * This will handle incoming link.
 */
public class ExternalBookDownloadActivity extends BaseFileImportActivity
        implements NetworkManagerListener {
    /**
     * Set from the intent action by handleViewIntent and showEula; buildImportIntent reads it to
     * ask for the book to open after import, so it must be set before an import intent is built.
     */
    private boolean isViewAction = false;

    /**
     * Non-null from the moment binding starts until onStop unbinds, which stops bindNetworkService
     * from binding twice.
     */
    private NetworkServiceConnection networkConnection2;
    /**
     * Null until onNetworkManagerConnected; handleIntent does nothing past binding while it is
     * null, and a disconnect or onStop clears it again.
     */
    private NetworkManager networkManager2;

    // Base url to be used for the deep links.
    @Inject
    @Named("baseUrl")
    protected String baseUrl;

    /**
     * Query parameter that carries the target URL for an open-in-app-tab link.
     */
    public static final String URL_PARAM = "url";
    /**
     * The action constants are matched as substrings of the path or full link, not as whole path
     * segments.
     */
    public static final String OPEN_IN_APP_TAB_ACTION = "open-in-app-tab";
    public static final String OPEN_MEDIA_BOOK_ACTION = "open-media-book";

    // Only used for open local book action
    public static final String OPEN_LOCAL_BOOK_ACTION = "open-local-book";

    /**
     * Static entry used from the anonymous copy listener to start the import on the given file
     * URI.
     */
    static void openFileUri(ExternalBookDownloadActivity activity, Uri fileUri) {
        activity.startImportActivity(fileUri);
    }

    /**
     * Returns a file URI for a file or content URI, or null when no local path can be found.
     */
    @Nullable
    private Uri contentUriToFileUri(Uri contentUri) {
        String contentUriScheme = contentUri.getScheme();
        if (Scheme.FILE.matches(contentUriScheme)) {
            // A file URI is returned unchanged, as a freshly parsed copy.
            return Uri.parse(contentUri.toString());
        } else if (Scheme.CONTENT.matches(contentUriScheme)) {
            final String convertedFileUriStr = FilePathResolver.getPath2(this, contentUri);
            if (convertedFileUriStr != null && !convertedFileUriStr.equals(contentUri.toString())) {
                return new Uri.Builder().scheme(Scheme.FILE.getScheme())
                        .authority("")
                        .path(convertedFileUriStr)
                        .build();
            }
        }
        return null;
    }

    /**
     * Always returns an import intent for MyBooksActivity; the book extras are added only when the
     * file actually exists on disk.
     */
    private Intent buildImportIntent(@Nullable Uri fileUri) {
        Intent importIntent = new Intent(this, MyBooksActivity.class);
        importIntent.setAction("com.fenlerel.intent.INTENT_ACTION_IMPORT_BOOK");

        // With a null URI or a missing file, the bare import intent goes out with no path extras.
        if (fileUri == null || !new File(fileUri.getPath()).exists()) {
            return importIntent;
        }

        importIntent.putExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_FILE_PATH", fileUri.getPath());
        importIntent.putExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_ORIGIN_URI", fileUri.toString());
        importIntent.putExtra("com.fenlerel.intent.INTENT_EXTRA_OPEN_BOOK_AFTER_IMPORT", this.isViewAction);

        return importIntent;
    }

    /**
     * For file or content launches, returns an import intent for the converted path; for any other
     * scheme it returns the launching intent unchanged.
     */
    private Intent getImportIntent() {
        Intent intent = getIntent();
        if (Scheme.FILE.matches(getIntent().getScheme()) ||
                Scheme.CONTENT.matches(getIntent().getScheme())) {
            intent = buildImportIntent(contentUriToFileUri(getIntent().getData()));
        }
        return intent;
    }

    /**
     * Treats the last path segment as a server book UUID. A segment such as "abc" fails UUID
     * parsing, which is logged and closes the activity. On success the activity stays open for the
     * caller to finish.
     */
    private void openBookFromUri(Uri link, boolean isAutoCompountingMedia) {
        String downloadId = link.getLastPathSegment();
        if (downloadId == null) {
            finish();
            return;
        }
        try {
            openServerBook(UUID.fromString(downloadId), isAutoCompountingMedia);
        } catch (IllegalArgumentException e) {
            Timber.i(e);
            finish();
        }
    }

    /**
     * Both listeners are scoped to this activity. A success callback may receive null data, which
     * handleDynamicLink turns into plain intent handling.
     */
    private void addDynamicLinkListeners(@NonNull Task<PendingDynamicLinkData> task) {
        task.addOnSuccessListener(this,
                pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData))
                .addOnFailureListener(this, e -> onDynamicLinkFailure(e));
    }

    /**
     * Starts the service and then binds it, so it keeps running after this activity unbinds. The
     * connection is given this activity as its listener.
     */
    private void bindNetworkService() {
        if (networkConnection2 != null) {
            return;
        }
        networkConnection2 = new NetworkServiceConnection(this);
        Intent serviceIntent = new Intent(this, NetworkService.class);
        startService(serviceIntent);
        bindService(serviceIntent, networkConnection2, Context.BIND_AUTO_CREATE);
    }

    /**
     * Hands the tab name and URL to MyBooksActivity; either one can be null if the link lacks it.
     */
    private void openInAppTab(String tabName, String url) {
        Intent intentMyBooks = new Intent(this, MyBooksActivity.class);
        intentMyBooks.putExtra("OPEN_TAB_IN_APP_EXTRA", tabName);
        intentMyBooks.putExtra("OPEN_TAB_IN_APP_URL_EXTRA", url);

        startActivity(intentMyBooks);
    }

    private boolean isInAppLink(Uri uri) {
        try {
            if (uri != null &&
                    uri.getHost() != null &&
                    uri.getHost().equals(new URL(baseUrl).getHost())) {
                if (uri.getPath() != null && uri.getPath().contains("open-in-app")) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }

    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            Uri link = pendingDynamicLinkData.getLink();
            if (link != null) {
                // Link got from a dynamic link
                if (link.toString().contains(OPEN_IN_APP_TAB_ACTION)) {
                    String tabName = link.getLastPathSegment();
                    String url = link.getQueryParameter(URL_PARAM);
                    openInAppTab(tabName, url);
                } else {
                    openBookFromUri(link, false);
                }
            }
        } else {
            // With no dynamic-link data, the current intent is handled as a normal open.
            handleViewIntent(getIntent());
        }
    }

    /**
     * Shows the failure message after the generic error text and then closes.
     */
    private void onDynamicLinkFailure(Exception e) {
        showError(e.getMessage());
        finish();
    }

    // Moves the app's task to the background
    private void sendToBack() {
        moveTaskToBack(true);
    }

    private void importLink(Uri link, Intent intent) {
        networkManager2.importUri(link, intent.getType());
    }

    /**
     * OPEN_BOOK is added only for media-book links; otherwise the book is just selected by its
     * UUID.
     */
    private void openServerBook(UUID uuid, boolean isAutoCompountingMedia) {
        Intent intentMyBooks = new Intent(this, MyBooksActivity.class);
        intentMyBooks.putExtra("SERVER_BOOK_UUID_EXTRA", uuid);
        if (isAutoCompountingMedia) {
            intentMyBooks.putExtra("OPEN_BOOK", true);
        }
        startActivity(intentMyBooks);
    }

    private void openLocalBook(long bookId) {
        Intent intentMyBooks = new Intent(this, MyBooksActivity.class);
        intentMyBooks.putExtra("SHORTCUT_OPEN_BOOK_ID", bookId);
        startActivity(intentMyBooks);
    }

    private void showUnknownError() {
        showError(null);
    }

    /**
     * An empty or null message shows only the generic error text; otherwise the message is
     * appended after a space.
     */
    protected void showError(String message) {
        final String unknownError = getString(R.string.unknown_error);
        Toast.makeText(this,
                !TextUtils.isEmpty(message) ? String.format("%s %s", unknownError,
                        message) : unknownError, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The base class calls the three pending-action hooks around its permission flow; each one
     * ends this activity, since nothing remains for it to do.
     */
    @Override
    protected void clearPendingAction() {
        finish();
    }

    @Override
    protected void runPendingPermissionAction() {
        super.runPendingPermissionAction();
        finish();
    }

    @Override
    protected void resetPendingAction() {
        finish();
    }

    /**
     * Reported as false to the base class for this activity.
     */
    @Override
    public boolean shouldStartImportService() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The terms check comes before any service binding, so nothing is bound while the terms
        // screen is shown.
        super.onCreate(savedInstanceState);

        // Open eulaActivity, if we didn't already accept eula
        if (!EulaPrefs.isEulaAccepted(this)) {
            showEula();
            return;
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, because later steps read getIntent() rather than their
        // parameter, including the app link check, the dynamic link fallback and the reconnect
        // callback.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        // First pass only starts binding; onNetworkManagerConnected re-enters with the manager
        // set.
        if (networkManager2 == null) {
            bindNetworkService();
            return;
        }

        Uri uri = AppLinkUtils.getAppLinkUri(this, getIntent());
        if (uri != null) {
            Intent intentMyBooks = new Intent(this, MyBooksActivity.class);
            intentMyBooks.putExtra("APP_LINK_URI_EXTRA", uri);
            startActivity(intentMyBooks);
            finish();
            return;
        }

        Task<PendingDynamicLinkData> task =
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
        // A non-null task hands the rest to the asynchronous listeners, so the plain view handling
        // below is skipped.
        if (task != null) {
            addDynamicLinkListeners(task);
            return;
        }

        // Normal open intent
        handleViewIntent(intent);
    }

    private void handleViewIntent(Intent intent) {
        // Normal open intent
        this.isViewAction = Intent.ACTION_VIEW.equals(intent.getAction());

        Uri uri = intent.getData();
        if (uri != null) {
            // Custom-scheme links are checked in order: tab, then local book, then server book.
            // The activity finishes in every case.
            if (Scheme.UBREADER.matches(uri.getScheme())) {
                if (uri.getPath().contains(OPEN_IN_APP_TAB_ACTION)) {
                    String tabName = uri.getLastPathSegment();
                    String url = uri.getQueryParameter(URL_PARAM);
                    openInAppTab(tabName, url);
                } else if (uri.getPath().contains(OPEN_LOCAL_BOOK_ACTION)) {
                    try {
                        // The last segment must be a whole number, for example
                        // ".../open-local-book/42" opens book 42. Anything else is only logged.
                        long bookId = Long.parseLong(uri.getLastPathSegment());
                        openLocalBook(bookId);
                    } catch (Exception e) {
                        Timber.w("Local book ID is not a long entry");
                    }
                } else {
                    openBookFromUri(uri, uri.getPath().contains(OPEN_MEDIA_BOOK_ACTION));
                }
                finish();
            } else {
                handleExternalIntent(intent);
            }
        }
    }

    private void handleExternalIntent(final Intent intent) {
        Uri uri = intent.getData();
        // A missing or empty path is only logged before the activity finishes.
        if (uri == null || uri.getPath() == null || uri.getPath().isEmpty()) {
            Timber.e("Intent does not contain URI to import");
        } else {
            final String scheme = uri.getScheme();

            if (Scheme.HTTP.matches(scheme) || Scheme.HTTPS.matches(scheme)) {
                if (networkManager2 == null) {
                    // We can't handle the case without network manager
                    showUnknownError();
                    finish();
                    return;
                } else {
                    // Links to this app's own host open as server books instead of being
                    // downloaded.
                    if (isInAppLink(uri)) {
                        openBookFromUri(uri, false);
                        finish();
                        return;
                    } else {
                        // The import runs now or after the permission is granted, and then the
                        // app's task moves to the background.
                        runWithStoragePermission(() -> {
                            importLink(uri, intent);
                            sendToBack();
                        });
                    }

                    // Without permission yet, the activity stays open for the permission result.
                    // The pending-action hooks finish it later.
                    if (!AppUtils.hasStoragePermission(this)) {
                        return;
                    }
                }
            } else {
                // When copying is required, the finish happens in the copy callback, so this
                // branch returns before the final finish.
                if (StorageUtils.shouldCopyToAppStorage()) {
                    // Copy the file into the local books directory before importing it
                    copyFileToInternalStorage(localBooksDir, uri, new CopyListener() {
                        @Override
                        public void onCopyResult(@NonNull String absolutePath) {
                            openFileUri(ExternalBookDownloadActivity.this,
                                    Uri.fromFile(new File(absolutePath)));
                            finish();
                        }
                    });
                    return;
                } else {
                    // A content URI that resolves to an existing local file is imported directly,
                    // without the network manager.
                    Uri convertedFileUri = contentUriToFileUri(uri);
                    if (convertedFileUri != null && convertedFileUri.getPath() != null
                            && new File(convertedFileUri.getPath()).exists()) {
                        startImportActivity(convertedFileUri);
                        finish();
                        return;
                    }

                    if (networkManager2 == null) {
                        // we can not handle this case without network manager service
                        showUnknownError();
                        finish();
                        return;
                    } else {
                        // URIs that cannot be resolved locally are handed to the network manager,
                        // with the intent's MIME type.
                        runWithStoragePermission(() -> {
                            importLink(uri, intent);
                        });
                    }
                }

                if (!AppUtils.hasStoragePermission(this)) {
                    return;
                }
            }
        }

        finish();
    }

    /**
     * Starts the import screen; with no usable file it gets the bare import intent.
     */
    private void startImportActivity(Uri uri) {
        startActivity(buildImportIntent(uri));
    }

    private void showEula() {
        final String action = getIntent().getAction();
        // Set before getImportIntent, because building that intent reads it.
        this.isViewAction = Intent.ACTION_VIEW.equals(action);

        Intent eulaIntent = new Intent(this, EulaActivity.class);
        Intent intent = getImportIntent();
        if (intent != null) {
            // The terms screen receives the import intent and starts it once the terms are
            // accepted.
            eulaIntent.putExtra("com.fenlerel.intent.extra.EXTRA_EXTERNAL", true);

            eulaIntent.putExtra("com.fenlerel.intent.extra.EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED",
                    intent);
        }
        startActivity(eulaIntent);
        finish();
    }

    /**
     * Clears both the connection and the manager, so the next handleIntent binds again from the
     * start.
     */
    private void unbindNetworkService() {
        if (networkConnection2 != null) {
            unbindService(networkConnection2);
            networkConnection2 = null;
            networkManager2 = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindNetworkService();
    }

    /**
     * Stores the manager and re-runs handling of the current intent that was deferred while
     * binding.
     */
    @Override
    public void onNetworkManagerConnected(final NetworkManager networkManager) {
        this.networkManager2 = networkManager;
        handleIntent(getIntent());
    }

    @Override
    public void onNetworkDisconnected() {
        networkManager2 = null;
    }
}
