package com.fenlerel.ubreader.mydevice;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeatureListenerRegistry;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity;
import com.fenlerel.ubreader.launcher.fragment.dialog.CardSelectDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.fragment.navigation.BaseNavigation;
import com.fenlerel.ubreader.launcher.fragment.navigation.ImportBooksNavigation;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;

/**
 * An activity that lets the user pick a storage source and import books from it.
 */
public class FileImportActivity extends BaseFileImportActivity implements BaseNavigation.NavigationListener, FeatureListenerRegistry {

    /**
     * Starts the displaying of files via {@link ImportBooksNavigation}.
     *
     * @param from   the activity that opens the files
     * @param uri    an {@link Uri} of the dir which content should be displayed
     * @param itemId an integer id of the source from which the opening is triggered
     */
    static void openImportedUri(FileImportActivity from, String uri, Integer itemId) {
        from.openFileBrowser(uri, itemId);
    }

    /**
     * Opens the only available source directly, otherwise shows a {@link CardSelectDialog} with
     * the sources of the books that might be imported by the user.
     */
    private void showSourceChooser() {
        // Index 0 of the root items is never offered. A length of 2 means exactly one real source,
        // which opens at once with id 201, the same id the loop below would give it.
        FileItem[] sources = FileListing.getRootItems(this, null);
        if (sources.length == 2) {
            openFileBrowser(sources[1].getUri(), 201);
        } else {
            final ArrayList<String> labels = new ArrayList<>();
            final ArrayList<String> uris = new ArrayList<>();
            final ArrayList<Integer> ids = new ArrayList<>();
            // Starts at 1 to skip the first root item. Ids are i + 200, so the sources get 201,
            // 202 and so on.
            for (int i = 1; i < sources.length; i++) {
                labels.add(sources[i].getDisplayName());
                uris.add(sources[i].getUri());
                ids.add(i + 200);
            }

            // The three lists are parallel: entry n of labels, uris and ids describes the same
            // source. The keys below must match what CardSelectDialog reads.
            Bundle bundle = new Bundle();

            bundle.putStringArrayList("card.Labels", labels);
            bundle.putStringArrayList("card.URIS", uris);
            bundle.putIntegerArrayList("card.Ids", ids);

            CardSelectDialog dialog = new CardSelectDialog();
            dialog.setListener(new CardSelectDialog.CardSelectListener() {
                @Override
                public void onCardSelected(String uri, Integer itemId) {
                    openImportedUri(FileImportActivity.this, uri, itemId);
                }

                @Override
                public void onCancel() {
                }
            });

            dialog.setArguments(bundle);
            DialogShowHelper.showDialogFromActivity(this, dialog, null);
        }
    }

    /**
     * Starts the displaying of files via {@link ImportBooksNavigation}.
     *
     * @param uri     an {@link Uri} of the dir which content should be displayed
     * @param itemNum an integer id of the source from which the opening is triggered
     */
    private void openFileBrowser(String uri, Integer itemNum) {
        // The first browser is kept off the back stack, so Back from it leaves the activity
        // instead of showing an empty container.
        ImportBooksNavigation navigation = new ImportBooksNavigation(this, true, Uri.parse(uri));
        navigation.setItemId(itemNum);
        navigation.setAddToBackStack(false);
        navigation.getFragmentArguments().putBoolean("show.Info.Message.Key", true);
        navigation.navigate(null);
    }

    @Override
    public void openExploreTab(@Nullable String predefinedInitialUrl, Fragment.SavedState savedState) {

    }

    @Override
    public boolean removeFeatureListener(FeatureListener listener) {
        return false;
    }

    @Override
    public void addFeatureListener(FeatureListener listener) {
    }

    /**
     * Every later ImportBooksNavigation is pushed onto the back stack, so Back returns to the
     * previous folder.
     */
    @Override
    public void onNavigationChanged(BaseNavigation navigationAction) {
        if (navigationAction instanceof ImportBooksNavigation) {
            ((ImportBooksNavigation) navigationAction).setAddToBackStack(true);
        }
        navigationAction.navigate(null);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed(), because that call may finish the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dagger.android requires injection to run before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_import);

        // After recreation the fragment manager restores the chooser or browser, so showing it
        // again would duplicate it.
        if (savedInstanceState == null) {
            showSourceChooser();
        }
        setupToolbarBack();
    }

    /**
     * Sets up the toolbar "Up" ("Back") button.
     */
    private void setupToolbarBack() {
        //Setting up the Back / Left caret button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so it sets the same cancel result as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBooksImported(List<Media365BookInfo> bookInfos) {
        // Reports success to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }
}
