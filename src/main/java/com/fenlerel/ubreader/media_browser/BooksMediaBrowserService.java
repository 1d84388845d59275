/*
 * Serves book rows to media home clients through the media browser protocol. onGetRoot admits only
 * packages the books contract allows, and it picks a recommendations or continue-reading root from
 * the client's hints. onLoadChildren then turns a parent id into a list of media items. Those
 * lists come from BrowserViewModel LiveData observed with this service as lifecycle owner, so each
 * result is sent later, once an emission other than LOADING arrives. The service drives its own
 * lifecycle by calling the dispatcher before each matching super call, which lets those observers
 * become active and removes them on destroy.
 */
package com.fenlerel.ubreader.media_browser;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ServiceLifecycleDispatcher;
import androidx.media.MediaBrowserServiceCompat;

import com.google.android.mediahome.books.BookItem;
import com.google.android.mediahome.books.BooksContract;
import com.google.android.mediahome.books.ContinueReadingBookItem;
import com.google.android.mediahome.books.ContinueReadingCluster;
import com.google.android.mediahome.books.RecommendationCluster;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import browser.BrowserViewModel;

/**
 * Media browser service that provides book clusters and book items to media home clients.
 */

public class BooksMediaBrowserService extends MediaBrowserServiceCompat implements LifecycleOwner {
    /**
     * Root and cluster ids double as parent ids in onLoadChildren. Any other parent id is treated
     * as a genre id and falls to the default branch.
     */
    private static final String RECOMMENDATIONS_ROOT_ID = "recommendations_root_id";
    private static final String RESUMED_ROOT_ID = "resumed_root_id";
    private static final String POPULAR_ROOT_ID = "popular_root_id";
    private static final String NEWEST_ROOT_ID = "newest_root_id";

    /**
     * Limit passed with the resumed-books request in onLoadChildren.
     */
    public static final int MAX_RESUMED_BOOKS = 10;
    /**
     * Author shown when a book's display name is null or empty. Unlike the cluster titles, it is
     * not taken from string resources.
     */
    public static final String UNKNOWN_AUTHOR = "Unknown";
    /**
     * These fields are package-private because BooksMediaBrowserServiceInjector assigns them
     * directly.
     */
    @Inject
    BrowserViewModel browserVm;
    @Inject
    LoggedUserViewModel loggedUserViewModel;

    /**
     * Each onServicePre...Super call must come first in its callback, before the super call, as
     * the dispatcher expects.
     */
    private final ServiceLifecycleDispatcher lifecycleRegistry = new ServiceLifecycleDispatcher(this);

    /**
     * Created in onCreate and released in onDestroy. Its token is what clients connect through.
     */
    private MediaSessionCompat session;
    /**
     * The package of the client given a root, which is granted read access to local covers.
     */
    private String clientPackageName;

    @Override
    protected void attachBaseContext(
            Context newBase) {
        // Wraps the base context with the app's chosen language, so getString for cluster titles
        // returns strings in that language.
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Exposes the dispatcher's lifecycle, so LiveData observers registered with this service
        // follow its bind, start and destroy events.
        return lifecycleRegistry.getLifecycle();
    }

    @CallSuper
    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Moves the lifecycle to started when a client binds, which activates the LiveData
        // observers added in onLoadChildren.
        lifecycleRegistry.onServicePreSuperOnBind();
        return super.onBind(intent);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Posts the destroy event first, which removes the LiveData observers registered with this
        // owner.
        lifecycleRegistry.onServicePreSuperOnDestroy();

        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(
            @NonNull String clientPackageName, int clientUid,
            @Nullable Bundle rootHints) {

        // Returning null refuses the connection.
        if (!BooksContract.isPackageAllowed(clientPackageName)) {
            // client package is not allowed to connect
            return null;
        }
        // Kept for toContinueReadingItem, which grants this package read access to local cover
        // URIs. A later client that gets a root overwrites it.
        this.clientPackageName = clientPackageName;

        // Recommendation hints are checked before resumed hints, so a bundle carrying both gets
        // the recommendations root.
        if (BooksContract.hasRecommendationRootHints(rootHints)) {
            return new BrowserRoot(RECOMMENDATIONS_ROOT_ID, null);
        }

        if (BooksContract.hasResumedRootHints(rootHints)) {
            return new BrowserRoot(RESUMED_ROOT_ID, null);

        }

        // Hints matching neither root also refuse the connection.
        return null;
    }

    @CallSuper
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        // Service.onStartCommand calls onStart, so the lifecycle start dispatch in the override
        // below still runs.
        return super.onStartCommand(intent, flags, startId);
    }

    @CallSuper
    @Override
    public void onStart(
            @Nullable Intent intent,
            int startId) {
        lifecycleRegistry.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @Override
    public void onLoadChildren(
            @NonNull String parentId,
            @NonNull Result<List<MediaItem>> result) {

        // Detaching lets the result be sent later from a LiveData callback. Without it, returning
        // from this method with no result sent makes the media browser library throw.
        result.detach();

        // This language code is passed to every book and genre query below, so row contents match
        // the app's language.
        String language = LanguageHelper.getSupportedLanguageCode(getBaseContext());

        // Null when no one is logged in. It decides whether genre clusters are fetched and which
        // user id the resumed-books query gets.
        UserModel currentLoggedInUser = loggedUserViewModel.getUser();

        switch (parentId) {
            case RECOMMENDATIONS_ROOT_ID:
                // Row order is the continue-reading cluster first, then any genre clusters, then
                // popular and newest.
                List<MediaItem> rowMediaItems = new LinkedList<>();
                // The cluster id is RESUMED_ROOT_ID, so when a client opens this cluster,
                // onLoadChildren runs again with that id.
                rowMediaItems.add(
                        ContinueReadingCluster.newBuilder()
                                .setTitle(getString(R.string.lbl_recently_read))
                                .setClusterId(RESUMED_ROOT_ID)
                                .build()
                                .toMediaItem());


                // A logged-in user's session is used to fetch genres. sendGenreClusters sends the
                // row once the fetch leaves LOADING.
                if (currentLoggedInUser != null) {
                    browserVm
                            .getGenres(currentLoggedInUser.getSession(), language)
                            .observe(this, data -> sendGenreClusters(rowMediaItems, result, data));
                } else {
                    // Without a user, only the static clusters are added and the result is sent at
                    // once, with no observer.
                    addStaticClusters(rowMediaItems);
                    result.sendResult(rowMediaItems);
                }
                break;
            case RESUMED_ROOT_ID:

                // When logged out, a null user id is passed through to the resumed-books query.
                Long userId = currentLoggedInUser != null ? currentLoggedInUser.getId() : null;
                browserVm
                        .getResumedBooks(userId, MAX_RESUMED_BOOKS)
                        .observe(this, data -> sendContinueReadingItems(result, data));
                break;

            case POPULAR_ROOT_ID:
                observeAndSend(result, browserVm.getPopularBooks(language));
                break;

            case NEWEST_ROOT_ID:
                observeAndSend(result, browserVm.getNewestBooks(language));
                break;

            default:
                // An unrecognised id is taken as a genre id, matching the genre UUIDs that
                // sendGenreClusters uses as cluster ids.
                observeAndSend(result, browserVm.getBooksByGenre(parentId, language));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applies the chosen language again after a configuration change, so later string lookups
        // keep it.
        LanguageHelper.applyLanguage(this);
    }

    /**
     * rowMediaItems already holds the continue-reading cluster, and this method appends to that
     * same list.
     */
    private void sendGenreClusters(List<MediaItem> rowMediaItems, Result<List<MediaItem>> result, UCResultWrapper<List<BookInfoGenreModel>> genreClusters) {
        // Each genre becomes a recommendation cluster whose id is the genre UUID. The default
        // branch of onLoadChildren resolves that id.
        if (genreClusters.status == UCExecutionStatus.SUCCESS) {
            for (BookInfoGenreModel c : genreClusters.data) {
                rowMediaItems.add(RecommendationCluster.newBuilder()
                        .setTitle(getString(R.string.media365) + " " + c.getName())
                        .setClusterId(c.getUuid())
                        .build()
                        .toMediaItem());
            }
        }

        // Any finished status sends the row, so a failed genre fetch still yields the
        // continue-reading, popular and newest clusters. LOADING sends nothing and waits for the
        // next emission.
        if (genreClusters.status != UCExecutionStatus.LOADING) {
            addStaticClusters(rowMediaItems);
            result.sendResult(rowMediaItems);
        }
    }

    /**
     * Adds popular, then newest. Their ids route back to the matching cases in onLoadChildren.
     */
    private void addStaticClusters(List<MediaItem> rowMediaItems) {
        rowMediaItems.add(RecommendationCluster.newBuilder()
                .setTitle(getString(R.string.media365) + " " + getString(R.string.popular))
                .setClusterId(POPULAR_ROOT_ID)
                .build()
                .toMediaItem());

        rowMediaItems.add(RecommendationCluster.newBuilder()
                .setTitle(getString(R.string.media365) + " " + getString(R.string.newest))
                .setClusterId(NEWEST_ROOT_ID)
                .build()
                .toMediaItem());
    }

    private String getAuthorName(Media365BookInfo book) {
        String authorName = book.getAuthorsDisplayName();
        // Null or "" gives UNKNOWN_AUTHOR; any other string is returned unchanged.
        return TextUtils.isEmpty(authorName) ? UNKNOWN_AUTHOR : authorName;
    }

    private void observeAndSend(
            @NonNull Result<List<MediaItem>> result, LiveData<UCResultWrapper<List<Media365BookInfo>>> liveData) {
        // The observer is tied to this service's lifecycle, so it fires only while the service is
        // started and is removed on destroy.
        liveData.observe(this, data -> sendBookItems(result, data));
    }

    /**
     * SUCCESS emissions send the items, error emissions send an empty list; LOADING sends nothing.
     */
    private void sendBookItems(Result<List<MediaItem>> result, UCResultWrapper<List<Media365BookInfo>> data) {
        if ((data.status == UCExecutionStatus.SUCCESS)) {
            List<MediaItem> items = new ArrayList<>();
            for (Media365BookInfo b : data.data) {
                // Every item here is keyed by its server UUID. The action link carries that UUID
                // after a percent-encoded path, where %2F is "/".
                items.add(BookItem.newBuilder().setTitle(b.getTitle())
                        .setAuthor(getAuthorName(b))
                        .setBookId(b.getServerUUID().toString())
                        .setBookCoverUri(Uri.parse(b.getCoverImageURL()))
                        .setMediaActionUri(Uri.parse("ubreader://reader.example/open-in-app-tab/explore?url=%2Fbook%2F"
                                + b.getServerUUID().toString()))
                        .setBookType(1)
                        .setShortDescription(b.getDescription())
                        .build().toMediaItem());
            }
            result.sendResult(items);
        } else if (data.status != UCExecutionStatus.LOADING) {
            result.sendResult(new ArrayList<>());
        }
    }

    private void sendContinueReadingItems(Result<List<MediaItem>> result, UCResultWrapper<List<Media365BookInfo>> data) {
        // Status handling is the same as in sendBookItems. SUCCESS sends one continue-reading item
        // per book in list order, and any other status except LOADING sends an empty list.
        if ((data.status == UCExecutionStatus.SUCCESS)) {
            List<Media365BookInfo> books = data.data;
            List<MediaItem> continueReadingBookItems = new ArrayList<>();

            for (Media365BookInfo b : books) {
                continueReadingBookItems.add(toContinueReadingItem(b));
            }

            result.sendResult(continueReadingBookItems);
        } else if (data.status != UCExecutionStatus.LOADING) {
            result.sendResult(new ArrayList<>());
        }
    }

    /**
     * A null server UUID marks a local book: it gets a FileProvider cover URI and an action link
     * keyed by the local book id. Server books use the remote cover URL and their UUID instead.
     */
    @NonNull
    private MediaItem toContinueReadingItem(Media365BookInfo book) {
        String bookIdString;
        Uri coverImageUri;
        String mediaActionUri;

        UUID serverUId = book.getServerUUID();
        if (serverUId == null) { // local book
            bookIdString = String.valueOf(book.getBookId());
            Context context = getApplicationContext();
            // This authority must match the FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            String authority = context.getPackageName() + ".file.provider";

            File coverImage = new File(book.getCoverImageFilePath());
            coverImageUri = FileProvider.getUriForFile(context, authority, coverImage);

            // A FileProvider content URI can only be opened by another app once a grant is made.
            // This grants the client remembered in onGetRoot persistable read access to the cover.
            context.grantUriPermission(clientPackageName, coverImageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            mediaActionUri = "ubreader://reader.example/open-local-book/" + book.getBookId();

        } else { // server book

            bookIdString = serverUId.toString();
            coverImageUri = Uri.parse(book.getCoverImageURL());
            mediaActionUri = "ubreader://reader.example/open-media-book/" + book.getServerUUID().toString();
        }

        // Missing counts default to 1, so a book with neither count shows 100%.
        int pageCount = book.getPagesCount() != null ? book.getPagesCount() : 1;
        int progress = book.getCurrentPage() != null ? book.getCurrentPage() : 1;


        // The percentage is truncated toward zero. For example, page 45 of 300 gives 45 / 300 *
        // 100 = 15, and page 1 of 3 gives 33.33, which becomes 33.
        progress = (int) ((double) progress / pageCount * 100);
        return ContinueReadingBookItem.newBuilder()
                .setTitle(book.getTitle())
                .setAuthor(getAuthorName(book))
                .setBookId(bookIdString)
                .setBookCoverUri(coverImageUri)
                .setMediaActionUri(Uri.parse(mediaActionUri))
                .setBookType(1)
                .setPageCount(pageCount)
                .setProgress(progress)
                .setLastEngagementTimeMillis(book.getLastOpenedOn())
                .setShortDescription(book.getDescription())
                .build()
                .toMediaItem();
    }

    @Override
    public void onCreate() {
        lifecycleRegistry.onServicePreSuperOnCreate();

        // Injection runs before super.onCreate and before any client binds, so both view models
        // are set before onLoadChildren uses them.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate();

        // setSessionToken must run for client connections to complete. The session itself is
        // released in onDestroy.
        session
                = new MediaSessionCompat(this, BooksMediaBrowserService.class.getSimpleName());
        setSessionToken(session.getSessionToken());
    }
}
