/*
 * Runs an EPUB reader engine whose work (opening, layout and text changes, page lookups,
 * selection, background pagination) is queued as prioritized jobs, with blocking wrappers that
 * wait on a SyncCallback. The active layout state is layoutConfig, which is replaced whole under
 * the engine lock; the page list comes from the book's Layout for that config. Relative page
 * lookups first use a finished pagination's location list, then a cache of native results, then
 * the native engine or a queued job. Making a selection pauses background pagination and locks
 * priority 16; clearing it undoes both.
 */
package com.fenlerel.msrmsdk.epub;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import com.fenlerel.msrmsdk.AdobeEngineBase;
import com.fenlerel.msrmsdk.DebugLog;
import com.fenlerel.msrmsdk.LayoutListener;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.msrmsdk.epub.css.CssRule;
import com.fenlerel.msrmsdk.epub.css.CssStyleSheet;
import com.fenlerel.msrmsdk.epub.layout.Layout;
import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.epub.layout.LayoutPagination;
import com.fenlerel.msrmsdk.epub.layout.LayoutSettings;
import com.fenlerel.msrmsdk.epub.layout.LayoutType;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.msrmsdk.epub.layout.PageDimensions;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class EPUBEngine extends AdobeEngineBase<EPUBBook> {
    private final static String LOG_TAG = EPUBEngine.class.getName();
    private final CssStyleSheet cssGenerator;
    private final LayoutSettings layoutStore;
    /**
     * The single pagination job in progress; paginateBook refuses to start another while this is
     * set, and updateLayoutSettings clears it.
     */
    PaginationJob paginationJob;
    /**
     * Replaced as a whole rather than mutated, under the engine lock in setupLayoutDimensions and
     * updateLayoutSettings.
     */
    LayoutConfig layoutConfig;

    protected EPUBEngine(CssStyleSheet cssGenerator, LayoutSettings layoutStore,
                         LayoutType lt, CssRule[] rules, String androidId, String privateStoragePath) {
        super(cssGenerator, androidId, privateStoragePath);
        this.cssGenerator = cssGenerator;

        // A null rules array is skipped. The rules are added before the initial layout settings
        // are pushed to the same generator.
        if (rules != null)
            for (CssRule r : rules)
                this.cssGenerator.getGenerator().addRule(r);

        this.layoutStore = layoutStore;

        // Setup layout settings
        layoutConfig = new LayoutConfig(layoutStore, lt);
        this.cssGenerator.getGenerator().updateLayoutSettings(layoutConfig);
    }

    /**
     * Maps a (location, page offset) pair to the location the native engine returned, with 30
     * passed as its size. It is cleared whenever layout settings change, because page boundaries
     * depend on them.
     */
    private final RelativeLocationCache locationCache = new RelativeLocationCache(30);

    /**
     * With a finished pagination, finds the page holding rl and steps pageOffset entries through
     * the list; for example, page index 5 with offset -2 gives entry 3. If the page is not found
     * or the step leaves the list, the result is null and the resolver is not tried. Without a
     * finished pagination, the resolver decides, and a null or invalid location gives null. Any
     * result has offset 0 and keeps rl's even-page flag.
     */
    private RelativeLocation _normalizeLocation(RelativeLocation rl,
                                                LocationResolver resolver) {
        final LayoutPagination pag = getBookPagination();
        if (pag != null && pag.isPaginated()) {
            int locIndex = pag.findLocationIndex(rl);
            if (locIndex != -1) {
                final ArrayList<Location> locations = pag.getLocations();
                int pageIndex = locIndex + rl.getPageOffset();
                if (pageIndex >= 0 && pageIndex < locations.size()) {
                    Location loc = locations.get(pageIndex);
                    return new RelativeLocation(loc, 0, rl.isEvenPage());
                }
            }
        } else {
            Location location = resolver.resolve(rl);
            if (location != null && location.isValidLocation()) {
                return new RelativeLocation(location, 0, rl.isEvenPage());
            }
        }
        return null;
    }

    /**
     * Returns null when no book is open, instead of going through checkBook.
     */
    private synchronized Layout getBookLayout(LayoutType type) {
        if (book == null) {
            return null;
        }
        return book.getLayout(type);
    }

    private void writeBitmap(Bitmap b, String prefix) {
        File dir = new File("/mnt/sdcard/jpg");
        File f;
        try {
            f = File.createTempFile(prefix, ".png", dir);
            FileOutputStream fos = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addCachedRelativeLocation(Location s, int offset, Location dest) {
        locationCache.put(s, offset, dest);
    }

    /**
     * Checks the cache, then calls the native engine on the calling thread and caches the answer
     * for this pair. Native error codes 6 and 16 return Location.INVALID without caching; every
     * other error is rethrown.
     */
    public Location calculateLocation(Location s, int offset) throws Exception {
        Location l = getCachedRelativeLocation(s, offset);
        if (l != null) {
            return l;
        }
        try {
            l = native_findPageLocation(s, offset);
            if ((offset < 0 && l.asDouble() >= s.asDouble()) || offset > 0 && l.asDouble() < s.asDouble()) {
            }
            addCachedRelativeLocation(s, offset, l);
            return l;
        } catch (MSRMSDKException e) {
            if (e.getErrorCode() == 6) {
                return Location.INVALID;
            }
            if (e.getErrorCode() == 16) {
                return Location.INVALID;
            }
            throw e;
        }
    }

    public Job changeLayout(LayoutType lt, JobListener listener) {
        // Builds settings for the new type but carries over the current margins and text settings,
        // so only the layout type and its dimensions change.
        LayoutConfig config = new LayoutConfig(layoutStore, lt);
        config._margins = layoutConfig._margins;
        config._textSettings = layoutConfig._textSettings;
        return changeLayout(config, listener);
    }

    public Job changeTextSettings(
            TextSettings settings, JobListener listener) {
        final FontSettingsJob job = new FontSettingsJob(this, this,
                listener, settings);
        addPriorityJob(job);
        return job;
    }

    public ResultJob<SelectionResult> clearSelection(Bitmap pattern, JobListener listener) {
        // The job is built with 8 and also queued at priority 8.
        ClearSelectionJob job = new ClearSelectionJob(this, listener, 8, pattern);
        addPriorityJob(job, 8);
        return job;
    }

    @Override
    public void doSetupLayout() throws MSRMSDKException {
        // The native layout is set up first so that the start and end locations read next reflect
        // this config. The book gets a layout only if it lacks one, but the end location is
        // refreshed on every call.
        synchronized (this) {
            native_setupLayout(layoutConfig);
            book.ensureLayout(layoutConfig, native_getStartLocationL());
            book.setEndLocation(native_getEndLocationL());
        }
    }

    public ResultJob<Location> findNextPageLocation(Location s, JobListener listener) {
        return findPageLocation(s, 1, listener);
    }

    /**
     * An offset of 0 returns rl itself. Otherwise it tries normalizeLocation, and if that yields
     * nothing, it queues a FindPageJob and blocks until it finishes, returning null on failure.
     */
    public RelativeLocation findPageLocation(RelativeLocation rl) {
        if (rl.getPageOffset() == 0) {
            return rl;
        }

        RelativeLocation result = normalizeLocation(rl);
        if (result != null) {
            return result;
        }

        SyncCallback cb = new SyncCallback();
        ResultJob<Location> rj = findPageLocation(rl, rl.getPageOffset(), cb);
        cb.await();
        if (!cb.isSuccess()) {
            return null;
        }
        return new RelativeLocation(rj.getResult(), 0, rl.isEvenPage());
    }

    public ResultJob<Location> findPrevPageLocation(Location s, JobListener listener) {
        return findPageLocation(s, -1, listener);
    }

    public synchronized Location getBookEndLocation() {
        checkBook();
        return book.getEndLocation();
    }

    /**
     * The lock is held only while reading the book's layout; the pagination lookup for the current
     * settings runs outside it.
     */
    public LayoutPagination getBookPagination() {
        Layout layout = null;
        synchronized (this) {
            checkBook();
            layout = book.getLayout(layoutConfig.layoutType);
        }
        if (layout != null) {
            return layout.getPagination(layoutConfig._textSettings, layoutConfig._margins);
        }
        return null;
    }

    /**
     * Gives the first location of the current pagination, not a location asked from the native
     * engine.
     */
    public synchronized Location getBookStartLocation() {
        checkBook();
        return book.getPaginationEndLocation(layoutConfig.layoutType);
    }

    public Location getCachedRelativeLocation(Location s, int offset) {
        return locationCache.get(s, offset);
    }

    public LayoutConfig getCurrentLayoutSettings() {
        return layoutConfig;
    }

    public synchronized LayoutType getCurrentLayoutType() {
        return layoutConfig.layoutType;
    }

    public ResultJob<Selection> getCurrentSelection(JobListener listener) {
        SelectionJob job = new SelectionJob(this, listener, 12);
        addPriorityJob(job);
        return job;
    }

    public PageDimensions getLayoutDimensions(LayoutType type) {
        return layoutStore.getDimensions(type);
    }

    /**
     * Returns null when pagination is unfinished or the index is past the end of the list; the
     * index is expected to be non-negative.
     */
    public Location getLocationByIndex(int index) {
        Layout layout = getBookLayout(layoutConfig.layoutType);
        if (layout == null) {
            return null;
        }
        LayoutPagination pagination = layout.getPagination(layoutConfig._textSettings, layoutConfig._margins);
        if (pagination.isPaginated() && index < pagination.getLocations().size()) {
            return pagination.getLocations().get(index);
        } else {
            return null;
        }
    }

    public int getLocationIndex(Location loc) {
        Layout layout = getBookLayout(layoutConfig.layoutType);
        if (layout == null) {
            return -1;
        }

        LayoutPagination pagination = layout.getPagination(layoutConfig._textSettings, layoutConfig._margins);
        if (pagination.isPaginated()) {
            // The binary search assumes the location list is sorted by LocationComparator.
            int index = Collections.binarySearch(pagination.getLocations(), loc, new Location.LocationComparator());
            // A miss returns -(insertion point) - 1; adding 1 and taking the absolute value gives
            // the insertion point. For example, -4 becomes -3 and then 3, the position of the
            // first location after loc.
            if (index < 0) {
                index = (index + 1);
                index = Math.abs(index);
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
     * With a finished pagination, start snaps to the first location of its page, or stays as
     * startLoc if no page is found. End becomes the first location of the page after the one
     * holding endLoc; if endLoc's page is the last one, endLoc is kept. Without a finished
     * pagination, both are returned as given.
     */
    public Pair<Location, Location> getPageBorders(Location startLoc, Location endLoc) {
        LayoutPagination pag = getBookPagination();
        if (pag != null && pag.isPaginated()) {
            int locIndex = pag.findLocationIndex(startLoc);
            ArrayList<Location> locations = pag.getLocations();
            Location startResult = locIndex != -1 ? locations.get(locIndex) : startLoc;
            // When endLoc is not found, -1 + 1 gives index 0, so a non-empty list yields its first
            // location.
            locIndex = pag.findLocationIndex(endLoc) + 1;
            Location endResult = endLoc;
            if (locIndex < locations.size()) {
                endResult = locations.get(locIndex);
            }
            return new Pair<Location, Location>(startResult, endResult);
        } else {
            return new Pair<Location, Location>(startLoc, endLoc);
        }
    }

    public synchronized PageDimensions getPageDimensions() {
        return layoutConfig.pageDimensions;
    }

    public synchronized Margins getPageMargins() {
        return layoutConfig._margins;
    }

    public synchronized TextSettings getTextSettings() {
        return layoutConfig._textSettings;
    }

    public boolean hasLayout(LayoutType type) {
        return layoutStore.hasLayout(type);
    }

    /**
     * Throws MSRMSDKException(14) when there is no current selection. After moving the chosen end,
     * only the invalid rectangle is redrawn into bmp, under the bitmap's lock. Background blending
     * runs whether or not anything was redrawn.
     */
    public SelectionResult moveSelection(Bitmap bmp, int x, int y, boolean leftSide) throws MSRMSDKException {
        Selection lastSelection = native_getLastSelection();

        if (lastSelection == null)
            throw new MSRMSDKException(14);

        Selection selr;

        if (leftSide)
            selr = native_moveSelectionLeftEndTo(x, y);
        else
            selr = native_moveSelectionRightEndTo(x, y);

        Rect r = native_getInvalidRect();

        if (r != null) {
            synchronized (bmp) {
                native_renderPage(bmp, selr.getFirst(), 0, r);
            }
        }

        if (getBackground() != null) {
            blendWithBackground(getBackground(), bmp);
        }

        return new SelectionResult(selr, r);
    }

    public ResultJob<SelectionResult> moveSelectionLeftEndTo(Bitmap pattern, int x, int y, JobListener listener) {
        MoveLeftEndJob job = new MoveLeftEndJob(this, listener, 12, pattern, x, y);
        addPriorityJob(job);
        return job;
    }

    public ResultJob<SelectionResult> moveSelectionRightEndTo(Bitmap pattern, int x, int y, JobListener listener) {
        MoveRightEndJob job = new MoveRightEndJob(this, listener, 12, pattern, x, y);
        addPriorityJob(job);
        return job;
    }

    /**
     * Same as normalizeLocation, except the fallback asks the native engine directly instead of
     * queuing a job.
     */
    public RelativeLocation native_normalizeLocation(RelativeLocation rl) {
        return _normalizeLocation(rl, new NativePageLocationResolver(this));
    }

    public RelativeLocation normalizeLocation(RelativeLocation rl) {
        return _normalizeLocation(rl, new PageLocationResolver(this));
    }

    public Job openBook(String name, Integer threadPriority, JobListener listener) {
        OpenBookJob job = new OpenBookJob(this, listener, 2, name, threadPriority);
        // The job is built with 2 but queued at priority 31.
        addPriorityJob(job, 31);
        return job;
    }

    /**
     * The check and the assignment share one lock, so at most one pagination job is created; it is
     * queued at low priority outside the lock. Returns null when pagination has already started or
     * no book is open.
     */
    public PaginationJob paginateBook(LayoutListener listener) {
        synchronized (this) {
            if (paginationJob != null) {
                Log.w(LOG_TAG, "Pagination already started");
                return null;
            }
            if (book == null) {
                Log.w(LOG_TAG, "Book is closed. Pagination is not started");
                return null;
            }
            paginationJob = new PaginationJob(this, book, layoutConfig, listener);
        }
        addLowPriorityJob(paginationJob);
        return paginationJob;
    }

    public PageDimensions putLayout(PageDimensions dim, LayoutType type) {
        return layoutStore.putLayout(dim, type);
    }

    public PageDimensions removeLayout(LayoutType type) {
        return layoutStore.removeLayout(type);
    }

    public ResultJob<SelectionResult> selectRange(Location begin, Location end, Bitmap pattern, JobListener listener) {
        SelectRangeJob job = new SelectRangeJob(this, listener, 12, begin, end, pattern);
        addPriorityJob(job);
        return job;
    }

    public ResultJob<SelectionResult> selectWordAtPoint(Location loc, Bitmap pattern, int x, int y, JobListener listener) {
        SelectWordJob job = new SelectWordJob(this, listener, 12, loc, pattern, x, y);
        addPriorityJob(job);
        return job;
    }

    protected synchronized void setupLayoutDimensions(LayoutType lt) {
        // Builds a fresh config from the store for this type without copying the current margins
        // and text settings, unlike changeLayout with a LayoutType.
        layoutConfig = new LayoutConfig(layoutStore, lt);
        cssGenerator.getGenerator().updateLayoutSettings(layoutConfig);
    }

    /**
     * Blocks the caller until the rights test job completes; its outcome is not inspected here.
     */
    public void testRights() {
        SyncCallback cb = new SyncCallback();
        final TestRightsJob job = new TestRightsJob(this, cb, 2);
        addPriorityJob(job);
        cb.await();
    }

    /**
     * Creates a layout for the current type if it is missing, or else re-paginates the existing
     * one with the current settings. Either way, the native start location seeds an empty
     * pagination.
     */
    protected void updateBookLayout() {
        synchronized (this) {
            checkBook();
            Layout layout = book.getLayout(layoutConfig.layoutType);
            if (layout == null) {
                layout = Layout.create(book.getId(), layoutConfig.layoutType, layoutConfig.pageDimensions);
                book.addLayout(layout, layoutConfig.layoutType, layoutConfig._textSettings,
                        layoutConfig._margins, native_getStartLocationL());
            } else {
                book.paginateLayout(layout, layoutConfig._textSettings, layoutConfig._margins, native_getStartLocationL());
            }
        }
    }

    public void updateCSSGenerator(LayoutConfig config) {
        cssGenerator.getGenerator().updateLayoutSettings(config);
    }

    /**
     * Order matters: CSS is updated first, then native background color and font size only when
     * they differ. The document is reloaded only when one of the compared text properties differs;
     * a font size change alone relies on setFontSize. The selection is cleared, the config is
     * swapped and the pagination job dropped under the lock, the location cache is emptied, and
     * the book layout is refreshed. On MSRMSDKException, the CSS and any native value already
     * changed are restored to the old config before rethrowing.
     */
    protected void updateLayoutSettings(LayoutConfig config) throws MSRMSDKException {
        boolean fontSizeChanged = false;
        boolean backgroundColorChanged = false;

        updateCSSGenerator(config);

        try {
            backgroundColorChanged = config._textSettings.getBackgroundColor() != layoutConfig._textSettings.getBackgroundColor();
            if (backgroundColorChanged) {
                native_setBackgroundColor(config._textSettings.getBackgroundColor());
            }
            fontSizeChanged = config._textSettings.getFontSize() != layoutConfig._textSettings.getFontSize();
            if (fontSizeChanged) {
                native_setFontSize(config._textSettings.getFontSize());
            }
            boolean repaginate = false;
            repaginate |= config._textSettings.getBackgroundColor() != layoutConfig._textSettings.getBackgroundColor();
            repaginate |= config._textSettings.getFontColor() != layoutConfig._textSettings.getFontColor();
            repaginate |= config._textSettings.getFontName() != layoutConfig._textSettings.getFontName();
            repaginate |= config._textSettings.getLineSpacing() != layoutConfig._textSettings.getLineSpacing();
            repaginate |= config._textSettings.getTextAlignment() != layoutConfig._textSettings.getTextAlignment();

            if (book != null) {
                if (repaginate)
                    native_reloadDocument();
                clearSelection();
            }
            synchronized (this) {
                layoutConfig = config;
                // Clearing this lets paginateBook start a new pagination for the new settings.
                paginationJob = null;
            }
            // Cached page offsets were computed for the old layout and would now point to wrong
            // pages.
            locationCache.clear();
            updateBookLayout();
        } catch (final MSRMSDKException e) {
            updateCSSGenerator(layoutConfig);                                                                                              // revert css declarations
            if (backgroundColorChanged)
                native_setBackgroundColor(layoutConfig._textSettings.getBackgroundColor()); // revert color
            if (fontSizeChanged)
                native_setFontSize(layoutConfig._textSettings.getFontSize());                     // revert size
            throw e;
        }
    }

    /**
     * The fallback used by _normalizeLocation when no finished pagination is available.
     */
    private interface LocationResolver {
        Location resolve(RelativeLocation rl);
    }

    /** Finds the page through a page job, waiting for it. */
    private static class PageLocationResolver implements LocationResolver {
        private final EPUBEngine engine;

        PageLocationResolver(EPUBEngine engine) {
            this.engine = engine;
        }

        @Override
        public Location resolve(RelativeLocation rl) {
            // Any failure becomes null, which _normalizeLocation treats as having no result.
            try {
                return engine.findPageLocation(rl, rl.getPageOffset());
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Asks the native engine for the page directly, on the calling thread. */
    private static class NativePageLocationResolver implements LocationResolver {
        private final EPUBEngine engine;

        NativePageLocationResolver(EPUBEngine engine) {
            this.engine = engine;
        }

        @Override
        public Location resolve(RelativeLocation rl) {
            // A failure becomes null, including a rethrown native error; codes 6 and 16 arrive as
            // Location.INVALID, which _normalizeLocation rejects.
            try {
                return engine.calculateLocation(rl, rl.getPageOffset());
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    protected void doOpenBook(EPUBBook book, String name) throws Exception {
        // After the base open, the TOC is read from the book's cache. Only when that yields
        // nothing is it fetched from the engine, set on the book and cached.
        super.doOpenBook(book, name);
        this.book.loadToc();
        if (this.book.getTOC() == null) {
            TOCItem[] toc = getTOC();
            this.book.setTOC(toc);
            this.book.cacheTOC(toc);
        }
    }

    /**
     * With no selection, it returns an empty result and leaves the job queue untouched. Otherwise
     * it redraws the invalid area from the selection's first location, only when both the area and
     * the bitmap exist. It then unlocks priority 16 and resumes pagination, undoing what
     * selectWordAtPoint did.
     */
    public SelectionResult clearSelection(Bitmap b) throws Exception {
        Selection s = native_getLastSelection();
        if (s != null) {
            Selection selr = native_clearSelection();
            Rect r = native_getInvalidRect();
            if ((r != null) && (b != null)) {
                synchronized (b) {
                    native_renderPage(b, s.getFirst(), 0, r);
                    if (getBackground() != null) {
                        blendWithBackground(getBackground(), b);
                    }
                }
            }
            jobQueue.unlockPriority(16);
            jobQueue.resumeJob(paginationJob);
            return new SelectionResult(selr, r);
        } else {
            return new SelectionResult();
        }
    }

    public SelectionResult selectWordAtPoint(Location loc, Bitmap b, int x, int y) throws MSRMSDKException {
        if (DebugLog.isEnabled()) {
            DebugLog.d("Selection location = " + loc);
        }
        Selection selr = native_selectWordAtPoint(loc, x, y);
        Rect r = native_getInvalidRect();
        if (r != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.d("Rendering invalid area : " + r.getLeft() + ", "
                        + r.getTop() + ", " + r.getRight() + ", "
                        + r.getBottom());
            }
            synchronized (b) {
                native_renderPage(b, loc, 0, r);
            }
        }
        // Only a real selection pauses pagination and locks priority 16; clearSelection releases
        // both.
        if (selr != null) {
            jobQueue.pauseJob(paginationJob);
            jobQueue.lockPriority(16);
        }
        return new SelectionResult(selr, r);
    }


    public Job changeLayout(LayoutConfig lc, JobListener listener) {
        LayoutChangeJob job = new LayoutChangeJob(this, lc, listener);
        // Layout changes are queued at priority 4.
        addPriorityJob(job, 4);
        return job;
    }

    public FindPageJob findPageLocation(Location s, int offset, JobListener listener) {
        FindPageJob job = new FindPageJob(this, s, offset, listener);
        addPriorityJob(job);
        return job;
    }

    /**
     * Blocks the calling thread until the queued job ends; checkResult is called before the result
     * is read.
     */
    public Location findPageLocation(Location s, int offset) throws Exception {
        SyncCallback cb = new SyncCallback();
        ResultJob<Location> rj = findPageLocation(s, offset, cb);
        cb.await();
        cb.checkResult();
        return rj.getResult();
    }

    /**
     * Releases the queue the same way as the bitmap variant, but without checking for an existing
     * selection or redrawing anything.
     */
    public void clearSelection() throws MSRMSDKException {
        native_clearSelection();
        jobQueue.unlockPriority(16);
        jobQueue.resumeJob(paginationJob);
    }
}
