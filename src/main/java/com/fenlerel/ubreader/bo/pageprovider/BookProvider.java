/*
 * Declares what a paged book renderer must offer: opening, reloading and releasing a book,
 * converting between offsets, page numbers and Location values, and laying out one or two pages
 * per screen. It also covers navigation, the table of contents, and creating, finding,
 * highlighting and deleting user marks on text ranges. Listeners are attached through
 * setPageListener and setLoadListener. Several loading methods throw Exception, so callers must
 * handle failures.
 */
package com.fenlerel.ubreader.bo.pageprovider;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;

import java.util.List;

public interface BookProvider {

    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares these index constants; NO_INDEX is -1, so it cannot collide with 0 or 1.
     */
    int ORIGIN_INDEX = 0;
    int NEXT_INDEX = 1;
    int NO_INDEX = -1;

    /**
     * Chooses whether one or two pages are laid out at a time; PageMargins keeps a margin Rect per
     * mode.
     */
    enum ShowMode {
        ONE_PAGE, TWO_PAGES
    }

    Location getLocationByIndex(int arrayIndex);

    Location getBookStartLocation();

    Location getBookEndLocation();

    int getPageForOffset(long offset);

    int getPageNumber(Location location);

    void reload() throws Exception;

    boolean isLoaded();

    Integer getBookId();

    CharSequence getAuthors();

    CharSequence getTitle();

    int openBook(IBookInfo book, String cssString) throws Exception;

    void showPages(int pagesNumber, int index, ShowMode showMode);

    RelativeLocation getCurrentLocation();

    void release();

    void goToPage(int number);

    void navigateTo(RelativeLocation location, ShowMode showMode, Page pageWithNavigation);

    void setPageListener(PageListener pageListener);

    boolean isPageLoaded(RelativeLocation location);

    boolean isOnCurrentPage(RelativeLocation location);

    public Location findPageLocation(Location location, int arrayIndex);

    TOCItem[] getTableOfContents();

    boolean hasNextPage(RelativeLocation location);

    boolean hasPreviousPage(RelativeLocation location);

    void preparePages(int pages, int foundIndex, ShowMode oldMode) throws Exception;

    void setLoadListener(LoadListener loadListener);

    public void stopLoading();

    public SelectedTextEntity createUsermarkSelection(Location start, Location end, UsermarkEntity.UserMarkType type);

    public SelectedTextEntity findSelectedText(Location start, Location end, UsermarkEntity.UserMarkType mode);

    public SelectedTextEntity selectTextRange(String selectedText, Location start, Location end);

    public SelectedTextEntity selectTextRangeWithNote(String selectedText, Location start, Location end, String noteText);

    public boolean hasUsermark(Range range, UsermarkEntity.UserMarkType mode);

    /** Whether a settings change (PagePreferences.getChanges) changes the pages of this range. */
    boolean isAffected(Range range, int changes);

    public void highlightRanges(int mark, List<Range> usermarks);

    public void addSelectedText(SelectedTextEntity selectedText);

    public void deleteSelectedText(SelectedTextEntity selectedText);

    public void refresh();

    public void registerBook(IBookInfo book);

    public void unregisterBook(IBookInfo book);

    public IBookInfo getBookInfo();

}
