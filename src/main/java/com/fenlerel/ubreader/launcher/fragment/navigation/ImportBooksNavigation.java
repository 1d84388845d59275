/*
 * Opens a FileBrowserFragment for a given Uri, putting the import-books title and the uri into the
 * shared arguments. The caller chooses whether older nested entries are popped (clearBackStack)
 * and whether a back-stack entry is pushed (addToBackStack, true by default). The item id serves
 * as both the navigation type and the browser's action id. If the browser already shows the same
 * path, no fragment is created.
 */
package com.fenlerel.ubreader.launcher.fragment.navigation;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.mydevice.FileBrowserFragment;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

public class ImportBooksNavigation extends BaseNavigation {
    public static final String SHOW_INFO_MESSAGE_KEY = "show.Info.Message.Key";
    private final boolean clearBackStack;
    private final Uri uri;
    /**
     * Zero until setItemId() is called; returned as the navigation type and passed to the browser
     * as its action id.
     */
    private int itemId;
    private boolean addToBackStack = true;

    public ImportBooksNavigation(final BaseActivity activity, final boolean clearBackStack,
                                 final Uri uri) {
        super(activity);
        this.clearBackStack = clearBackStack;
        this.uri = uri;
        setActionBarTitleResId(R.string.title_import_books);
        getArguments().putParcelable("uri", uri);
    }

    /**
     * Clears nested entries, asks the browser to show its info message through
     * SHOW_INFO_MESSAGE_KEY, and navigates with no saved states.
     */
    public static void showImportBooks(BaseActivity activity, String uri, Integer itemId) {
        ImportBooksNavigation importBooksNavigation = new ImportBooksNavigation(activity,
                                                                                true, Uri.parse(uri));
        importBooksNavigation.setItemId(itemId);
        importBooksNavigation.getFragmentArguments().putBoolean(SHOW_INFO_MESSAGE_KEY, true);
        importBooksNavigation.navigate(null);
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    /**
     * Covariant override so chained calls keep the subclass type; the cast holds because the base
     * method returns this.
     */
    @Override
    public ImportBooksNavigation setActionBarTitle(final String actionBarTitle) {
        return (ImportBooksNavigation) super.setActionBarTitle(actionBarTitle);
    }

    @Override
    protected boolean shouldAddToBackStack() {
        return addToBackStack;
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public int getNavigationType() {
        return itemId;
    }

    @Override
    protected boolean shouldPopNested() {
        return clearBackStack;
    }

    @Override
    public boolean hasLeftFragment() {
        return false;
    }

    @Override
    public boolean hasRightFragment() {
        return true;
    }

    @Override
    protected BaseFragment createLeftFragment() {
        return null;
    }

    /**
     * Paths are compared rather than whole Uris, so two Uris with the same path count as the same
     * location and the current browser is kept.
     */
    @Override
    protected BaseFragment createRightFragment() {
        if (getActivity() instanceof MyBooksActivity) {
            Fragment fragment = ((MyBooksActivity) getActivity()).getCurrentFragment();
            if (fragment instanceof FileBrowserFragment) {
                Uri uri = (Uri) fragment.getArguments().getParcelable("uri");
                if (uri.getPath().equals(this.uri.getPath())) {
                    //Return null so the current fragment is not replaced
                    return null;
                }
            }
        }

        FileBrowserFragment fileBrowserFragment = new FileBrowserFragment();
        fileBrowserFragment.setActionId(itemId);
        fileBrowserFragment.setArguments(getArguments());
        return fileBrowserFragment;
    }
}
