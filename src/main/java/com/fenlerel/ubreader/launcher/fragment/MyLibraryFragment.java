/*
 * Shows the books and collections of one library category, or of a filtered book-only view, as a
 * list or grid, and lets the user open, select, move, delete, lock, share and pin them.
 * reloadEntries asks the library view model for data, onBooksLoaded receives the result, and
 * setEntries copies it into the shared entries list, which the adapter, the selection helpers and
 * the options menu all read. Selection is the selected flag on each entry; it is snapshotted as
 * SelectedItem records into pendingSelection on stop and state save, and restoreSelection
 * reapplies it after reloads. Search text typed into the menu's search view is debounced on a
 * main-thread handler before it replaces searchQuery and triggers a reload. Local broadcast
 * receivers, registered in onResume and unregistered in onPause, reload the list or redraw single
 * rows, and a download service bound between onStart and onStop passes progress to the adapter.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrebex.files.FileType;
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.fenlerel.ubreader.common.domain.models.BookStatus;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.models.SearchQuery;
import com.zenrebex.reader.domain.library.exceptions.PasteInChildException;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.library.viewmodels.CollectionsViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.cover.util.CoverDrawableUtil;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.io.FilePathResolver;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.launcher.activity.UBReaderActivity;
import com.fenlerel.ubreader.launcher.adapter.LibraryItemAdapter;
import com.fenlerel.ubreader.launcher.adapter.LibraryListAdapter;
import com.fenlerel.ubreader.launcher.adapter.ObservableListAdapter;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.CheckBoxDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.CollectionDialogController;
import com.fenlerel.ubreader.launcher.fragment.dialog.DeleteConfirmationDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.MessageDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.MoveToDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.SortOrderListener;
import com.fenlerel.ubreader.launcher.fragment.navigation.BaseNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.CategoryNavigation;
import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.LibraryViewModel;
import com.fenlerel.ubreader.mydevice.FileBrowserFragment;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.util.FileManagerLauncher;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.util.BitmapUtils;
import com.fenlerel.ubreader_west.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import booklock.BookLockHelper;
import dagger.android.support.AndroidSupportInjection;
import timber.log.Timber;

public class MyLibraryFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SortOrderListener, CollectionDialogController.CollectionDialogListener, MoveToDialogFragment.MoveToListener {
    /**
     * Key under which the fragment registers its permission listener with the activity and removes
     * its feature callback in onDestroy.
     */
    private static final String TAG = MyLibraryFragment.class.getName();

    /** A screen that opens the book an OPEN_BOOK broadcast names (OpenBookReceiver). */
    public interface BookOpenListener {
        void onBookOpen(com.fenlerel.ubreader.launcher.service.IBookInfo book, View view);
    }
    /**
     * Argument key for the category id being shown; id 1 is treated as the top level, both for the
     * up button in updateNavigationState and as the move target when no collection is chosen.
     */
    public static final String ARG_CATEGORY = "category";
    /**
     * Argument key; FILTER_BOOKS here switches on the filtered view, where deleting a book only
     * removes it from recent reads and deleted books keep their shortcuts.
     */
    public static final String ARG_FILTER = "filter";
    private static final String KEY_SEARCH_QUERY = "searchQuery";
    public static final int FILTER_ALL = 1;
    public static final int FILTER_BOOKS = 2;
    private static final int REQUEST_CODE_IMPORT_FILES = 34324;
    /**
     * Extra read by the books-update receiver; a book named here is opened once the list has been
     * reloaded.
     */
    private static final String EXTRA_BOOK_TO_OPEN = "com.zenrebex.extra.BOOK_TO_OPEN";
    private static final String DELETE_FRAGMENT_TAG = "DeleteFragment";
    private static final String IMPORT_ALL_BOOKS_DIALOG_TAG = "ImportAllBooksDialog";
    private static final String ACTION_BOOKS_UPDATE = "ubreader.books.update";
    private static final String ACTION_BOOK_STATE_CHANGED = "ubreader.book.state.changed";
    private static final String EXTRA_BOOK = "action.extra.book";
    /**
     * Request code for picking a collection cover image; onActivityResult handles it separately
     * from file imports.
     */
    private static final int REQUEST_DEFAULT = 1;
    private static final String DETAILS_DIALOG_TAG = "detailsDialog";
    private static final String KEY_SELECTED_ITEMS = "selectedItems";
    private static final String BOOKS_SEARCH_PATH = "/spa/search/books/";
    /**
     * Set just before the activity menu is rebuilt so the query text change that the rebuild
     * causes is not taken as a new search.
     */
    private boolean searchSuppressed;

    @Inject
    @Named("baseUrl")
    String baseUrl;
    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    IsSubscribedViewModel isSubscribedViewModel;
    @Inject
    LoggedUserViewModel loggedUserViewModel;

    /**
     * Created in onCreateOptionsMenu, so scheduleSearch and scheduleShortcutExistsToast must not
     * run before the options menu exists.
     */
    private Handler handler;
    /**
     * Set after restoring saved state so the first query text callback, caused by the restored
     * text, is ignored.
     */
    private boolean restoringState;
    /**
     * Selection kept across reloads and stops; restoreSelection reapplies it, and only
     * clearSelection sets it back to null.
     */
    private SelectedItem[] pendingSelection;
    /**
     * Null means no search is active; the value is passed to every library load and saved with the
     * instance state.
     */
    private SearchQuery searchQuery;
    private Runnable pendingSearch;
    /**
     * True between asking for a new collection from the move dialog and the result of creating it;
     * onCollectionCreated then moves the selected items into the new collection.
     */
    private boolean moveAfterCreate;
    private BroadcastReceiver bookStateReceiver;
    private BroadcastReceiver bookUpdateReceiver;
    private BaseNavigation.NavigationListener navigationListener;
    private BookTapListener bookTapListener;
    /**
     * Null after onDestroyView; callers that may run later go through null checks or local copies.
     */
    private LibraryItemAdapter adapter;
    /**
     * Updated from the subscription view model; it controls the premium and shortcut menu items
     * and whether a server book can be opened while offline.
     */
    private boolean isSubscribed;
    private FabSpeedDial fabSpeedDial;
    private FileDownloadService.DownloadServiceBinder downloadService;
    /**
     * Tracks whether the service connection is live, so onStop unbinds only a bound service.
     */
    private boolean serviceBound;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Forces the next invalidateOptionsMenu2 call to rebuild the menu even while a search is
     * active with nothing selected.
     */
    private boolean optionsMenuStale;
    private MenuItem searchMenuItem;
    private ProgressBar progressBar;
    /**
     * Shown together with the progress bar, presumably to block taps while a delete runs; both
     * views come from onCreateView.
     */
    private View touchGuard;
    /**
     * Null when nobody is signed in; loadEntries then does a local load instead of a server
     * refresh.
     */
    private UserModel user;
    private LibraryViewModel libraryViewModel;
    private CollectionsViewModel collectionViewModel;
    /**
     * Passes the download binder to the adapter so rows can show download state. If the adapter
     * does not exist yet, setupListView gives the stored binder to the next adapter it creates.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            downloadService = (FileDownloadService.DownloadServiceBinder) service;
            serviceBound = true;
            if (adapter != null) {
                adapter.setDownloadBinder(downloadService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            if (adapter != null) {
                adapter.setDownloadBinder(null);
            }
        }
    };
    /**
     * The single list behind the adapter. setEntries replaces its whole content, and removeEntry
     * and removeBook take single rows out.
     */
    private final List<LibraryItemSelection> entries = new ArrayList<>();

    /**
     * Returns true only when a pinned shortcut with this book's id already exists. In that case
     * its label, intent and icon are rewritten instead of asking the launcher to pin a second
     * copy.
     */
    private boolean updatePinnedShortcut(Media365BookInfo book) {
        // ShortcutManager exists only from API 25, so older systems report no existing shortcut.
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        if (getActivity() != null && book != null) {
            String shortcutId = shortcutIdFor(book);
            ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                for (ShortcutInfo info : shortcutManager.getPinnedShortcuts()) {
                    if (shortcutId.equals(info.getId())) {
                        shortcutManager.updateShortcuts(Collections.singletonList(
                                new ShortcutInfoCompat.Builder(getActivity(), shortcutId)
                                        .setShortLabel(book.getTitle())
                                        .setIntent(createShortcutIntent(book))
                                        .setIcon(IconCompat.createWithBitmap(createCoverIcon(book)))
                                        .build()
                                        .toShortcutInfo()));
                        // Re-enabled because disableShortcuts turns off shortcuts of deleted
                        // books, and a re-added book produces the same id.
                        shortcutManager.enableShortcuts(Collections.singletonList(shortcutId));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the field once so a concurrent onDestroyView setting it to null cannot cause a null
     * dereference between the check and the call.
     */
    private void notifyAdapter() {
        ObservableListAdapter observableAdapter = adapter;
        if (observableAdapter != null) {
            observableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Debounces typing. Each keystroke cancels the previous pending run, so only text left
     * unchanged for 500 ms is applied. For example, typing "a" then "ab" within 200 ms drops the
     * "a" run, and only "ab" is searched.
     */
    private void scheduleSearch(final String query) {
        handler.removeCallbacks(pendingSearch);
        pendingSearch = () -> onSearchDelayElapsed(query);
        handler.postDelayed(pendingSearch, 500L);
    }

    /**
     * Static, and uses the application context, so other screens can call it without a fragment
     * instance. Only a resumed fragment whose bookStateReceiver is registered reacts.
     */
    public static void notifyBookStateChanged(Media365BookInfo data) {
        Intent intent = new Intent(ACTION_BOOK_STATE_CHANGED);
        intent.putExtra(EXTRA_BOOK, data);
        LocalBroadcastManager.getInstance(MSReaderApp.getAppContext()).sendBroadcast(intent);
    }

    /**
     * createShortcut runs on a background thread, so the toast is posted to the main-thread
     * handler.
     */
    private void scheduleShortcutExistsToast() {
        handler.post(() -> showShortcutExistsToast());
    }

    /**
     * Reloads asynchronously, redraws the current rows at once, and optionally refreshes the up
     * button, title and menu.
     */
    private void reloadAll(boolean isActionBarUpdateNeeded) {
        reloadEntries();
        notifyAdapter();
        if (isActionBarUpdateNeeded) {
            invalidateOptionsMenu2();
        }
    }

    /**
     * Empty text clears the search only when a search string is set and nothing is selected, so a
     * selection keeps the filtered list. Non-empty text reloads only when it differs from the
     * current query. For example, with "dune" active, "dune" again does nothing, while "dun"
     * creates a new query and reloads.
     */
    private void applySearchText(String query) {
        if (TextUtils.isEmpty(query)) {
            if (searchQuery != null && !TextUtils.isEmpty(searchQuery.getSearchString()) && !hasSelection()) {
                clearSearch();
                return;
            }
        }
        if (!TextUtils.isEmpty(query)) {
            if (searchQuery == null || !TextUtils.equals(searchQuery.getSearchString(), query)) {
                searchQuery = new SearchQuery(query, true, true);
                reloadAll(false);
            }
        }
    }

    /**
     * Matches by server UUID only, so books without a UUID are never found, and -1 means not
     * found. The index is a position in entries, which is also the adapter position.
     */
    private int indexOfBook(Media365BookInfo book) {
        for (int idx = 0; idx < entries.size(); ++idx) {
            ILibraryItem entry = entries.get(idx).getItem();
            if (entry.getType() != ILibraryItem.Type.BOOK) continue;

            Media365BookInfo mediaBookInfo = (Media365BookInfo) entry;
            if (mediaBookInfo.getServerUUID() == null || book.getServerUUID() == null)
                continue;

            if (mediaBookInfo.getServerUUID().equals(book.getServerUUID()))
                return idx;
        }
        return -1;
    }

    /**
     * Same UUID match as indexOfBook, but returns the entry itself, or null for a null UUID or no
     * match.
     */
    private LibraryItemSelection findEntryByUuid(UUID uuid) {
        if (uuid != null) {
            for (LibraryItemSelection entry : entries) {
                if (entry.getItem() != null) {
                    ILibraryItem item = entry.getItem();
                    if (item.getType() == ILibraryItem.Type.BOOK
                            && uuid.equals(((Media365BookInfo) item).getServerUUID())) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Selection is toggled through the row view's Checkable; afterwards the checkable state of all
     * rows and the menu are refreshed to match.
     */
    private void toggleItemSelection(final AdapterView<?> parent, final View view, final int position, final long id) {
        // In grid layouts the checkable view is wrapped in a container
        Checkable checkable = view instanceof Checkable ? (Checkable) view : (Checkable) ((ViewGroup) view).getChildAt(0);
        checkable.toggle();
        refreshSelectionState();
        invalidateOptionsMenu2();
    }

    /**
     * The id depends on the stored view type: the list id for the list type, the grid id
     * otherwise. Returns null when the fragment has no view.
     */
    private AbsListView getListView2() {
        View view = getView();
        if (view == null) {
            return null;
        }

        return (AbsListView) (isListView() ? view.findViewById(R.id.book_list) : view
                .findViewById(R.id.book_grid));
    }

    /**
     * The open is reported to the view model only for server books with a signed-in user. Nothing
     * happens at all until restoreState has set bookTapListener.
     */
    private void onBookTapped(Media365BookInfo item, View view) {
        if (bookTapListener != null) {
            if (item.getServerUUID() != null && user != null) {
                libraryViewModel.notifyBookOpened(item.getServerUUID(), user);
            }
            bookTapListener.onBookClicked(item, view);
        }
    }

    /**
     * Returns the on-screen row so the opener can use it. For example, with rows 10 to 19 visible,
     * position 12 gives child 2. An index of -1 or an off-screen position gives null.
     */
    private View getBookViewAt(int position, int firstVisiblePos,
                               int lastVisiblePos) {
        if (position < firstVisiblePos || position > lastVisiblePos) {
            // This view is not visible
            return null;
        }

        return getListView2().getChildAt(position - firstVisiblePos);
    }

    /**
     * Builds a navigation for the collection's id and title; the activity's navigation listener
     * swaps the screen.
     */
    private void openCollection(ILibraryItem item) {
        if (navigationListener == null) {
            return;
        }

        BaseNavigation myBooksNavigation = new CategoryNavigation((MyBooksActivity) getActivity(), item.getId());
        myBooksNavigation.setActionBarTitle(item.getTitle());
        navigationListener.onNavigationChanged(myBooksNavigation);
    }

    /**
     * The same container is reused on every call, so its click listener is attached only once. Its
     * text and icon switch between no search results and an empty library.
     */
    private View createEmptyView() {
        final FragmentActivity activity = getActivity();
        View rootView = getView();
        if (activity == null || rootView == null) {
            return null;
        }

        View container = rootView.findViewById(R.id.empty_list_view);
        TextView message = (TextView) container
                .findViewById(R.id.empty_library_view_message);
        final AppCompatButton button = (AppCompatButton) container.findViewById(R.id.empty_library_view_button);

        if (!button.hasOnClickListeners()) {
            button.setOnClickListener(v -> onEmptyButtonClick(activity, v));
        }

        // In search mode the button opens the explore tab with a search URL, so the explore icon
        // is removed.
        if (searchQuery != null) {
            message.setText(buildEmptyMessage(searchQuery));
            button.setText(R.string.empty_library_search_view_btn);
            button.setCompoundDrawables(null, null, null, null);

            return container;
        }

        message.setText(R.string.empty_library_view_message);
        button.setText(R.string.explore);
        Drawable image = ContextCompat.getDrawable(activity, R.drawable.ic_btn_tab_explore_vector_selected);
        DrawableCompat.setTint(image, ContextCompat.getColor(activity, android.R.color.white));
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null);

        return container;
    }

    /**
     * Null data keeps the current entries but still refreshes the adapter. markSelectedEntries
     * must run before the list is cleared, because it reads the selection from the entries being
     * replaced. Results are dropped when the adapter is null.
     */
    private void setEntries(List<LibraryItemSelection> entries) {
        if (adapter == null) {
            return;
        }
        if (entries != null) {
            markSelectedEntries(entries);
            this.entries.clear();
            this.entries.addAll(entries);
        }
        adapter.setItems(this.entries);

        updateEmptyView();
        refreshSelectionState();
    }

    /**
     * The resource string is a format whose placeholder receives the search text.
     */
    private String buildEmptyMessage(final SearchQuery searchQuery) {
        return String.format(getActivity().getString(R.string.no_search_results), searchQuery
                .getSearchString());
    }

    /**
     * Used by pull-to-refresh. A signed-in user triggers a server refresh with the spinner on, and
     * onBooksLoaded turns it off. Without a user a local load is done instead.
     */
    private void loadEntries() {
        long categoryId = getArguments().getLong(ARG_CATEGORY);
        if (user != null) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            libraryViewModel.refreshBooks(user, isFilteredView(), searchQuery, categoryId);
            return;
        }
        libraryViewModel.loadBooks(null, isFilteredView(), searchQuery, categoryId);
    }

    private List<LibraryItemSelection> getEntries() {
        return entries;
    }

    /**
     * Requires a live adapter; the caller must make sure the view still exists.
     */
    private void removeEntry(LibraryItemSelection entry) {
        entries.remove(entry);
        adapter.setItems(entries);
    }

    /**
     * Example: base URL, then the supported language code, then "/spa/search/books/", then the
     * encoded text, where "war peace" becomes "war%20peace". Returns null when no search text is
     * set.
     */
    @Nullable
    private String buildSearchUrl(Context context, SearchQuery query) {
        if (query == null || TextUtils.isEmpty(query.getSearchString())) {
            return null;
        }
        String languageCode = LanguageHelper.getSupportedLanguageCode(context);
        String search = baseUrl + languageCode + BOOKS_SEARCH_PATH + Uri.encode(query.getSearchString());
        return search;
    }

    /**
     * Marks the entries that match the currently selected items.
     */
    private void markSelectedEntries(@NonNull List<LibraryItemSelection> entries) {
        // The selection comes from the entries currently held, which is why setEntries calls this
        // before replacing them.
        final SelectedItem[] antecedent = getSelectedItems();
        if (antecedent.length <= 0) {
            return;
        }

        for (LibraryItemSelection entry : entries) {
            for (SelectedItem selectedItem : antecedent) {
                ILibraryItem item = entry.getItem();
                // A book and a collection can share an id, so the item kind must match as well.
                if (selectedItem.getId() != item.getId()
                        || selectedItem.isCategory() != (item.getType() == ILibraryItem.Type.COLLECTION)) {
                    continue;
                }

                // We have found the same item so mark it as selected
                entry.setSelected(true);
                entry.setCheckable2(false);
            }
        }

        // The up button depends on whether anything is selected, so it is updated after marking.
        updateNavigationState();
    }

    private ViewGroup getMyLibLayout() {
        return (ViewGroup) getView().findViewById(R.id.mylib);
    }

    /**
     * Marks every row, then makes the rest checkable, redraws, and switches the menu to selection
     * mode.
     */
    private void selectAll() {
        for (LibraryItemSelection entry : entries) {
            entry.setSelected(true);
        }

        refreshSelectionState();
        refreshAdapter();
        invalidateOptionsMenu2();
    }

    /**
     * Searches for all entries to try to find the matching item for the provided selection.
     */
    private LibraryItemSelection findEntryForSelection(final SelectedItem selectedItem) {
        for (LibraryItemSelection entry : entries) {
            // Matches on id plus kind, the same rule markSelectedEntries uses.
            if (entry.getItem().getId() == selectedItem.getId()
                    && selectedItem.isCategory() == (entry.getItem().getType() == ILibraryItem.Type.COLLECTION)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * The up button shows when something is selected, in the filtered view, or inside any category
     * other than 1. At the unfiltered top level with nothing selected it is hidden.
     */
    private void updateNavigationState() {
        boolean isCategory = getArguments().getLong(ARG_CATEGORY) == 1L;
        boolean shouldNavigate = hasSelection() || isFilteredView() || !isCategory;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldNavigate);
            actionBar.setDisplayShowHomeEnabled(shouldNavigate);
        }
    }

    /**
     * Scans all entries each time; the options menu and the title depend on this count.
     */
    private int countSelected() {
        int count = entries.size();
        int selected = 0;
        for (int i = 0; i < count; i++) {
            if (entries.get(i).isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    /**
     * While items are selected the title shows their count from the selected_items_count resource.
     */
    private void updateTitle() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (hasSelection()) {
                // There are selected items so display the items count
                actionBar.setTitle(getResources().getString(R.string.selected_items_count, countSelected()));
                return;
            }
            // No items selected so display the default title
            actionBar.setTitle(getActionBarTitle());
        }
    }

    /**
     * Returns the marked items.
     */
    private SelectedItem[] getSelectedItems() {
        final int size = entries.size();

        List<SelectedItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LibraryItemSelection info = entries.get(i);
            if (info.isSelected()) {
                ILibraryItem item = info.getItem();
                boolean isBook = item.getType() == ILibraryItem.Type.BOOK;
                String path = null;
                boolean isOnServer = false;

                if (isBook) {
                    Media365BookInfo book = (Media365BookInfo) item;
                    isOnServer = book.getServerUUID() != null;
                    path = book.getLocalBookPath();
                }
                boolean isFolder = item.getType() == ILibraryItem.Type.COLLECTION;
                boolean isLocal = !TextUtils.isEmpty(path);
                boolean isMovable = isFolder || !TextUtils.isEmpty(path);
                items.add(new SelectedItem(item.getId(), isFolder, isOnServer, isLocal, isMovable));
            }
        }

        return items.toArray(new SelectedItem[items.size()]);
    }

    private void updateEmptyView() {
        AbsListView view = getListView2();
        if (view == null) {
            return;
        }
        view.setEmptyView(createEmptyView());
    }

    /**
     * Uses the title, then the server UUID, then the file name, then the numeric book id. Create,
     * update and disable must all use this so ids match. For example, an empty title, no UUID and
     * no file name with book id 42 gives "42".
     */
    @NonNull
    private String shortcutIdFor(Media365BookInfo book) {
        String shortcutId = book.getTitle();
        if (shortcutId.isEmpty()) {
            UUID uuid = book.getServerUUID();
            if (uuid != null) shortcutId = uuid.toString();
            else shortcutId = book.getFileName();
        }

        if (shortcutId == null || shortcutId.isEmpty()) shortcutId = "" + book.getBookId();
        return shortcutId;
    }

    /**
     * Every item except the one passed in gets the flag. The premium item is also shown only for
     * unsubscribed users with paid features off.
     */
    private void setMenuItemsVisible(Menu menu, MenuItem except, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != except) {
                if (item.getItemId() == R.id.menu_go_premium) {
                    item.setVisible(!isSubscribed && !FeaturesManager.getInstance().isPaidEnabled() && visible);
                } else {
                    item.setVisible(visible);
                }
            }
        }
    }

    /**
     * Returns an {@link ILibraryItem} for the first selected entry or null if no item is selected.
     */
    private ILibraryItem getFirstSelectedItem() {
        final int count = entries.size();

        for (int i = 0; i < count; i++) {
            LibraryItemSelection info = entries.get(i);
            if (info.isSelected()) {
                return info.getItem();
            }
        }

        return null;
    }

    /**
     * Restores previous selected items.
     */
    private void restoreSelection() {
        if (pendingSelection == null || pendingSelection.length == 0) {
            return;
        }

        // Restore the selection
        for (SelectedItem selection : pendingSelection) {
            LibraryItemSelection entry = findEntryForSelection(selection);
            if (entry != null) {
                entry.setSelected(true);
            }
        }

        // Only a non-empty pending selection reaches this point, so the menu is always rebuilt
        // here.
        if (pendingSelection != null && pendingSelection.length > 0) {
            // Force action bar to be updated since the selection is restored
            invalidateOptionsMenu2();
        }

        refreshAdapter();
        refreshSelectionState();
    }

    /**
     * Kinds other than book and collection are ignored.
     */
    private void openItem(ILibraryItem item, View view) {
        if (item.getType() == ILibraryItem.Type.BOOK) {
            openBook((Media365BookInfo) item, view);
            return;
        }
        if (item.getType() == ILibraryItem.Type.COLLECTION) {
            openCollection(item);
        }
    }

    /**
     * Once anything is selected, every unselected row becomes checkable so a tap toggles it. With
     * nothing selected, no row is checkable and the menu is marked stale so it returns to normal
     * mode.
     */
    private void refreshSelectionState() {
        if (hasSelection()) {
            for (LibraryItemSelection entry : entries) {
                if (!entry.isSelected()) {
                    entry.setCheckable2(true);
                }
            }
        } else {
            for (LibraryItemSelection entry : entries) {
                entry.setCheckable2(false);
            }
            optionsMenuStale = true;
        }

        if (getListView2() != null) {
            getListView2().invalidateViews();
        }
    }

    /**
     * Checks whether we have at least one item selected.
     */
    private boolean hasSelection() {
        final int count = entries.size();
        for (int i = 0; i < count; i++) {
            LibraryItemSelection info = entries.get(i);
            if (info.isSelected()) {
                return true;
            }
        }

        return false;
    }

    private void setShareMenuVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.menu_share_book);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * Assumes onCreateView has run and set both views.
     */
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        touchGuard.setVisibility(View.GONE);
    }

    /**
     * The up button and title are always updated. While a search is active with nothing selected,
     * the menu is rebuilt only if it was marked stale. searchSuppressed stops the rebuild's query
     * text change from starting a search.
     */
    private void invalidateOptionsMenu2() {
        updateNavigationState();
        updateTitle();

        if (isSearchActive() && !hasSelection()) {
            if (!optionsMenuStale) {
                return;
            }
        }

        searchSuppressed = true;
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        optionsMenuStale = false;
    }

    /**
     * The host activity must implement FileBrowserListener. The external storage root is scanned
     * for EPUB files, plus PDF files when the dialog checkbox was ticked.
     */
    private void launchFilePicker(boolean includePdf) {
        FileType[] fileTypes = includePdf ? new FileType[]{FileType.EPUB, FileType.PDF}
                : new FileType[]{FileType.EPUB};
        String[] paths = {Environment.getExternalStorageDirectory().getAbsolutePath()};
        ((FileBrowserFragment.FileBrowserListener) getActivity()).onPathsSelected(paths, false, fileTypes);
    }

    /**
     * Shows the opposite of the current state: a locked book offers unlock, an unlocked one offers
     * lock.
     */
    private void updateLockMenuItem(final Menu menuX, Media365BookInfo item) {
        MenuItem itemLock = menuX.findItem(R.id.menu_lock);
        boolean locked = BookLockHelper.isLocked(requireContext(), item);
        itemLock.setIcon(locked ? R.drawable.ic_unlock_vector : R.drawable.ic_lock_vector);
        itemLock.setTitle(locked ? R.string.lbl_unlock : R.string.lbl_lock);
    }

    /**
     * Visible either for subscribed users, or when the device check passes, every selected item is
     * local, and paid features are enabled.
     */
    private void updateShortcutMenuItem(final Menu menu) {
        boolean visible = !AppUtils.isKindleDevice()
                && allSelectedAreLocal()
                && FeaturesManager.getInstance().isPaidEnabled() || isSubscribed;

        menu.findItem(R.id.menu_shortcut).setVisible(visible);
    }

    /**
     * The list and adapter must exist before reloadEntries, because setEntries drops results when
     * there is no adapter. The selection is reapplied afterwards.
     */
    private void setupViews() {
        setupListView();
        setupFab();
        reloadEntries();
        restoreSelection();
    }

    /**
     * "Later" opens the current local copy, while "Yes" resumes the download of the new file.
     */
    private void showUpdateAvailableDialog(Media365BookInfo bookInfoEntity, View view) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.update_available_open_media_book)
                    .setNegativeButton(R.string.ask_me_later,
                            (dialog, which) -> onUpdateLaterClicked(bookInfoEntity, view, dialog, which))
                    .setPositiveButton(R.string.yes, (dialog, which) -> onUpdateClicked(bookInfoEntity, dialog, which))
                    .show();
        }
    }

    /**
     * Import actions run only after the activity has obtained storage permission. The folder
     * picker needs API 29. Any other item just closes the speed dial.
     */
    private void setupFab() {
        fabSpeedDial = (FabSpeedDial) requireView().findViewById(R.id.fab_speed_dial_my_library);
        BaseActivity activity = getBaseActivity();
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            private void importFiles() {
                openImportPicker((MyBooksActivity) MyLibraryFragment.this.getActivity());
            }

            private void importAllBooks() {
                showImportAllBooksDialog();
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_import_file_folder_fab_submenu) {
                    activity.runWithStoragePermission(() -> importFiles());
                } else if (itemId == R.id.action_import_folder_fab_submenu && Build.VERSION.SDK_INT >= 29) {
                    ((BaseFileImportActivity) activity).launchFolderPicker();
                } else if (itemId == R.id.action_import_all_books_fab_submenu) {
                    activity.runWithStoragePermission(() -> importAllBooks());
                } else if (itemId == R.id.action_new_collection_fab_submenu) {
                    showNewCollectionDialog();
                } else {
                    fabSpeedDial.closeMenu();
                }
                return true;
            }
        });
    }

    /**
     * Cannot be dismissed; the only button removes the book from the library.
     */
    private void showUnpublishedDialog(final Media365BookInfo bookInfo) {
        if (getContext() != null && bookInfo != null) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.my_library_book_unpublished_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onUnpublishedConfirmed(bookInfo, dialog, which))
                    .show();
        }
    }

    /**
     * The refresh layout is built anew on every call, so a view type change replaces the old list.
     * It is inserted at index 0 so the layout's other children stay on top. The new adapter gets
     * the current download binder, which is null until the service connects.
     */
    private void setupListView() {
        ViewGroup layout = getMyLibLayout();
        if (swipeRefreshLayout != null) {
            layout.removeView(swipeRefreshLayout);
        }
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setOnRefreshListener(() -> loadEntries());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.primary_color));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Each view type inflates its own layout. The list type uses LibraryListAdapter, and both
        // grid layouts use LibraryItemAdapter.
        switch (MyLibraryViewType.loadViewType()) {
            case VIEW_LIST:
                view = inflater.inflate(R.layout.mylib_list_view, swipeRefreshLayout, false);
                adapter = new LibraryListAdapter(this, ((UBReaderActivity) getActivity()).getCoverHolder(),
                        downloadService);
                break;
            case VIEW_GRID:
                view = inflater.inflate(R.layout.mylib_grid_view, swipeRefreshLayout, false);
                adapter = new LibraryItemAdapter(this, ((UBReaderActivity) getActivity()).getCoverHolder(),
                        downloadService);
                break;
            default:
                view = inflater.inflate(R.layout.mylib_grid_view_new, swipeRefreshLayout, false);
                adapter = new LibraryItemAdapter(this, ((UBReaderActivity) getActivity()).getCoverHolder(),
                        downloadService);
                break;
        }
        swipeRefreshLayout.addView(view);
        layout.addView(swipeRefreshLayout, 0);
        AbsListView listView = (AbsListView) view;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * The book travels as a Serializable argument under the key "book".
     */
    private void showDetailsDialog(final Media365BookInfo book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        BookDetailsDialogFragment dialog = new BookDetailsDialogFragment();
        dialog.setArguments(bundle);
        showDialog(dialog, DETAILS_DIALOG_TAG);
    }

    /**
     * The dialog reopens with the rejected collection so the user can fix the name.
     */
    private void showDuplicateCollectionError(CollectionModel collectionModel) {
        Toast.makeText(getActivity(), R.string.collection_dialog_error_duplication, Toast.LENGTH_LONG).show();
        showCollectionDialog(collectionModel);
    }

    private boolean isListView() {
        return MyLibraryViewType.loadViewType() == MyLibraryViewType.VIEW_LIST;
    }

    private void showSdCardUnmountedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_res_id", R.string.error_dialog_title);
        bundle.putInt("message", R.string.err_sdcard_unmounted_no_download);
        bundle.putInt("button", R.string.close);
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(bundle);
        showDialog(dialog, null);
    }

    /**
     * With no context the fragment reports itself online, so the offline dialogs are not shown.
     */
    private boolean isOffline() {
        Context context = getContext();
        if (context != null) {
            return !NetworkUtils.hasInternetConnection(context);
        }
        return false;
    }

    /**
     * Passes the checkbox state on as the include-PDF flag.
     */
    private void showImportAllBooksDialog() {
        CheckBoxDialog dialog = new CheckBoxDialog();
        dialog.setListener(new CheckBoxDialog.CheckBoxDialogListener() {
            @Override
            public void onConfirm(boolean includePdf) {
                launchFilePicker(includePdf);
            }

            @Override
            public void onCancel() {}
        });
        dialog.show(getFragmentManager(), IMPORT_ALL_BOOKS_DIALOG_TAG);
    }

    /**
     * Retry runs the whole open path again; Buy Pro opens the subscription screen.
     */
    private void showNoInternetDialog(final Media365BookInfo bookInfo, final View view) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.no_internet_open_media_book)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.button_retry, (dialog, which) -> onRetryClicked(bookInfo, view, dialog, which))
                    .setNeutralButton(R.string.buy_pro, (dialog, which) -> onBuyProClicked(dialog, which)).show();
        }
    }

    /**
     * Decoding the cover and talking to the shortcut service happen off the main thread. Nothing
     * starts for a null book or an invalid activity.
     */
    private void createShortcutAsync(final Media365BookInfo book) {
        if (book == null || ActivityState.isInvalid(requireActivity())) {
            return;
        }
        new Thread(() -> onCreateShortcut(book)).start();
    }

    private void setMoveMenuVisible(Menu menu, boolean hasLocalItemsSelected) {
        MenuItem item = menu.findItem(R.id.menu_move);
        if (item != null) {
            item.setVisible(hasLocalItemsSelected);
        }
    }

    /**
     * A null category means a new collection. The dialog gets the collections in the current list
     * and the current category id.
     */
    private void showCollectionDialog(@Nullable final CollectionModel category) {
        long categoryId = getArguments().getLong(ARG_CATEGORY);
        List<CollectionModel> collections = new ArrayList<>();
        for (LibraryItemSelection entry : getEntries()) {
            if (entry.getItem().getType() == ILibraryItem.Type.COLLECTION) {
                collections.add((CollectionModel) entry.getItem());
            }
        }
        new CollectionDialogController(getContext(), this, category, collections, categoryId).show();
    }

    private void onCreateShortcut(Media365BookInfo info) {
        createShortcut(info);
    }

    private void showNoConnectionDialog() {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(R.string.no_internet_connection_title)
                    .setMessage(R.string.no_internet_connection_message).setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * An empty list counts as all selected, so Select All then clears the selection instead.
     */
    private boolean allSelected() {
        for (LibraryItemSelection entry : entries) {
            if (!entry.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private void onSearchDelayElapsed(String query) {
        applySearchText(query);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        touchGuard.setVisibility(View.VISIBLE);
    }

    /**
     * Every snapshot must be movable; with nothing selected this returns true.
     */
    private boolean allSelectedAreLocal() {
        SelectedItem[] items = getSelectedItems();
        for (SelectedItem item : items) {
            if (!item.isMovableItem()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Without a search the URL is null, and the explore tab opens without a query.
     */
    private void onEmptyButtonClick(FragmentActivity activity, View view) {
        BaseNavigation.NavigationListener listener = navigationListener;
        if (listener != null) {
            listener.openExploreTab(buildSearchUrl(activity, searchQuery), null);
        }
    }

    /**
     * Checks run in order. For example, an unsubscribed user offline with an unpurchased server
     * book gets the no-internet dialog before any status check. Next, an unpublished status blocks
     * opening unless purchased. A pending file update asks first when a local copy exists,
     * otherwise it resumes the download. A server book without a local file is downloaded, or
     * reports no connection. Only then is the book opened.
     */
    private void openBook(Media365BookInfo media365BookInfo, View view) {
        boolean offline = isOffline();
        if (!isSubscribed && !media365BookInfo.getHasPurchase() && media365BookInfo.getServerUUID() != null && offline) {
            showNoInternetDialog(media365BookInfo, view);
            return;
        }
        BookStatus status = media365BookInfo.getBookStatus();
        if (status != null && status != BookStatus.PUBLISHED && !media365BookInfo.getHasPurchase()) {
            showUnpublishedDialog(media365BookInfo);
            return;
        }
        if (media365BookInfo.isBookFileUpdateAvailable()) {
            if (media365BookInfo.getLocalBookPath() != null && media365BookInfo.getLocalBookPath().length() > 0) {
                showUpdateAvailableDialog(media365BookInfo, view);
                return;
            }
            updateMediaBook(media365BookInfo);
            return;
        }
        // A server book without a local copy has to be downloaded first
        if (media365BookInfo.getServerUUID() != null && TextUtils.isEmpty(media365BookInfo.getLocalBookPath())) {
            if (offline) {
                showNoConnectionDialog();
            } else {
                downloadBook(media365BookInfo);
            }
            // The row is redrawn in both cases so it reflects the download state right away.
            adapter.refreshItem(media365BookInfo, getListView2());
            return;
        }
        onBookTapped(media365BookInfo, view);
    }

    /**
     * The dialog's wording depends on the filtered flag, the count, and whether the first selected
     * item is a collection.
     */
    private void showDeleteDialog() {
        if (getSelectedItems().length == 0) {
            return;
        }
        showDialog(DeleteConfirmationDialog.newInstance(isFilteredView(), countSelected(),
                getSelectedItems()[0].isCategory(), new DeleteListener()), DELETE_FRAGMENT_TAG);
    }

    /**
     * The move dialog is opened only on success, with the current category and this fragment as
     * target.
     */
    private void onCollectionsLoaded(UCResultWrapper result) {
        if (result.status == UCExecutionStatus.SUCCESS) {
            long categoryId = getArguments().getLong(ARG_CATEGORY);
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_CATEGORY, categoryId);
            MoveToDialogFragment dialog = new MoveToDialogFragment();
            dialog.setTargetFragment(this, 0);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), MoveToDialogFragment.TAG);
        }
    }

    /**
     * The adapter loses the binder at once, without waiting for the disconnect callback.
     */
    private void unbindDownloadService() {
        getActivity().unbindService(serviceConnection);
        serviceBound = false;
        LibraryItemAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setDownloadBinder(null);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; serviceBound is set later in the connection
     * callback.
     */
    private void bindDownloadService() {
        Context activity = getActivity();
        activity.bindService(new Intent(activity, FileDownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * On success the selection is cleared before the reload. Only a PasteInChildException error
     * shows a message; loading states and other errors are ignored.
     */
    private void onItemsMoved(UCResultWrapper result) {
        UCExecutionStatus status = result.status;
        if (status == UCExecutionStatus.SUCCESS) {
            clearSelection();
            reloadAll();
            return;
        }
        if (status == UCExecutionStatus.ERROR && result.exception instanceof PasteInChildException) {
            Toast.makeText(getActivity(), R.string.msg_paste_in_itself, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the cover to the single selected collection. Returns true when nothing was applied.
     */
    private boolean setCollectionCover(String coverPath) {
        // Applies only when exactly one item is selected. For example, with two selected, nothing
        // is changed and true is returned, so the caller keeps the selection.
        if (countSelected() != 1) {
            return true;
        }
        ILibraryItem item = getFirstSelectedItem();
        if (item != null && item.getType() == ILibraryItem.Type.COLLECTION) {
            CollectionModel model = (CollectionModel) item;
            model.setCoverUrl(coverPath);
            libraryViewModel.updateCollection(model);
            return false;
        }
        return true;
    }

    /**
     * The chosen image returns under REQUEST_DEFAULT.
     */
    private void pickCollectionPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_DEFAULT);
    }

    private void showShortcutExistsToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.shortcut_already_added, Toast.LENGTH_LONG).show();
    }

    private void updateMediaBook(Media365BookInfo bookInfoEntity) {
        if (getActivity() != null) {
            ((MyBooksActivity) getActivity()).resumeBookDownload(bookInfoEntity);
        }
    }

    /**
     * The result data is taken as a Boolean, and the activity menu is rebuilt so premium and
     * shortcut items follow.
     */
    private void onSubscriptionChanged(UCResultWrapper result) {
        if (result.status == UCExecutionStatus.SUCCESS) {
            isSubscribed = (Boolean) result.data;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Redraws just this item's row; this is the target of the book-state broadcast.
     */
    private void updateItemView(final ILibraryItem book) {
        LibraryItemAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.refreshItem(book, getListView2());
        }
    }

    /**
     * A LOADING result keeps the previous user and a null result signs the user out. Every call
     * reloads the entries.
     */
    private void onLoggedUserChanged(UCResultWrapper result) {
        if (result != null) {
            if (result.status != UCExecutionStatus.LOADING) {
                user = (UserModel) result.data;
            }
        } else {
            user = null;
        }
        reloadEntries();
    }

    /**
     * LOADING results are ignored. The refresh spinner stops before the new list is applied.
     */
    private void onBooksLoaded(UCResultWrapper result) {
        if (result != null && result.status != UCExecutionStatus.LOADING) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            setEntries((List) result.data);
        }
    }

    private void showNewCollectionDialog() {
        showCollectionDialog(null);
    }

    /**
     * Called after the password dialog succeeds. The state flips, then everything reloads so the
     * lock icon updates.
     */
    private void toggleLock(Media365BookInfo info) {
        if (BookLockHelper.isLocked(requireContext(), info)) {
            BookLockHelper.unlock(requireContext(), info);
        } else {
            BookLockHelper.lock(requireContext(), info);
        }
        reloadAll();
    }

    /**
     * 48 dp converted to pixels; at density 2.0 that is 96 by 96. Falls back to the default icon
     * when the cover cannot be decoded.
     */
    private Bitmap createCoverIcon(Media365BookInfo book) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F, getResources().getDisplayMetrics());
        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(book.getCoverImageFilePath(), size, size);
        return bitmap == null ? CoverDrawableUtil.getDefaultIcon() : bitmap;
    }

    private void onUpdateLaterClicked(Media365BookInfo info, View view, DialogInterface dialog, int which) {
        onBookTapped(info, view);
    }

    /**
     * NEW_TASK lets the launcher start the activity outside a task, and CLEAR_TOP brings an
     * existing instance to the front. The user id is added only when the book has one.
     */
    private Intent createShortcutIntent(Media365BookInfo book) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(MSReaderApp.getAppContext(), MyBooksActivity.class);
        intent.putExtra("SHORTCUT_OPEN_BOOK_ID", book.getId());
        if (book.getUserId() != null) {
            intent.putExtra("SHORTCUT_OPEN_BOOK_USER_ID", book.getUserId());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void onUpdateClicked(Media365BookInfo info, DialogInterface dialog, int which) {
        updateMediaBook(info);
    }

    /**
     * Selected entries are collected first because removeEntry changes entries, which the index
     * loop would otherwise skip over. Each item is deleted and its row removed one by one.
     */
    private void deleteSelectedItems() {
        int size = entries.size();
        List<LibraryItemSelection> selected = new ArrayList<>();
        List<ILibraryItem> items = new ArrayList<>();
        showProgress();
        for (int i = 0; i < size; i++) {
            LibraryItemSelection entry = entries.get(i);
            if (entry.isSelected()) {
                selected.add(entry);
            }
        }
        for (LibraryItemSelection entry : selected) {
            ILibraryItem item = entry.getItem();
            items.add(item);
            deleteItem(item);
            removeEntry(entry);
        }
        // Only books among the deleted items have shortcuts disabled, and none in the filtered view.
        if (!isFilteredView()) {
            disableShortcuts(items);
        }
        hideProgress();
    }

    private void onUnpublishedConfirmed(Media365BookInfo info, DialogInterface dialog, int which) {
        removeBook(info);
    }

    /**
     * Collections are deleted through the collections view model, whose result is observed but
     * unused. In the filtered view a book only leaves recent reads, otherwise the book itself is
     * deleted.
     */
    private void deleteItem(final ILibraryItem item) {
        if (item.getType() == ILibraryItem.Type.COLLECTION) {
            collectionViewModel.deleteCollection((CollectionModel) item).observe(this, result -> {});
            return;
        }
        if (item.getType() == ILibraryItem.Type.BOOK) {
            if (isFilteredView()) {
                libraryViewModel.removeFromRecentReads((Media365BookInfo) item);
                return;
            }
            removeBook((Media365BookInfo) item);
        }
    }

    private void onRetryClicked(Media365BookInfo info, View view, DialogInterface dialog, int which) {
        openItem(info, view);
    }

    /**
     * The delete request is sent, and the row is found by server UUID. Books without a UUID stay
     * in the list until the next load.
     */
    private void removeBook(Media365BookInfo bookInfoEntity) {
        if (bookInfoEntity != null) {
            showProgress();
            libraryViewModel.deleteBook(user, bookInfoEntity, true);
            LibraryItemSelection entry = findEntryByUuid(bookInfoEntity.getServerUUID());
            if (entry != null) {
                entries.remove(entry);
                adapter.setItems(entries);
            }
            hideProgress();
        }
    }

    private void onBuyProClicked(DialogInterface dialog, int which) {
        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
        intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", "read_offline");
        startActivity(intent);
    }

    /**
     * The new id is stored on the model. A move is made only if the dialog was opened from the
     * move flow and something is still selected, and pendingSelection keeps the selection across
     * the reload. Any error is reported as a duplicate name.
     */
    private void onCollectionCreated(CollectionModel model, UCResultWrapper result) {
        UCExecutionStatus status = result.status;
        if (status == UCExecutionStatus.SUCCESS) {
            model.setCollectionId((Long) result.data);
            boolean moveRequested = moveAfterCreate;
            moveAfterCreate = false;
            // The collection was created from the move dialog, so move the selection into it
            if (hasSelection() && moveRequested) {
                pendingSelection = getSelectedItems();
                onCollectionSelected(model);
                return;
            }
            reloadAll();
            return;
        }
        if (status == UCExecutionStatus.ERROR) {
            showDuplicateCollectionError(model);
        }
    }

    /**
     * Only clears flags; callers must refresh rows and menu themselves.
     */
    private void deselectAll() {
        for (LibraryItemSelection entry : entries) {
            entry.setSelected(false);
        }
    }

    /**
     * On success only the entries reload; any error reopens the dialog as a duplicate name.
     */
    private void onCollectionUpdated(CollectionModel model, UCResultWrapper result) {
        UCExecutionStatus status = result.status;
        if (status == UCExecutionStatus.SUCCESS) {
            reloadEntries();
            return;
        }
        if (status == UCExecutionStatus.ERROR) {
            showDuplicateCollectionError(model);
        }
    }

    /**
     * Non-book items are skipped. Ids come from shortcutIdFor so they match the pinned ones, and
     * tapping a disabled shortcut shows the deleted-book message.
     */
    private void disableShortcuts(List<ILibraryItem> books) {
        if (Build.VERSION.SDK_INT >= 25 && getActivity() != null && books != null && books.size() > 0) {
            ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                List<String> shortcutIds = new ArrayList<>(books.size());
                for (ILibraryItem item : books) {
                    if (item.getType() == ILibraryItem.Type.BOOK) {
                        shortcutIds.add(shortcutIdFor((Media365BookInfo) item));
                    }
                }
                shortcutManager.disableShortcuts(shortcutIds,
                        (CharSequence) getActivity().getString(R.string.error_message_open_deleted_book));
            }
        }
    }

    /**
     * Runs on a background thread. If the shortcut is already pinned it is refreshed and a toast
     * is posted. Otherwise the launcher is asked to pin it, with a broadcast PendingIntent built
     * from the result intent as callback.
     */
    private void createShortcut(final Media365BookInfo book) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireActivity())) {
            if (updatePinnedShortcut(book)) {
                scheduleShortcutExistsToast();
                return;
            }
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(getActivity(), shortcutIdFor(book))
                    .setShortLabel(book.getTitle())
                    .setIntent(createShortcutIntent(book))
                    .setIcon(IconCompat.createWithBitmap(createCoverIcon(book)))
                    .build();
            Intent intent = ShortcutManagerCompat.createShortcutResultIntent(getActivity(), shortcut);
            PendingIntent callback = PendingIntent.getBroadcast(getActivity(), 0, intent,
                    AppUtils.getPendingIntentFlags(0, false));
            ShortcutManagerCompat.requestPinShortcut(getActivity(), shortcut, callback.getIntentSender());
        }
    }

    /**
     * The saved array is read as Object[] and each element is cast to SelectedItem. restoringState
     * makes the search listener ignore the restored text.
     */
    private void restoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Object[] saved = (Object[]) savedInstanceState.getSerializable(KEY_SELECTED_ITEMS);
            pendingSelection = new SelectedItem[saved.length];
            int length = saved.length;
            for (int i = 0; i < length; i++) {
                pendingSelection[i] = (SelectedItem) saved[i];
            }
            searchQuery = (SearchQuery) savedInstanceState.getSerializable(KEY_SEARCH_QUERY);
            restoringState = true;
        }
    }

    /**
     * The activity decides whether to download or open the book.
     */
    private void downloadBook(Media365BookInfo bookInfo) {
        if (getActivity() != null) {
            ((MyBooksActivity) getActivity()).downloadOrOpenBook(bookInfo);
        }
    }

    /**
     * Loads the collections first; the dialog opens only when that succeeds.
     */
    private void showMoveDialog() {
        libraryViewModel.getAllCollections().observe(this, result -> onCollectionsLoaded(result));
    }

    /**
     * The flag is set after the dialog is shown and is read in onCollectionCreated.
     * onCancelled (the collection dialog cancelled) clears it.
     */
    @Override
    public void onCreateCollectionRequested() {
        showNewCollectionDialog();
        moveAfterCreate = true;
    }

    /**
     * Also rebuilds the action bar state.
     */
    public void reloadAll() {
        reloadAll(true);
    }

    /**
     * Download progress callbacks only redraw the visible rows.
     */
    public void onDownloadStarted() {
        notifyAdapter();
    }

    public void onDownloadUpdated() {
        notifyAdapter();
    }

    public void onDownloadFinished() {
        notifyAdapter();
    }

    @Override
    public AbsListView getListView() {
        return getListView2();
    }

    /**
     * Scoped storage uses the activity's picker; otherwise an external file manager returns under
     * REQUEST_CODE_IMPORT_FILES.
     */
    public void openImportPicker(MyBooksActivity activity) {
        if (StorageUtils.isScopedStorage()) {
            activity.launchFilePicker();
            return;
        }
        FileManagerLauncher.openFileManagerFromFragment(this, REQUEST_CODE_IMPORT_FILES);
    }

    public void onBooksChanged() {
        notifyAdapter();
    }

    /**
     * The host activity must implement both BookTapListener and NavigationListener, or the casts
     * fail. The receivers are created here but registered only in onResume. A delete dialog that
     * survived recreation gets a listener bound to this instance.
     */
    @Override
    public void restoreState(final Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        bookTapListener = (BookTapListener) activity;
        navigationListener = (BaseNavigation.NavigationListener) activity;
        restoreInstanceState(savedInstanceState);
        setupViews();
        // Without storage permission, setupViews runs again once the activity reports the grant.
        if (!AppUtils.hasStoragePermission(getContext()) && activity != null) {
            ((MyBooksActivity) activity).registerPermissionListener(TAG, () -> setupViews());
        }
        bookUpdateReceiver = new BroadcastReceiver() {
            // After the reload, a book named in the extra is opened with its on-screen row if
            // visible. For example, with the first visible position 4 and 6 children, the last
            // visible position is 9.
            private void onBooksUpdated(Intent intent) {
                if (MyLibraryFragment.this.getActivity() != null) {
                    reloadEntries();
                    restoreSelection();
                    Media365BookInfo book = (Media365BookInfo) intent.getSerializableExtra(EXTRA_BOOK_TO_OPEN);
                    if (book != null && book.getServerUUID() != null) {
                        int index = indexOfBook(book);
                        int firstVisiblePosition = getListView2().getFirstVisiblePosition();
                        int lastVisiblePosition = getListView2().getChildCount() + firstVisiblePosition - 1;
                        onBookTapped(book, getBookViewAt(index, firstVisiblePosition, lastVisiblePosition));
                    }
                }
            }

            @Override
            public void onReceive(final Context context, final Intent intent) {
                Timber.d("Receive 'Book update event'");
                Activity hostActivity = MyLibraryFragment.this.getActivity();
                if (hostActivity != null) {
                    // The broadcast may arrive while the UI is busy, so the work is posted to the
                    // UI thread, and only when the fragment is still attached.
                    hostActivity.runOnUiThread(() -> onBooksUpdated(intent));
                }
            }
        };
        bookStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Timber.d("Receive 'Book State Changed event'");
                // Reads the item from the EXTRA_BOOK extra sent by notifyBookStateChanged and
                // ignores the broadcast when it is missing.
                ILibraryItem item = (ILibraryItem) intent.getExtras().getSerializable(EXTRA_BOOK);
                if (item == null) {
                    return;
                }
                updateItemView(item);
            }
        };
        DeleteConfirmationDialog deleteDialog = (DeleteConfirmationDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DELETE_FRAGMENT_TAG);
        if (deleteDialog != null) {
            deleteDialog.setListener(new DeleteListener());
        }
    }

    public boolean isFabMenuOpen() {
        FabSpeedDial fab = fabSpeedDial;
        return fab != null && fab.isMenuOpen();
    }

    /**
     * Id 0 marks a collection that has not been stored yet, so it is created; any other id is an
     * update.
     */
    @Override
    public void onCollectionSaved(final CollectionModel category) {
        if (category.getId() == 0L) {
            libraryViewModel.createCollection(category).observe(this, result -> onCollectionCreated(category, result));
            return;
        }
        libraryViewModel.updateCollection(category).observe(this, result -> onCollectionUpdated(category, result));
    }

    public void onLibraryChanged() {
        reloadEntries();
        restoreSelection();
    }

    @Override
    public void refreshAdapter() {
        notifyAdapter();
    }

    public boolean isFilteredView() {
        return getArguments().getInt(ARG_FILTER) == FILTER_BOOKS;
    }

    /**
     * Moves every selected item. A null collection means the top level, id 1; the result arrives
     * in onItemsMoved.
     */
    @Override
    public void onCollectionSelected(CollectionModel info) {
        int size = entries.size();
        List<ILibraryItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LibraryItemSelection entry = entries.get(i);
            if (entry.isSelected()) {
                items.add(entry.getItem());
            }
        }
        long collectionId = info == null ? 1L : info.getId();
        collectionViewModel.moveItemsToCollection(collectionId, items).observe(this, result -> onItemsMoved(result));
    }

    /**
     * Counts as active when a query is set or the search view is expanded, even with no text yet.
     */
    public boolean isSearchActive() {
        if (searchQuery == null) {
            if (searchMenuItem == null || !searchMenuItem.isActionViewExpanded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The new order is saved before reloading so the load uses it.
     */
    @Override
    public void onSortOrderSelected(final SortOrder newSortOrder) {
        SortOrderPrefs.setSortOrder(newSortOrder);
        reloadEntries();
        restoreSelection();
    }

    public void clearSearch() {
        searchQuery = null;
        reloadEntries();
        notifyAdapter();
    }

    @Override
    public void onFeaturesChanged(boolean paid) {
        super.onFeaturesChanged(paid);
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * pendingSelection is dropped so restoreSelection cannot bring the selection back. The menu is
     * marked stale so it is rebuilt even while searching.
     */
    public void clearSelection() {
        deselectAll();
        refreshSelectionState();
        pendingSelection = null;
        optionsMenuStale = true;
        refreshAdapter();
        invalidateOptionsMenu2();
    }

    /**
     * Rebuilds the list widget, used when the view type changes, then reloads and reapplies the
     * selection.
     */
    public void reloadView() {
        setupListView();
        reloadEntries();
        restoreSelection();
    }

    public void closeFabMenu() {
        FabSpeedDial fab = fabSpeedDial;
        if (fab != null) {
            fab.closeMenu();
        }
    }

    /**
     * Any result other than OK clears the selection, including a cancelled cover pick. File
     * imports handle both multi-select ClipData and a single URI, accepting EPUB and PDF. Cover
     * picks accept only content URIs. Under scoped storage the image is first copied into the
     * local books folder, and the cover is set once the copy finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            clearSelection();
            return;
        }
        if (requestCode == REQUEST_CODE_IMPORT_FILES) {
            if (data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    List<Uri> uris = new LinkedList<>();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                    Timber.e("Uris to proceed: %s", uris);
                    ((MyBooksActivity) requireActivity()).processImportUris(uris, true, new FileType[]{FileType.EPUB, FileType.PDF});
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    ((BaseFileImportActivity) requireActivity())
                            .processImportUris(Collections.singletonList(uri), true, new FileType[]{FileType.EPUB, FileType.PDF});
                    return;
                }
            }
        } else if (requestCode == REQUEST_DEFAULT) {
            Uri uri = data.getData();
            if (uri != null && uri.getScheme() != null && uri.getScheme().equals("content")) {
                if (StorageUtils.isScopedStorage()) {
                    BaseFileImportActivity activity = (BaseFileImportActivity) requireActivity();
                    activity.copyFileToInternalStorage(activity.localBooksDir, uri, new BaseFileImportActivity.CopyListener() {
                        @Override
                        public void onCopyResult(@NonNull String path) {
                            if (!setCollectionCover(path)) {
                                clearSelection();
                            }
                        }
                    });
                    return;
                }
                // The selection is cleared only when the cover was actually applied.
                if (!setCollectionCover(FilePathResolver.getPath2(getActivity(), uri))) {
                    clearSelection();
                }
            }
        }
    }

    /**
     * Injection runs before super so the injected fields exist. The view models are scoped to this
     * fragment, and their observers live as long as the fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        libraryViewModel = new ViewModelProvider(this, viewModelFactory).get(LibraryViewModel.class);
        collectionViewModel = new ViewModelProvider(this, viewModelFactory).get(CollectionsViewModel.class);
        isSubscribedViewModel.getSubscriptionState().observe(this, result -> onSubscriptionChanged(result));
        loggedUserViewModel.getUserState().observe(this, result -> onLoggedUserChanged(result));
        libraryViewModel.getLibraryItems().observe(this, result -> onBooksLoaded(result));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The debounce handler is created here. Expanding search hides the other items and refills the
     * saved query. Collapsing shows them again and clears the search.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_lib_fragment, menu);
        searchMenuItem = menu.findItem(R.id.menu_search);
        final SearchView search = (SearchView) searchMenuItem.getActionView();
        search.setSearchableInfo(((SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE))
                .getSearchableInfo(getActivity().getComponentName()));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setMaxWidth(Integer.MAX_VALUE);
        handler = new Handler(Looper.getMainLooper());
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                search.onActionViewExpanded();
                setMenuItemsVisible(menu, menuItem, false);
                if (isSearchActive() && searchQuery != null && searchQuery.getSearchString() != null) {
                    search.setQuery(searchQuery.getSearchString(), false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                setMenuItemsVisible(menu, menuItem, true);
                search.setQuery(null, true);
                clearSearch();
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes caused by restoring state or rebuilding the menu are not user searches
                if (restoringState) {
                    restoringState = false;
                } else if (searchSuppressed) {
                    searchSuppressed = false;
                } else {
                    // Typing goes through the 500 ms debounce.
                    scheduleSearch(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit applies the text at once. The debounced run may follow with the same
                // text, and applySearchText then skips the reload.
                applySearchText(query);
                AppUtils.hideKeyboard(getActivity());
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mylib_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.mylib_progress_bar);
        touchGuard = view.findViewById(R.id.mylib_touch_guard);
        return view;
    }

    /**
     * Assumes the host is still a MyBooksActivity when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        ((MyBooksActivity) getActivity()).removeFeatureCallback(TAG);
        super.onDestroy();
    }

    /**
     * Setting the adapter to null makes later load results be dropped by setEntries. The pending
     * search is removed so it cannot run without a view.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter = null;
        }
        if (handler != null) {
            if (pendingSearch != null) {
                handler.removeCallbacks(pendingSearch);
            }
        }
        super.onDestroyView();
    }

    /**
     * While anything is selected, taps toggle selection instead of opening.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hasSelection()) {
            // if we're here, there are lists entries selected, i. e. marked
            // so we must toggle their state and mark/unmark them as needed
            toggleItemSelection(parent, view, position, id);
            return;
        }
        openItem(((LibraryItemAdapter) parent.getAdapter()).getItem(position).getItem(), view);
    }

    /**
     * A long press always toggles, which is how selection mode starts.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        toggleItemSelection(parent, view, position, id);
        return true;
    }

    /**
     * An open speed dial takes the first tap and closes. selectedItem is null unless exactly one
     * item is selected; single-item actions come only from the single-selection menus. Most
     * actions clear the selection afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (fabSpeedDial != null && fabSpeedDial.isMenuOpen()) {
            fabSpeedDial.closeMenu();
            return true;
        }
        ILibraryItem selectedItem;
        if (countSelected() == 1) {
            selectedItem = getFirstSelectedItem();
        } else {
            selectedItem = null;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                clearSelection();
                return true;
            case R.id.menu_delete:
                showDeleteDialog();
                return true;
            case R.id.menu_info:
                showDetailsDialog((Media365BookInfo) selectedItem);
                clearSelection();
                return true;
            case R.id.menu_lock: {
                Media365BookInfo book = (Media365BookInfo) selectedItem;
                ((MyBooksActivity) requireActivity()).showPasswordDialog(book, bookToToggle -> toggleLock(bookToToggle));
                clearSelection();
                return true;
            }
            case R.id.menu_move:
                showMoveDialog();
                return true;
            case R.id.menu_picture:
                pickCollectionPicture();
                return true;
            case R.id.menu_rename:
                showCollectionDialog((CollectionModel) selectedItem);
                clearSelection();
                return true;
            case R.id.menu_select_all:
                if (allSelected()) {
                    clearSelection();
                } else {
                    selectAll();
                }
                return true;
            case R.id.menu_share_book:
                ShareUtils.shareBook(getActivity(), (Media365BookInfo) selectedItem);
                clearSelection();
                return true;
            case R.id.menu_shortcut:
                createShortcutAsync((Media365BookInfo) selectedItem);
                clearSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Registration is paired with onResume, so broadcasts are handled only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.unregisterReceiver(bookUpdateReceiver);
        manager.unregisterReceiver(bookStateReceiver);
        super.onPause();
    }

    /**
     * With a selection, the menu is replaced by a multi-selection, collection or book menu.
     * Without one, the normal items are shown unless a search is active, and the search view is
     * expanded when a query is set.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (hasSelection()) {
            menu.clear();
            if (countSelected() > 1) {
                getActivity().getMenuInflater().inflate(R.menu.top_multi_selection_menu, menu);
                setMoveMenuVisible(menu, allSelectedAreLocal());
                return;
            }
            ILibraryItem item = getFirstSelectedItem();
            if (item != null) {
                if (item.getType() == ILibraryItem.Type.COLLECTION) {
                    getActivity().getMenuInflater().inflate(R.menu.top_single_selection_category_menu, menu);
                    return;
                }
                Media365BookInfo book = (Media365BookInfo) item;
                getActivity().getMenuInflater().inflate(R.menu.top_single_selection_book_menu, menu);
                updateLockMenuItem(menu, book);
                setMoveMenuVisible(menu, allSelectedAreLocal());
                updateShortcutMenuItem(menu);
                setShareMenuVisible(menu, book.getServerUUID() != null);
            }
        } else {
            MenuItem searchItem = menu.findItem(R.id.menu_search);
            setMenuItemsVisible(menu, searchItem, !isSearchActive());
            if (searchQuery != null && !TextUtils.isEmpty(searchQuery.getSearchString())) {
                searchItem.expandActionView();
            }
        }
    }

    @Override
    public void onResume() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.registerReceiver(bookUpdateReceiver, new IntentFilter(ACTION_BOOKS_UPDATE));
        manager.registerReceiver(bookStateReceiver, new IntentFilter(ACTION_BOOK_STATE_CHANGED));
        super.onResume();
    }

    /**
     * Saves the selection snapshot and the query, which restoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_SELECTED_ITEMS, getSelectedItems());
        outState.putSerializable(KEY_SEARCH_QUERY, searchQuery);
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the service and reapplies any selection kept over the stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        bindDownloadService();
        restoreSelection();
    }

    /**
     * The selection is saved before the fragment stops so onStart or a reload can restore it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindDownloadService();
        }
        pendingSelection = getSelectedItems();
    }

    @Override
    public void onCancelled() {
        moveAfterCreate = false;
    }

    /**
     * Public entry point for deleting a single book. Shortcuts are disabled even in the filtered
     * view, unlike deleteSelectedItems.
     */
    public void deleteBook(final Media365BookInfo item) {
        deleteItem(item);
        disableShortcuts(Collections.singletonList(item));
        reloadEntries();
    }

    /**
     * Results come back later through onBooksLoaded. Nothing happens without arguments.
     */
    public void reloadEntries() {
        if (getArguments() != null) {
            long categoryId = getArguments().getLong(ARG_CATEGORY);
            libraryViewModel.loadBooks(user, isFilteredView(), searchQuery, categoryId);
        }
    }

    /**
     * Serializable snapshot of one selected item, used for saved state and pending selections.
     * Equality compares every flag, while matching against entries uses only id and kind.
     */
    public static final class SelectedItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private final long mId;
        private final boolean mIsCategory;
        private final boolean mIsMediaBook;
        private final boolean mIsLocalItem;
        private final boolean mIsMovableItem;

        SelectedItem(final long id, final boolean isCategory, boolean isMediaBook, boolean isLocalItem,
                     boolean isMovableItem) {
            mId = id;
            mIsCategory = isCategory;
            mIsMediaBook = isMediaBook;
            mIsLocalItem = isLocalItem;
            mIsMovableItem = isMovableItem;
        }

        long getId() {
            return mId;
        }

        boolean isCategory() {
            return mIsCategory;
        }

        boolean isLocalItem() {
            return mIsLocalItem;
        }

        boolean isMediaBook() {
            return mIsMediaBook;
        }

        boolean isMovableItem() {
            return mIsMovableItem;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || SelectedItem.class != o.getClass()) {
                return false;
            }
            SelectedItem item = (SelectedItem) o;
            return getId() == item.getId()
                    && isCategory() == item.isCategory()
                    && isMediaBook() == item.isMediaBook()
                    && isMovableItem() == item.isMovableItem()
                    && isLocalItem() == item.isLocalItem();
        }

        @Override
        public int hashCode() {
            long id = getId();
            // Standard 31-multiplier hash. The id is folded into an int by XOR-ing its high 32
            // bits into the low ones, then each flag adds 1 or 0.
            return ((((int) (id ^ id >>> 32) * 31 + (isCategory() ? 1 : 0)) * 31 + (isMediaBook() ? 1 : 0)) * 31
                    + (isMovableItem() ? 1 : 0)) * 31 + (isLocalItem() ? 1 : 0);
        }
    }

    /**
     * A new instance is attached in restoreState so a recreated dialog calls back into this
     * fragment.
     */
    private class DeleteListener implements DeleteConfirmationDialog.DeleteConfirmationListener {
        @Override
        public void onConfirmed() {
            // Deletes before clearing the selection, since deleteSelectedItems reads the selected
            // flags.
            deleteSelectedItems();
            clearSelection();
        }

        @Override
        public void onDeclined() {}
    }
}
