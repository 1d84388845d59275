/*
 * Drives the navigator bar for EPUB books. init reads the current location and book info and
 * flattens the table of contents into a list. prepareSeekBar turns the remembered relative
 * location into a valid absolute page for the slider. Releasing the slider moves to that page, and
 * updateNavigatorState shows the title of the chapter that holds the slider position.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.widget.SeekBar;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.navigation.PageNavigator;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class EPUBNavigatorUiDecorator extends NavigatorUiDecorator {
    /**
     * Holds the current location.
     */
    private RelativeLocation currentRelativeLocation;
    /**
     * Flattened table of contents, or null when the book has none; binarySearch relies on it being
     * in the order TocItemComparator uses.
     */
    private ArrayList<TOCItem> tocItems;
    private BookProvider bookProvider;

    protected EPUBNavigatorUiDecorator(Activity context) {
        super(context);
    }

    public void openGoToLocation() {
        EventBus.post(new OpenMoreSettingsAction(DecoratorIdentifier.GO_TO_DECORATOR));
    }

    @Override
    protected void init() {
        bookProvider = BookProviderHolder.getInstance();
        currentRelativeLocation = bookProvider.getCurrentLocation();

        book = bookProvider.getBookInfo();
        TOCItem[] toc = bookProvider.getTableOfContents();
        if (toc == null || toc.length == 0) {
            tocItems = null;
        } else {
            tocItems = new ArrayList<>();
            HashMap<TOCItem, Integer> levels = new HashMap<>();
            flattenToc(Arrays.asList(toc), 0, tocItems, levels);
        }
    }

    public void openBook() {
        ViewerActivity.openUserMarks(mContext, book, null);
    }

    public void openToc() {
        EventBus.post(new OpenMoreSettingsAction(DecoratorIdentifier.TOC_DECORATOR));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is used directly as the page; it is also kept as the relative location so
        // that the next prepareSeekBar starts from it.
        double position = seekBar.getProgress();
        currentRelativeLocation = new RelativeLocation(position, true);
        PageNavigator.goToPage(position);
    }

    @Override
    public void onGoToPage() {
        // The dialog has moved the book: the navigator shows the page it is on now.
        currentRelativeLocation = bookProvider.getCurrentLocation();
        super.onGoToPage();
    }

    @Override
    protected void prepareSeekBar() {
        AdobeEngine adobe = AdobeEngine.getInstance();
        pageCount = adobe.getBookPageCount();

        Location location;
        try {
            location = adobe.normalizeLocation(currentRelativeLocation);
            // While the engine gives no valid location, the position moves back one page if its
            // offset is positive, or forward otherwise, and findPageLocation is tried again. Any
            // exception, from the engine included, is rethrown wrapped in a RuntimeException.
            while (location == null || Location.INVALID.asDouble() == location.asDouble()) {
                if (currentRelativeLocation.getPageOffset() > 0) {
                    currentRelativeLocation = currentRelativeLocation.getPrevious();
                } else {
                    currentRelativeLocation = currentRelativeLocation.getNext();
                }
                location = adobe.findPageLocation(currentRelativeLocation);
            }
            // The absolute location is truncated to a whole page index for the slider.
            currentPage = (int) location.asDouble();
        } catch (Exception e) {
            throw new RuntimeException("Navigator: cannot get the page", e);
        }
    }

    @Override
    protected void updateNavigatorState() {
        int page = seekBar.getProgress();
        int indexToc = 0;
        if (tocItems != null && tocItems.size() != 0) {
            // A TOCItem with an empty title at the slider page serves as the search key.
            indexToc = Collections.binarySearch(tocItems, new TOCItem("", page), new TocItemComparator(this));
            if (indexToc < 0) {
                // convert to the insertion point, then step back to the preceding item
                indexToc = -(indexToc + 1);
                if (indexToc > 0) {
                    indexToc--;
                }
            }
            // With entries at pages 0, 10 and 25 and the slider at 12, the search returns -3,
            // giving insertion point 2 and then index 1, the entry at page 10. A page before the
            // first entry stays at 0, and the min call keeps the index inside the list.
            indexToc = Math.min(indexToc, tocItems.size() - 1);
            TOCItem chapterLoc = tocItems.get(indexToc);
            chapter.setText(chapterLoc.getTitle());
        } else {
            final String title = getContext().getString(R.string.no_toc);
            chapter.setText(title);
        }
    }
}
