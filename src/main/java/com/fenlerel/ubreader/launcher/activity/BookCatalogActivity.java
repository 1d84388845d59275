/*
 * Base screen for book catalogs built from one or more sections, each a BookGridView backed by a
 * paged BookDescAdapter. Subclasses create the sections. Each section's index becomes its
 * sectionId and its request id, so a reply is routed back through sections.get(requestId). Loading
 * is driven by loadMoreIfIdle, which runs on scroll, resume, data ready and after each successful
 * reply. It walks the sections in order, and the first one with missing items in its visible range
 * sends a single request; the shared pendingStartPosition and pendingRequest fields track that one
 * request. Book state, download and page events redraw only the visible rows showing the affected
 * book id.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import timber.log.Timber;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.launcher.LoadListener;
import com.fenlerel.ubreader.launcher.adapter.BookDescAdapter;
import com.fenlerel.ubreader.launcher.fragment.CatalogHost;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.network.entity.BookSummaryListResult;
import com.fenlerel.ubreader.launcher.network.entity.mapper.BookDescMapper;
import com.fenlerel.ubreader.launcher.network.parser.BookSummaryParser;
import com.fenlerel.ubreader.launcher.request.BaseRequest;
import com.fenlerel.ubreader.launcher.view.BookGridView;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Document;

public abstract class BookCatalogActivity extends BuyBookActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        com.fenlerel.ubreader.launcher.adapter.PagingAdapter.Listener {

    /**
     * This is the initial value of skipFirstResume, so the first onResume after creation skips
     * loadMoreIfIdle.
     */
    private static final boolean firstResumeDone = true;
    /**
     * pendingStartPosition starts at this value and is set back to -1 after each section reply or
     * failure and on reset.
     */
    protected static final int NO_REQUEST = -1;
    /**
     * Prefix for saved adapter state; the section index is appended, giving one bundle key per
     * section.
     */
    private static final String ADAPTER_STATE_KEY = "com.fenlerel.ubreader.sk.adapter_state";

    /**
     * Shared by the loading and page-load callbacks: when the refresh hook runs, it retries
     * loading through loadMoreIfIdle on the owning catalog.
     */
    static class CatalogRefreshCallback extends ActivityCallback {

        CatalogRefreshCallback(BookCatalogActivity activity) {
            super(activity);
        }

        @Override
        protected void onActivityRefresh(UBReaderActivity activity) {
            ((BookCatalogActivity) activity).loadMoreIfIdle();
        }
    }

    /**
     * One catalog list. A subclass names its grid view id and builds the network request for a
     * range of positions. The section also listens to its own list's scrolling: a change in the
     * visible window triggers loading, and a fling pauses cover loading.
     */
    protected abstract class Section implements AbsListView.OnScrollListener {
        /**
         * Last seen visible window; -1 makes the next onScroll count as a change.
         */
        private int firstVisible = -1;
        private int lastVisible = -1;

        /**
         * Index in sections, assigned by restoreSections and used as the request id for this
         * section's loads.
         */
        private int sectionId;

        protected abstract int getListId();

        /**
         * Overriding to return true skips the request when position 0 is the only missing item.
         */
        protected boolean shouldSkipEmptyPage() {
            return false;
        }

        /**
         * Returning null tells loadMoreIfIdle that this section started nothing, so the next
         * section gets a turn.
         */
        protected abstract NetworkRequest createRequest(int requestId,
                int startPosition, int count);

        public int getNumColumns() {
            return 1;
        }

        public boolean isHorizontal() {
            return false;
        }

        public final BookGridView getListView() {
            BookGridView listView = (BookGridView) findViewById(getListId());

            // Attaches the shared empty view again on every lookup.
            listView.setEmptyView(findViewById(R.id.empty_list_view));
            return listView;
        }

        public final BookDescAdapter getBookAdapter() {
            return (BookDescAdapter) getListView().getAdapter();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            BookDescAdapter adapter = (BookDescAdapter) view.getAdapter();

            // Reacts only when the first visible position or the visible count has changed, so
            // repeated callbacks for the same window do not retrigger loading.
            if (adapter != null && ((firstVisibleItem != firstVisible)
                    || (visibleItemCount != lastVisible))) {
                firstVisible = firstVisibleItem;
                lastVisible = visibleItemCount;
                loadMoreIfIdle();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Cover loading pauses during a fling and resumes in any other state, whether idle or
            // touch scrolling.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                getCoverLoader().setPauseWork(true);
            } else {
                getCoverLoader().setPauseWork(false);
            }
        }

        /**
         * Returns true only when a request was started for this section. For example, first
         * visible 10 and last visible 19 give a count of 10.
         */
        public boolean loadVisibleRange() {
            BookGridView list = getListView();
            int start = list.getFirstVisiblePosition();
            return loadMissingRange((BookDescAdapter) list.getAdapter(), start,
                    list.getLastVisiblePosition() - start + 1);
        }

        private boolean loadMissingRange(BookDescAdapter adapter, int start,
                int count) {
            assert pendingRequest == null;
            assert pendingStartPosition < 0;

            int end = start + count - 1;
            int missingStart = start, missingEnd = end;

            // Trims loaded items from the front. For example, start 10, count 10 with items 10–12
            // loaded gives missingStart 13.
            for (int i = start; i <= end; i++) {
                if (adapter.getItem(i) != null) {
                    missingStart = i + 1;
                } else {
                    break;
                }
            }
            // Trims loaded items from the back, stopping at missingStart. If every item is loaded,
            // missingStart becomes end + 1 and so passes missingEnd.
            for (int i = end; i >= missingStart; i--) {
                if (adapter.getItem(i) != null) {
                    missingEnd = i - 1;
                } else {
                    break;
                }
            }
            boolean result = true;

            // Nothing is missing in the visible range.
            if (missingStart > missingEnd) {
                result = false;
            } else {
                if (missingStart == 0 && missingEnd == 0
                        && shouldSkipEmptyPage()) {
                    result = false;
                } else {
                    // Only when the gap reaches the top of the visible range does it grow upward,
                    // across at most SCROLL_PRELOAD_COUNT consecutive empty positions. For
                    // example, missingStart 10 moves to 0 if items 0–9 are all empty, but stops at
                    // 6 if item 5 is loaded.
                    if (missingStart == start) {
                        int i = missingStart - 1;
                        int restart = Math.max(0, missingStart - SCROLL_PRELOAD_COUNT);
                        for (; i >= restart; i--) {
                            if (adapter.getItem(i) == null) {
                                missingStart = i;
                            } else {
                                break;
                            }
                        }
                    }
                    // Grows the same way downward, capped at getDataCount() - 1 so the request
                    // does not run past the end of the data.
                    if (missingEnd == start + count - 1) {
                        int i = missingEnd + 1;
                        int reend = Math.min(adapter.getDataCount() - 1,
                                missingEnd + SCROLL_PRELOAD_COUNT);
                        for (; i <= reend; i++) {
                            if (adapter.getItem(i) == null) {
                                missingEnd = i;
                            } else {
                                break;
                            }
                        }
                    }
                    // Recorded before the request is sent so that the reply handlers know where to
                    // place the returned books.
                    pendingStartPosition = missingStart;
                    NetworkRequest request = createRequest(sectionId,
                            pendingStartPosition, missingEnd - missingStart + 1);

                    if (request != null) {
                        assert request.getRequestId() == sectionId;
                        // onRequestStarted stores the request as pendingRequest, and
                        // loadMoreIfIdle starts nothing while that field is set.
                        onRequestStarted(request, false);
                    } else {
                        result = false;
                    }
                }
            }
            return result;
        }

        /**
         * Forgets the visible window and the pending position, detaches the catalog host and
         * empties the adapter, passing PRELOAD_COUNT to clear.
         */
        public void reset() {
            firstVisible = -1;
            lastVisible = -1;
            pendingStartPosition = -1;
            setCatalogHost((CatalogHost) null);
            getBookAdapter().clear(PRELOAD_COUNT);
        }

    }

    protected static final int ADAPTER_PAGE_SIZE = 1000;
    protected static final int PRELOAD_COUNT = 20;
    protected static final int SCROLL_PRELOAD_COUNT = 20;
    protected static final int FIRST_INDEX = 0;

    private ArrayList<Section> sections;
    /**
     * Start position of the one in-flight section request, shared by all sections.
     */
    private int pendingStartPosition = NO_REQUEST;
    /**
     * Set in onRequestStarted and set back to null in onRequestCancelled; while it is set,
     * loadMoreIfIdle does nothing.
     */
    private NetworkRequest pendingRequest;
    private boolean skipFirstResume = firstResumeDone;
    /**
     * Page-image loading and list loading each have their own callback, so they report success and
     * failure independently.
     */
    private ActivityCallback pageLoadCallback;
    private ActivityCallback loadingCallback;

    /**
     * Grid column count, computed in onCreate from the screen width.
     */
    protected int columnCount;
    /**
     * When true, the next onDataReady clears the flag and calls loadMoreIfIdle.
     */
    protected boolean needsReload = false;

    protected abstract void createSections(ArrayList<Section> sections);

    /**
     * Redraws the rows showing book rId in every section.
     */
    protected void refreshItems(int rId) {
        int numSections = sections.size();
        for (int i = 0; i < numSections; i++) {
            refreshVisibleItems(i, rId);
        }
    }

    @Override
    public void resetAllSections() {
        for (int i = 0, n = getSectionCount(); i < n; i++) {
            getSection(i).reset();
        }
    }

    protected int getSectionCount() {
        return null == sections ? 0 : sections.size();
    }

    protected Section getSection(int position) {
        return sections.get(position);
    }

    /**
     * Starts at most one request, and only when the activity is active, no request is pending and
     * the loading callback is not pending.
     */
    protected void loadMoreIfIdle() {
        if (isActive() && pendingRequest == null && !loadingCallback.isPending()) {
            loadNextSection();
        }
    }

    /**
     * Earlier sections take priority: the loop stops at the first section that starts a request.
     */
    protected void loadNextSection() {
        for (Section section : sections) {
            if (section.loadVisibleRange()) {
                return;
            }
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // Every section's adapter is told to redraw, since the data behind its items may have
        // changed.
        for (Section section : sections) {
            BookDescAdapter adapter = section.getBookAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (needsReload) {
            needsReload = false;
            loadMoreIfIdle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        int minColumnWidth = MSReaderApp.isTablet() ? res
                .getDimensionPixelSize(R.dimen.tablet_book_catalog_min_column_width) : res
                .getDimensionPixelSize(R.dimen.phone_book_catalog_min_column_width);
        int screenWidth = res.getDisplayMetrics().widthPixels;

        // For example, a 1080-pixel screen with a 300-pixel minimum column width gives 3 columns.
        // A screen narrower than one column would give 0, so the count is raised to 1.
        columnCount = screenWidth / minColumnWidth;
        if (columnCount <= 0) {
            columnCount = 1;
        }

        // The callbacks are created before the sections are set up because scroll events from the
        // lists reach loadMoreIfIdle, which reads loadingCallback.
        this.loadingCallback = new CatalogRefreshCallback(this);
        this.pageLoadCallback = new CatalogRefreshCallback(this);
        sections = new ArrayList<BookCatalogActivity.Section>();
        createSections(sections);

        // Assigns section ids and attaches adapters, restoring any saved adapter state.
        restoreSections(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached before sections is set to null, so list callbacks stop reaching
        // this activity.
        getActionView().setOnClickListener(null);

        for (int i = 0, n = sections.size(); i < n; i++) {
            Section section = sections.get(i);
            section.getListView().setOnItemClickListener(null);
            section.getListView().setOnScrollListener(null);
        }
        sections = null;
        this.pageLoadCallback = null;
        this.loadingCallback = null;

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Matches the clicked list to its section by view id; only the first matching section
        // opens the book.
        for (Section section : sections) {
            if (section.getListId() == parent.getId()) {
                openBookDetails(section.getBookAdapter().getItem(position));
                break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Consumes the long press without doing anything else; setupSection registers this
        // listener only on list_4.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation is skipped; every later resume, such as returning from
        // book details, retries loading.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            loadMoreIfIdle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int numSections = sections.size();
        for (int i = 0; i < numSections; i++) {
            Section section = sections.get(i);
            BookGridView listView = section.getListView();
            BookDescAdapter adapter = section.getBookAdapter();
            if (adapter != null) {
                // Saves a window of SCROLL_PRELOAD_COUNT items on each side of the visible
                // children. For example, first visible 30 and 12 children give a start of 10 and a
                // size of 52. Near the top firstInfo can be negative, and it is passed to
                // saveState as it is.
                int containsSize = listView.getChildCount() + 2
                        * SCROLL_PRELOAD_COUNT;
                int firstInfo = listView.getFirstVisiblePosition()
                        - SCROLL_PRELOAD_COUNT;
                Serializable saved = adapter.saveState(firstInfo, containsSize);
                if (saved != null) {
                    outState.putSerializable(ADAPTER_STATE_KEY + i, saved);
                }
            }
        }

    }

    /**
     * sectionId must be set before setupSection runs, because setupSection reads it to build the
     * bundle key.
     */
    protected void restoreSections(Bundle restoreData) {
        for (int i = 0, n = sections.size(); i < n; i++) {
            Section section = sections.get(i);
            section.sectionId = i;
            setupSection(section, restoreData);
        }

    }

    protected void setupSection(Section section, Bundle restoreData) {
        // Each setup creates a new adapter, so the restored bundle state is the only thing carried
        // over.
        BookDescAdapter adapter = new BookDescAdapter(ADAPTER_PAGE_SIZE,
                section.getNumColumns(), section.isHorizontal(), this, getCoverLoader());
        // restore the adapter state saved in onSaveInstanceState
        Serializable state;
        if (restoreData != null && null != (state = restoreData.getSerializable(ADAPTER_STATE_KEY + section.sectionId))) {
            adapter.restoreState(state);
        }
        BookGridView listView = section.getListView();
        listView.setNumColumns(columnCount);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(section);
        listView.setOnItemClickListener(this);
        // Reads the column count back from the grid after setNumColumns instead of passing
        // columnCount directly.
        adapter.setNumColumns(listView.getColumnCount());
        if (listView.getId() == R.id.list_4) {
            listView.setOnItemLongClickListener(this);
        }
    }

    @Override
    protected void onXmlRequestSucceeded(NetworkRequest request,
            Document result, String contentRange) throws ResultXmlUtils.InvalidXmlException {

        Timber.v("request succeeded " + request.getRequestId());

        // Requests with a negative id are not section requests: they skip placement and only reach
        // the base class and the loading callback.
        if (request.getRequestId() >= 0) {
            Section section = sections.get(request.getRequestId());
            int totalCount = ResultXmlUtils.getCount(result);
            BookDescAdapter adapter = section.getBookAdapter();
            BookGridView listView = section.getListView();

            ArrayList<BookDescriptorEntity> books = ResultXmlUtils.parseBookList(result);
            assert (pendingStartPosition >= 0);
            // invalidate visible position so it will be reloaded
            section.firstVisible = section.lastVisible = -1;
            // The books are placed at pendingStartPosition, the start recorded when the request
            // was built, together with the visible span from first visible to last visible + 1.
            adapter.setItems(pendingStartPosition, books, totalCount,
                    listView.getFirstVisiblePosition(),
                    listView.getLastVisiblePosition() + 1);
            pendingStartPosition = -1;
        }
        super.onXmlRequestSucceeded(request, result, contentRange);
        loadingCallback.onSuccess();
        // Tries the next missing range right away, so successive gaps and sections load one after
        // another.
        loadMoreIfIdle();
    }

    @Override
    protected void onJsonRequestSucceeded(NetworkRequest request,
            JsonElement result, String contentRange) {
        Timber.v("request succeeded " + request.getRequestId());

        if (request.getRequestId() >= 0) {
            // Same placement as the XML path, but the book list and total count come from the JSON
            // summary parser and the entity mapper.
            BookSummaryListResult listResult = BookSummaryParser
                    .parse(result);

            Section section = sections.get(request.getRequestId());
            int totalCount = listResult.getCount();
            BookDescAdapter adapter = section.getBookAdapter();
            BookGridView listView = section.getListView();

            ArrayList<BookDescriptorEntity> books = BookDescMapper
                    .toEntities(listResult.getBooks());
            assert (pendingStartPosition >= 0);
            // invalidate visible position so it will be reloaded
            section.firstVisible = section.lastVisible = -1;
            adapter.setItems(pendingStartPosition, books, totalCount,
                    listView.getFirstVisiblePosition(),
                    listView.getLastVisiblePosition() + 1);
            pendingStartPosition = -1;
        }
        super.onJsonRequestSucceeded(request, result, contentRange);
        loadingCallback.onSuccess();
        loadMoreIfIdle();
    }

    @Override
    public void onRequestStarted(NetworkRequest request, boolean useCache) {
        super.onRequestStarted(request, useCache);
        // Only one request may be outstanding at a time, which loadMoreIfIdle enforces by checking
        // pendingRequest.
        assert (pendingRequest == null);

        pendingRequest = request;
        Timber.v("starting request " + request.getRequestId());
    }

    protected void openBookDetails(BookDescriptorEntity entity) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.setClass(this, BookDetailsActivity.class);
        intent.putExtra("com.fenlerel.ubreader.intent.extra.book_desc", entity);

        // getBookTitle returns null in this class, so the title extra is added only when a
        // subclass overrides it.
        String title = getBookTitle(entity);
        if (title != null) {
            intent.putExtra("com.fenlerel.ubreader.intent.extra.title", title);
        }

        openActivity(intent);
    }

    /**
     * Does nothing while the adapter reports itself dirty. Otherwise each visible position holding
     * the book id is rebuilt by calling getView with its current child view, without notifying the
     * whole list.
     */
    protected void refreshVisibleItems(int sectionIndex, int id) {
        Section section = sections.get(sectionIndex);
        BookDescAdapter adapter = section.getBookAdapter();
        if (!adapter.isDirty()) {
            BookGridView listView = section.getListView();

            int firstVisible = listView.getFirstVisiblePosition();
            int lastVisible = listView.getLastVisiblePosition();
            // The child index is the position minus the first visible position; for example,
            // position 25 with first visible 20 uses child 5.
            for (int i = firstVisible; i <= lastVisible; i++) {
                BookDescriptorEntity descriptor = adapter.getItem(i);
                if (descriptor != null) {
                    if (descriptor.getBookId() == id) {
                        // refresh only
                        adapter.getView(i,
                                listView.getChildAt(i - firstVisible),
                                listView);

                    }
                }
            }
        }
    }

    protected String getBookTitle(BookDescriptorEntity entity) {
        return null;
    }

    @Override
    protected void handleClick(View view) {
        switch (view.getId()) {
        case R.id.list_item:
            for (Section section : sections) {
                // getPositionForView returns -1 for views outside that list, so the loop finds the
                // section that owns the clicked item.
                int index = section.getListView().getPositionForView(view);
                if (index != -1) {
                    BookDescriptorEntity entity = section.getBookAdapter()
                            .getItem(index);
                    if (entity != null) {
                        openBookDetails(entity);
                    }
                    break;
                }
            }
            break;
        default:
            super.handleClick(view);
        }
    }

    @Override
    public void onBookResult(ResultXmlUtils.BookInfoParseListener result, boolean success,
            String message) {
        super.onBookResult(result, success, message);
        // After the base handling, the rows showing the result's book are redrawn in every
        // section.
        refreshItems(result.getBookId());
    }

    @Override
    protected void onRequestFailed(NetworkRequest request, Exception error) {
        Timber.v("request failed" + request.getRequestId());

        if (request.getRequestId() >= 0) {
            // A failed section request frees the pending position so that the range can be
            // requested again later.
            pendingStartPosition = -1;
        }
        super.onRequestFailed(request, error);
        // Unlike the success handlers, failure does not call loadMoreIfIdle directly.
        loadingCallback.onFailure();
    }

    @Override
    protected void onRequestCancelled(BaseRequest request) {
        super.onRequestCancelled(request);
        assert (pendingRequest == request);

        pendingRequest = null;
    }

    @Override
    public void onBookStateChanged(LoadListener caller, int bookId) {
        refreshItems(bookId);
    }

    @Override
    public void onDownloadComplete(LoadListener caller, int bookId) {
        refreshItems(bookId);
    }

    @Override
    public void onPageLoaded(LoadListener sender, int id) {
        // a page was loaded so we need to reload visible ones
        refreshItems(id);
        // Page-load success and failure go to their own callback, kept separate from list loading.
        pageLoadCallback.onSuccess();
    }

    @Override
    public void onPageLoadFailed(LoadListener sender, int id) {
        pageLoadCallback.onFailure();
    }

}
