/*
 * Lists the contents of the URI passed in the fragment arguments and lets the user open one item
 * or import several. A VolumeLoadTask loads the items in the background. Its callbacks ignore any
 * task that is not the current loadTask, and a successful load is wrapped into FileEntryWrapper
 * objects, sorted by the saved preferences and shown through FileListAdapter. A tap hands the item
 * to FileItem.open, which answers through onIntentReady. A long press toggles the wrapper's
 * selected flag and starts an action mode whose Import item passes the selected paths to the host
 * activity. restoreState must run before loading so the selection indices saved in
 * onSaveInstanceState can be reapplied once the entries arrive.
 */
package com.fenlerel.ubreader.mydevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.zenrebex.files.FileType;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.importbooks.ImportBooksViewModel;
import com.fenlerel.android.ui.CheckableView;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.fragment.dialog.ImportInfoDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.MessageDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.navigation.BaseNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.ImportBooksNavigation;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class FileBrowserFragment extends BaseFragment implements AdapterView.OnItemClickListener,
                                                                 AdapterView.OnItemLongClickListener,
                                                                 VolumeLoadTask.LoadListener, FileItem.IntentConsumer, ProviderInstaller.ProviderInstallListener {
    /**
     * Sort modes stored under "files_sortBy". Any other stored value picks no comparator in
     * sortEntriesBy, so the entries keep their load order.
     */
    private static final int SORT_BY_NAME = 0;
    private static final int SORT_BY_EXTENSION = 1;
    private static final int SORT_BY_SIZE = 2;
    private static final int SORT_BY_DATE = 3;
    private static final String PREFS_NAME = "filebrowser_settings";
    /**
     * Used both for the result checked in onActivityResult and as the request code of the Play
     * services error dialog.
     */
    private static final int REQUEST_CODE_PICK_FILE = 1;
    public static final String ARG_URI = "uri";
    /**
     * Bundle key for the int array of selected positions, counted in sorted list order.
     */
    private static final String KEY_SELECTED_ITEMS = "selectedItems";
    private static final int ACTION_IMPORT = 1;

    /**
     * The host activity, cast in onAttach; a host that does not implement FileBrowserListener
     * fails with ClassCastException there.
     */
    private FileBrowserListener listener;

    /**
     * Set when the opened URI matches Scheme.ROOT; listings for that scheme are shown in load
     * order, unsorted.
     */
    private boolean isRootScheme;

    /**
     * Null until showFiles wraps a non-empty load; the row checkboxes write the selection state
     * into these wrappers.
     */
    private FileEntryWrapper[] entries;
    /**
     * Non-null while the contextual bar is shown; onDestroyActionMode resets it so the next
     * selection starts a new mode.
     */
    private ActionMode actionMode;

    private File tempFile;

    /**
     * Indices read from saved state, applied by showFiles once the entries exist and are sorted.
     */
    private int[] restoredPositions;

    private BaseNavigation.NavigationListener navigator;
    private int actionId;

    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * The load in flight. Callbacks compare against it to drop results from stale tasks, and while
     * it is non-null openUri starts no second load.
     */
    private VolumeLoadTask loadTask = null;

    private int sortBy;
    private boolean sortReverse;

    private ImportBooksViewModel importViewModel;

    private String externalStoragePath = null;

    private Uri currentUri;

    /**
     * Set when a REQUEST_CODE_PICK_FILE result arrives; onStart reruns the provider install once
     * and then clears it.
     */
    private boolean reloadOnStart;
    /**
     * True from the tap that opens an item until onIntentReady, onError or the next onResume; it
     * blocks further taps and long presses meanwhile.
     */
    private boolean itemClickPending;

    public void setActionId(int actionid) {
        this.actionId = actionid;
    }

    /**
     * Sorts the array in place. In every mode directories come before files, and only items of the
     * same kind are compared by the chosen key.
     */
    private static void sortEntriesBy(final int aSortBy, final boolean aReverse, FileEntryWrapper[] apEntries) {
        Comparator<FileEntryWrapper> comparator;

        switch (aSortBy) {
            case SORT_BY_NAME:
                comparator = (left, right) -> {
                    final FileItem leftItem = left.getEntry();
                    final FileItem rightItem = right.getEntry();

                    if (leftItem.isDirectory() != rightItem.isDirectory()) {
                        return leftItem.isDirectory() ? -1 : 1;
                    } else {
                        return leftItem.getSearchName().compareTo(rightItem.getSearchName());
                    }
                };
                break;

            case SORT_BY_EXTENSION:
                comparator = (left, right) -> {
                    final FileItem leftItem = left.getEntry();
                    final FileItem rightItem = right.getEntry();

                    if (leftItem.isDirectory() != rightItem.isDirectory()) {
                        return leftItem.isDirectory() ? -1 : 1;
                    } else {
                        final String leftName = leftItem.getSearchName();
                        final String rightName = rightItem.getSearchName();

                        int leftDot = leftName.lastIndexOf('.');
                        int rightDot = rightName.lastIndexOf('.');

                        // Names that both have or both lack a dot compare by extension; with no
                        // dot, substring(0) gives the whole name. For example "a.txt" and "b.epub"
                        // compare "txt" with "epub", so the EPUB comes first. A name without a dot
                        // sorts before one with a dot.
                        if ((leftDot == -1) == (rightDot == -1)) {
                            return leftName.substring(leftDot + 1).compareTo(rightName.substring(rightDot + 1));
                        } else if (leftDot != -1) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                };
                break;

            case SORT_BY_SIZE:
                comparator = (left, right) -> {
                    final FileItem leftItem = left.getEntry();
                    final FileItem rightItem = right.getEntry();
                    if (leftItem.isDirectory() != rightItem.isDirectory()) {
                        return leftItem.isDirectory() ? -1 : 1;
                    } else {
                        // Ascending by size, so a 10-byte file comes before a 20-byte one.
                        return Long.compare(leftItem.getSize(), rightItem.getSize());
                    }
                };
                break;

            case SORT_BY_DATE:
                comparator = (left, right) -> {
                    final FileItem leftItem = left.getEntry();
                    final FileItem rightItem = right.getEntry();
                    if (leftItem.isDirectory() != rightItem.isDirectory()) {
                        return leftItem.isDirectory() ? -1 : 1;
                    } else {
                        return Long.compare(leftItem.getLastModified(), rightItem.getLastModified());
                    }
                };
                break;

            default:
                // An unknown mode leaves the array unsorted.
                comparator = null;
                break;
        }

        // For a reverse sort, the arguments are swapped only when both items are the same kind, so
        // directories still lead. For example, with a reverse size sort and files of 10 and 20
        // bytes, compare(20, 10) is positive and the 20-byte file comes first.
        if (comparator != null) {
            final Comparator<FileEntryWrapper> ordered = comparator;
            Arrays.sort(apEntries, !aReverse ? ordered : (left, right) ->
                    left.getEntry().isDirectory() != right.getEntry().isDirectory()
                            ? ordered.compare(left, right) : ordered.compare(right, left));
        }
    }

    private void sortEntries() {
        sortEntriesBy(sortBy, sortReverse, entries);
    }

    /**
     * Cancelling the current load leaves this screen.
     */
    @Override
    public void onLoadCancelled(final VolumeLoadTask task) {
        if (loadTask != task) return;

        popBackStack();

        loadTask = null;
    }

    /**
     * When the storage card is removed, the screen closes only if the current path lies inside
     * external storage. For any other error, only loadTask is cleared and nothing is shown.
     */
    @Override
    public void onLoadFailed(final VolumeLoadTask task, final Throwable error) {
        if (loadTask != task) return;

        if (error instanceof SDCardRemovedException) {
            popIfInsideStorage();
        } else {
            loadTask = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, so cancelling the request also schedules the reload.
        if (requestCode == REQUEST_CODE_PICK_FILE) {
            this.reloadOnStart = true;
        }
    }

    /**
     * invalidate() makes the framework call onPrepareActionMode again; with no mode yet, the
     * activity starts one.
     */
    private void updateActionMode() {
        if (actionMode != null) {
            actionMode.invalidate();
        } else {
            actionMode = getActivity().startActionMode(new ActionModeCallback());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.listener = (FileBrowserListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so viewModelFactory is set before the
        // ViewModelProvider below uses it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        importViewModel = new ViewModelProvider(this, viewModelFactory).get(ImportBooksViewModel.class);

        // The install result arrives later through onProviderInstalled or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(getActivity(), this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_browser, container, false);
    }

    @Override
    public void onDestroyView() {
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }

        // Clearing the reference makes the running task fail the identity check in every load
        // callback, so its result is ignored after the view is gone.
        loadTask = null;

        super.onDestroyView();
    }

    @Override
    public void refreshAdapter() {

    }

    /**
     * While any row is selected, a tap only toggles selection. Otherwise the item is opened and
     * itemClickPending guards against a second tap until the result comes back.
     */
    @Override
    public void onItemClick(final AdapterView<?> pParent, final View view, final int position,
                            final long id) {
        if(itemClickPending) return;

        if (hasSelection()) {
            toggleItemSelection(pParent, view, position, id);
            return;
        }
        final FileEntryWrapper item = (FileEntryWrapper) pParent.getItemAtPosition(position);
        itemClickPending = true;
        item.getEntry().open(getActivity(), this);
    }

    /**
     * The adapter registers each wrapper as its row's checked-change listener, so toggling the row
     * is relied on to update the wrapper's flag before hasSelection reads it. Deselecting the last
     * row closes the action mode.
     */
    private void toggleItemSelection(final AdapterView<?> pParent, final View view,
                                     final int position, final long id) {
        ((Checkable) view).toggle();

        if (hasSelection()) {
            updateActionMode();
        } else if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Only EPUB and PDF are offered as accepted types, and the paths are marked as local.
     */
    private void importPaths(String[] paths) {
        listener.onPathsSelected(paths, true, new FileType[]{FileType.EPUB, FileType.PDF});
    }

    private boolean hasSelection() {
        for (FileEntryWrapper entry : entries) {
            if (entry.isSelected()) return true;
        }
        return false;
    }

    /**
     * Paths come out in the current sorted display order.
     */
    private String[] getSelectedPaths() {
        List<String> paths = new ArrayList<String>();
        for (FileEntryWrapper entry : entries) {
            if (entry.isSelected()) {
                paths.add(entry.getEntry().getPath());
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * Returns an empty array when nothing is loaded yet, so saving state before the first load is
     * harmless.
     */
    private int[] getSelectedIndices() {
        List<Integer> positions = new ArrayList<Integer>();
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].isSelected()) {
                    positions.add(i);
                }
            }
        }

        int length = positions.size();
        int[] indices = new int[length];
        for (int i = 0; i < length; i++) {
            indices[i] = positions.get(i);
        }
        return indices;
    }

    /**
     * Returning true consumes the press so no click follows; while an open is pending, the press
     * is not consumed and nothing changes.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> pParent, final View view,
                                   final int position, final long id) {
        if(itemClickPending) return false;

        toggleItemSelection(pParent, view, position, id);
        return true;
    }

    public void setTitle(final CharSequence title) {
        final TextView textView = getTitleView();
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from an opened item re-enables taps even if no callback arrived.
        itemClickPending = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The int array is stored as a serializable and read back with getIntArray in
        // restoreSelection.
        outState.putSerializable(KEY_SELECTED_ITEMS, getSelectedIndices());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(reloadOnStart) {
            ProviderInstaller.installIfNeededAsync(getActivity(), this);
        }
        reloadOnStart = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private TextView getTitleView() {
        return (TextView) getActivity().findViewById(R.id.title);
    }

    /**
     * May return null when the fragment is detached from its activity.
     */
    @Override
    public AbsListView getListView() {
        return findListView();
    }

    @Override
    public void onLoadSucceeded(final VolumeLoadTask task, final FileItem[] pEntries) {
        if (loadTask != task) return;

        // Both references are dropped before display; the temp file itself is not deleted here,
        // unlike in onDestroyView.
        loadTask = null;
        tempFile = null;

        showFiles(pEntries);
    }

    @Override
    public void onError(Throwable throwable) {
        itemClickPending = false;
    }

    /**
     * The selection is restored first so that showFiles, reached through animateAndOpenArgs, finds
     * restoredPositions. The import hint is considered only on a fresh creation whose arguments
     * ask for it, and only when that dialog is not already shown.
     */
    @Override
    public void restoreState(final Bundle savedInstanceState) {
        restoreSelection(savedInstanceState);

        navigator = (BaseNavigation.NavigationListener) getActivity();
        animateAndOpenArgs();

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        BaseBundle bundle = getArguments();
        if (savedInstanceState == null && bundle != null
            && bundle.getBoolean("show.Info.Message.Key", false)
            && !ImportInfoDialog.isShowing(fragmentManager)) {
            // The fragment is the lifecycle owner, so the dialog can appear only while the
            // fragment is active. It appears when the call succeeds with a true result.
            importViewModel.getImportHintVisible().observe(this, result -> {
                if (result.status == UCExecutionStatus.SUCCESS && result.data) {
                    DialogShowHelper.showDialog(fragmentManager, new ImportInfoDialog(), null);
                }
            });
        }
    }

    /**
     * An intent whose "openAction" extra equals 10 goes to the import screen with its data URI.
     * Any other intent passes its data path straight to the listener. A null intent means the item
     * cannot be opened. Each case clears itemClickPending.
     */
    @Override
    public void onIntentReady(Intent intent) {
        if (intent != null) {
            if (intent.getIntExtra("openAction", 0) == 10) {
                ImportBooksNavigation model = new ImportBooksNavigation((BaseActivity) getActivity(), false, intent.getData());
                model.setItemId(actionId);
                navigator.onNavigationChanged(model);
            } else {
                listener.onPathsSelected(new String[]{intent.getData().getPath()}, true,
                                         new FileType[]{FileType.EPUB, FileType.PDF});
            }
        } else {
            Toast.makeText(getActivity(), R.string.unsupported_file_type,
                           Toast.LENGTH_SHORT
            ).show();
        }
        itemClickPending = false;
    }

    @Override
    public void onProviderInstalled() {

    }

    /**
     * Only errors the user can resolve show a dialog. It reuses REQUEST_CODE_PICK_FILE, the code
     * that onActivityResult checks before setting reloadOnStart.
     */
    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(i)) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.
            availability.showErrorDialogFragment(
                    getActivity(),
                    i,
                    REQUEST_CODE_PICK_FILE,
                    dialogInterface -> {
                        // The user chose not to take the recovery action
                    }
            );
        }
    }

    /**
     * A null or empty result shows the empty message and leaves entries as they were. Otherwise
     * the order is wrap, sort, reapply the restored indices to the sorted array, then bind.
     * Selection indices therefore match the sorted order they were saved in, as long as the sort
     * preferences are unchanged.
     */
    private void showFiles(final FileItem[] pFiles) {
        if (pFiles == null || pFiles.length <= 0) {
            showEmptyState();
            return;
        }

        this.entries = wrapEntries(pFiles);
        final TextView emptyStateView = getEmptyMessageView();
        emptyStateView.setVisibility(View.GONE);

        if (!isRootScheme) {
            sortEntries();
        }

        if (restoredPositions != null && restoredPositions.length > 0) {
            // The selection is marked before the adapter is set, so getView checks the right rows
            // on the first bind.
            selectPositions(restoredPositions);
            updateActionMode();
        }

        final ListView listView = findListView();
        listView.setAdapter(new FileListAdapter(getActivity(), entries));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }


    private TextView getEmptyMessageView() {
        return (TextView) getActivity().findViewById(R.id.empty_list_message);
    }

    /**
     * Returns null when the fragment is not attached.
     */
    private ListView findListView() {
        Activity activity = getActivity();
        return (ListView) (activity == null ? null : activity.findViewById(R.id.files_list));
    }

    private void showEmptyState() {
        getEmptyMessageView().setVisibility(View.VISIBLE);
        // A null adapter removes the old rows so only the empty message remains.
        findListView().setAdapter(null);
    }

    private void addImportMenuItem(final Menu menu) {
        menu.add(0, ACTION_IMPORT, 0, R.string.import_books_menu).setAlphabeticShortcut('i');
    }

    /**
     * Each position must be below entries.length, or the array access throws.
     */
    private void selectPositions(final int[] aPositions) {
        for (final int position : aPositions) {
            entries[position].setSelected(true);
        }
    }

    /**
     * Builds one unselected wrapper per item, in the same order.
     */
    private FileEntryWrapper[] wrapEntries(final FileItem[] entries) {
        final FileEntryWrapper[] result;

        result = new FileEntryWrapper[entries.length];

        for (int i = 0; i < entries.length; ++i) {
            final FileEntryWrapper entryWrapper;

            entryWrapper = new FileEntryWrapper();

            entryWrapper.setEntry(entries[i]);
            entryWrapper.setSelected(false);

            result[i] = entryWrapper;
        }
        return result;
    }

    private void restoreSelection(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null bundle leaves restoredPositions unchanged.
            restoredPositions = savedInstanceState.getIntArray(KEY_SELECTED_ITEMS);
        }
    }

    private void popBackStack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Leaves the screen only when the current path starts with the external storage path. For
     * example, "/storage/emulated/0/Books" matches the prefix "/storage/emulated/0".
     */
    private void popIfInsideStorage() {
        if (externalStoragePath != null && currentUri.getPath().startsWith(externalStoragePath))
            popBackStack();
    }

    /**
     * Sort preferences and the external storage path are read again on each call. If the URI is on
     * external storage and the storage is not mounted, the screen may close and false is returned.
     * If a load is already running, the call returns true without starting another.
     */
    @SuppressLint({"WorldReadableFiles", "WorldWriteableFiles"})
    private boolean openUri(final Uri uri) {
        final SharedPreferences prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sortBy = prefs.getInt("files_sortBy", SORT_BY_NAME);
        sortReverse = prefs.getBoolean("files_reverse_sort", false);
        final File sdCard = Environment.getExternalStorageDirectory();
        if (sdCard != null) {
            externalStoragePath = sdCard.getAbsolutePath();
        }

        currentUri = uri;

        if (FileUtils.isOnExternalStorage(uri.getPath()) && !FileUtils.isExternalStorageMounted()) {
            popIfInsideStorage();
            return false;
        }

        if (loadTask != null) return true;

        loadTask = new VolumeLoadTask(getActivity(), false, this);
        loadTask.execute(uri);
        final String scheme = uri.getScheme();
        // Root listings get the app name as title; any other scheme gets the local files title.
        if (Scheme.ROOT.matches(scheme)) {
            isRootScheme = true;
            setTitleRes(R.string.app_name);
            getResources().getString(MSReaderApp.isTablet() ? R.string.my_tablet : R.string.my_phone);
        } else {
            setTitleRes(R.string.local_files);
        }
        return true;
    }

    private void setTitleRes(int id) {
        final TextView textView = getTitleView();
        if (textView != null) {
            textView.setText(id);
        }
    }

    /**
     * Each row fades in over 50 ms while sliding down from one row height above over 100 ms. The
     * 0.5 delay staggers each row's start by half the set's duration, so about 50 ms apart. It
     * then opens the URI from the arguments.
     */
    private void animateAndOpenArgs() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                           Animation.RELATIVE_TO_SELF, 0.0f,
                                           Animation.RELATIVE_TO_SELF, -1.0f,
                                           Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        ListView listview = findListView();
        listview.setLayoutAnimation(controller);

        // The arguments must be present and hold ARG_URI, or the call throws before any load
        // starts.
        Uri uri = getArguments().getParcelable(ARG_URI);
        openUri(uri);
    }

    /**
     * Binds each wrapper to an icon_list_item row. A ViewHolder kept in the row's tag caches the
     * child views, so recycled rows skip the findViewById calls.
     */
    static class FileListAdapter extends ArrayAdapter<FileEntryWrapper> {

        private static class ViewHolder {
            ImageView icon;
            TextView title;
            TextView sizeText;
            TextView description;
        }

        private final LayoutInflater inflater;

        FileListAdapter(final Context pContext, final FileEntryWrapper[] entries) {
            super(pContext, R.layout.icon_list_item, R.id.list_item_label, entries);
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, final View pView, final ViewGroup pParent) {
            View result;

            result = pView == null ?
                    inflater.inflate(R.layout.icon_list_item, pParent, false) :
                    pView;
            ViewHolder viewHolder;
            if (result.getTag() == null) {
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) result.findViewById(R.id.list_item_icon);
                viewHolder.title = (TextView) result.findViewById(R.id.list_item_label);
                viewHolder.sizeText = (TextView) result.findViewById(R.id.file_size);
                viewHolder.description = (TextView) result.findViewById(R.id.list_item_description);
                result.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) result.getTag());
            }

            final FileEntryWrapper item = getItem(position);
            final FileItem entry = FileEntryWrapper.entryOf(item);


            final ImageView icon = viewHolder.icon;
            // A resource id of 0 means the item supplies a drawable instead.
            if (entry.getIcon() != 0) {
                icon.setImageResource(entry.getIcon());
            } else {
                icon.setImageDrawable(entry.getIconDrawable());
            }

            viewHolder.title.setText(entry.getDisplayName());

            final TextView sizeText = viewHolder.sizeText;
            if (!entry.isDirectory()) {
                long size = entry.getSize();
                // Sizes use decimal units and are truncated, not rounded. A negative size shows
                // blank. 999 gives "999 B", 1534 gives "1.5 KB", and 2,750,000 gives "2.7 MB"
                // (2,750,000 / 1,000,000 = 2, then 750,000 / 100,000 = 7).
                if (size < 0) {
                    sizeText.setText("");
                } else if (size < 1000L) {
                    sizeText.setText(size + " B   ");
                } else if (size < 1000000L) {
                    sizeText.setText((size / 1000L) + "." + (size % 1000L) / 100L + " KB ");
                } else {
                    sizeText.setText((size / 1000000L) + "." + (size % 1000000L) / 100000L +
                                             " MB");
                }
            } else {
                sizeText.setText("");
            }

            final CharSequence description = entry.getDescription();
            final TextView descriptionText = viewHolder.description;
            if (description == null) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(description);
            }

            // The row layout must inflate to a CheckableView. The listener is set before
            // setChecked, so restoring the check state writes the same flag back into this wrapper
            // and not into the wrapper that last used the recycled row.
            final CheckableView checkableView = (CheckableView) result;
            checkableView.setOnCheckedChangeListener(item);
            checkableView.setChecked(item.isSelected());
            return result;
        }
    }

    /**
     * invalidateViews rebinds the visible rows so their checkboxes show the cleared flags.
     */
    private void clearSelection() {
        for (final FileEntryWrapper entry : entries) {
            entry.setSelected(false);
        }

        final AbsListView listView = findListView();
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    /**
     * Pairs a FileItem with its selection flag. As a row's checked-change listener, it receives
     * every check change of that row.
     */
    static class FileEntryWrapper implements CompoundButton.OnCheckedChangeListener {
        private FileItem entry;
        private boolean selected;

        static FileItem entryOf(FileEntryWrapper node) {
            return node.entry;
        }

        FileItem getEntry() {
            return entry;
        }

        boolean isSelected() {
            return selected;
        }

        void setEntry(final FileItem aEntry) {
            entry = aEntry;
        }

        void setSelected(final boolean aSelected) {
            selected = aSelected;
        }

        @Override
        public void onCheckedChanged(final CompoundButton pButtonView,
                                     final boolean isChecked) {
            selected = isChecked;
        }
    }

    /**
     * Any action item clears the selection and ends the mode, but only ACTION_IMPORT imports.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(final ActionMode pActionMode, final MenuItem pItem) {
            final int itemId = pItem.getItemId();
            if (itemId == ACTION_IMPORT) {
                final String[] paths = getSelectedPaths();
                importPaths(paths);
            }
            clearSelection();
            pActionMode.finish();

            return true;
        }

        @Override
        public boolean onCreateActionMode(final ActionMode pActionMode, final Menu pMenu) {
            addImportMenuItem(pMenu);
            return true;
        }

        @Override
        public void onDestroyActionMode(final ActionMode pActionMode) {
            clearSelection();

            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode pActionMode, final Menu pMenu) {
            // The menu is cleared first so that repeated invalidate calls do not stack extra
            // Import items.
            pMenu.clear();
            addImportMenuItem(pMenu);
            return true;
        }
    }

    /**
     * Reads the "book" argument as a Media365BookInfo. Yes opens the book through the host when it
     * is a BaseActivity; No only closes the dialog.
     */
    public static final class ConfirmImportDialog extends MessageDialogFragment {
        private void onConfirmed(final Media365BookInfo assetInfo, final DialogInterface dialog,
                                 final int which) {
            final Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onBookClicked(assetInfo, null);
            }
        }

        @Override
        protected AlertDialog createDialog(final AlertDialog.Builder builder) {
            final Media365BookInfo assetInfo =
                    (Media365BookInfo) getArguments().getSerializable("book");

            builder.setPositiveButton(R.string.yes,
                                      (dialog, which) -> onConfirmed(assetInfo, dialog, which)
            );
            builder.setNegativeButton(R.string.no, null);

            return super.createDialog(builder);
        }
    }

    /**
     * Implemented by the host activity; the code here calls only onPathsSelected.
     */
    public interface FileBrowserListener {

        void processImportUris(@NonNull List<Uri> aUris, boolean fromLocal,
                            @NonNull FileType[] fileTypes);

        void onPathsSelected(String[] aPaths, boolean fromLocal, FileType[] fileTypes);
    }
}
