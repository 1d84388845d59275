/*
 * Shows a tabbed screen of the open book's user marks: bookmarks, notes when the build enables
 * them, and highlights, each tab hosting a child activity. Each child is started from an Intent
 * built from this activity's own extras and data. Before any tab is built, onCreate checks that
 * the shared BookProvider has the book loaded and, if not, reopens it from the book-info extra and
 * the data Uri. If reopening throws, goBackToViewer hands control back to ViewerActivity and
 * onCreate stops. The selected-tab extra then picks the current tab, and its index depends on
 * whether notes are enabled.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import common.base.utils.Logger;

import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.ui.viewer.OpenBookActivity;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.theme.BookInfoSource;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader_west.R;

public class UserMarksActivity extends TabActivity {

    /**
     * Intent extra key whose value is one of the TAB_* constants below; TAB_BOOKMARKS is not
     * matched in onCreate, so it leaves the first tab shown, as does a missing value.
     */
    public static final String EXTRA_SELECTED_TAB = "PARAM_SELECTED_TAB";
    public static final String TAB_BOOKMARKS = "SELECTED_TAB_BOOKMARKS";
    public static final String TAB_NOTES = "SELECTED_TAB_NOTES";
    public static final String TAB_HIGHLIGHTS = "SELECTED_TAB_HIGHLIGHTS";
    /**
     * Optional chapter string; when present it is forwarded only to the bookmarks tab.
     */
    public static final String EXTRA_SELECT_CHAPTER = "selectChapter";

    /**
     * Clones the incoming Intent so its extras travel back, then retargets it to ViewerActivity.
     * setFlags replaces any copied flags with CLEAR_TOP, which clears activities above an existing
     * ViewerActivity in the task. The screen finishes with no transition animation.
     */
    protected void goBackToViewer() {
        Logger.d("goBackToViewerActivity");
        Intent viewer = (Intent) getIntent().clone();
        viewer.setAction(Intent.ACTION_VIEW);
        viewer.setClass(this, ViewerActivity.class);
        viewer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        viewer.putExtra(OpenBookActivity.OPEN_BOOK_KEY, false);
        Uri bookPath = getIntent().getData();
        viewer.setData(bookPath);
        startActivity(viewer);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The language is applied to the context before the superclass attaches it, so resources
        // loaded by this activity resolve in the app-chosen language.
        Context newContext = LanguageHelper.applyLanguage(context);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the chosen language again to the base context before the superclass handles the
        // new configuration.
        LanguageHelper.applyLanguage(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(OrientationPreferences.getOrientation());
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        BookInfoSource.applyTheme(this);


        setContentView(R.layout.user_marks_tab);
        BookProvider bookProvider = BookProviderHolder.getInstance();

        // check if bookProvider is loaded
        if (!bookProvider.isLoaded()) {
            // The launching Intent must carry extras, since getExtras() is dereferenced here
            // outside the try block.
            Intent intent = getIntent();
            IBookInfo bookInfo = (IBookInfo) intent.getExtras().getSerializable(
                    ViewerActivity.bookParamKey
            );
            Uri bookPath = intent.getData();

            // trying to open book one more time
            try {
                // The provider is reloaded before openBook. Any exception from either call,
                // including one caused by a null data Uri, routes back to the viewer.
                bookProvider.reload();
                bookProvider.openBook(bookInfo, bookPath.getPath());
            } catch (Exception e) {
                Logger.error("Adobe engine cannot be initalized", e);
                goBackToViewer();
                // The return is required so no tabs are built on an activity that is already
                // finishing.
                return;
            }
        }

        final TabHost tabHost = getTabHost();

        // getting the selected tab
        String selectedTab = getIntent().getExtras().getString(EXTRA_SELECTED_TAB);

        // chapter to be selected
        String selectedChapter = getIntent().getExtras().getString(EXTRA_SELECT_CHAPTER);
        boolean selectChapter = selectedChapter != null;

        // Tab for Bookmarks
        Intent bookmarksIntent = new Intent().setClass(this, BookmarksListActivity.class);

        if (selectChapter) {
            bookmarksIntent.putExtra(BookmarksListActivity.SELECTED_CHAPTER_EXTRA, selectedChapter);
        }

        String capBookmarks = getString(R.string.bookmarks).toUpperCase();

        // Tab order fixes the indices used at the end of onCreate: bookmarks is always 0, notes is
        // 1 when enabled, and highlights comes last.
        tabHost.addTab(tabHost
                .newTabSpec("bookmarks")
                .setIndicator(capBookmarks)
                .setContent(bookmarksIntent));

        IBookInfo selectedBook = (IBookInfo) getIntent().getExtras().getSerializable(
                ViewerActivity.bookParamKey
        );

        // The notes tab exists only when the build property allows it. Leaving it out shifts
        // highlights from index 2 to index 1.
        if (AppBuildProperties.getInstance().isNotesEnabled()) {
            // Tab for Annotations
            Intent annotationsIntent = new Intent().setClass(this, AnnotationsListActivity.class);
            annotationsIntent.putExtra(
                    ViewerActivity.bookParamKey,
                    selectedBook
            );
            annotationsIntent.putExtra(
                    AnnotationsListActivity.ANNOTATION_TYPE,
                    UsermarkEntity.UserMarkType.ANNOTATION.toString()
            );
            // The notes tab also receives this activity's data Uri.
            annotationsIntent.setData(getIntent().getData());

            String capNotes = getString(R.string.lbl_notes).toUpperCase();

            tabHost.addTab(tabHost
                    .newTabSpec("annotations")
                    .setIndicator(capNotes)
                    .setContent(annotationsIntent));
        }

        // Tab for Highlights
        Intent highlightsIntent = new Intent().setClass(this, AnnotationsListActivity.class);
        // Highlights reuse AnnotationsListActivity and are told apart from notes only by the type
        // extra set next.
        highlightsIntent.putExtra(
                ViewerActivity.bookParamKey,
                selectedBook
        );
        highlightsIntent.putExtra(
                "AnnotationType",
                UsermarkEntity.UserMarkType.HIGHLIGHY.toString()
        );
        getIntent().getData();

        String capHighlights = getString(R.string.lbl_highlights).toUpperCase();

        tabHost.addTab(tabHost
                .newTabSpec("highlights")
                .setIndicator(capHighlights)
                .setContent(highlightsIntent));

        // With the strip disabled, only each tab's own background is drawn.
        tabHost.getTabWidget().setStripEnabled(false);

        int childCount = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The first tab gets tab_bg and every later tab gets tab_bg_c. With three tabs, index
            // 0 uses tab_bg and indices 1 and 2 use tab_bg_c.
            int defId = R.drawable.tab_bg;
            if (i != 0){
                defId = R.drawable.tab_bg_c;
            }
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(defId);

            View tab = tabHost.getTabWidget().getChildTabViewAt(i);

            // A missing tab view is skipped, so its label keeps the default styling.
            if (tab == null) {
                continue;
            }

            View title = tab.findViewById(android.R.id.title);
            if (title instanceof TextView) {
                TextView tv = (TextView) title;
                tv.setGravity(Gravity.CENTER);
                // Multi-line labels let long upper-cased translations wrap instead of being cut
                // off.
                tv.setSingleLine(false);
                tv.setTextSize(14);

                tv.setTextColor(Color.WHITE);

                // The label fills the tab's height, so the CENTER gravity set above also centres
                // it vertically.
                title.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                title.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }
        }

        if (selectedTab != null) {
            switch (selectedTab) {
                case TAB_HIGHLIGHTS:
                    if (AppBuildProperties.getInstance().isNotesEnabled()) {
                        // With notes enabled, highlights sit at index 2. Without notes, only
                        // bookmarks (0) and highlights (1) exist, so 1 is used.
                        tabHost.setCurrentTab(2);
                    } else {
                        tabHost.setCurrentTab(1);
                    }
                    break;
                case TAB_NOTES:
                    // Index 1 is used whatever the build setting; with notes disabled, that index
                    // holds the highlights tab.
                    tabHost.setCurrentTab(1);
                    break;
            }
        }

    }

}
