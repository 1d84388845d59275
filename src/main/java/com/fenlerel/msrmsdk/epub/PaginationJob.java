package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.LayoutListener;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.epub.layout.LayoutCache;
import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.epub.layout.LayoutPagination;
import com.fenlerel.msrmsdk.jobs.Job;

/**
 * Counts the pages of the open book in the background (a low-priority job): from the last page
 * known, each next page's location is added to the pagination and reported, until the book's end;
 * then the pagination is marked whole. A pause holds it between pages; an abort stops it.
 */
public class PaginationJob extends Job {
    private final EPUBEngine engine;
    private final EPUBBook book;
    private final LayoutConfig config;
    private final LayoutListener listener;

    PaginationJob(EPUBEngine engine, EPUBBook book, LayoutConfig config, LayoutListener listener) {
        super(listener, 16);
        this.engine = engine;
        this.book = book;
        this.config = config;
        this.listener = listener;
    }

    @Override
    protected void doJob() throws Exception {
        LayoutPagination pagination = book.getLayout(config.layoutType).getPagination(config._textSettings, config._margins);
        if (pagination == null || pagination.isPaginated())
            return;
        Location end = book.getEndLocation();
        Location page = pagination.getLastLocation();
        while (!isAborted()) {
            waitIfPaused();
            Location next = engine.native_nextPageLocation(page);
            if (!next.isValidLocation() || !page.lessThan(next) || !next.lessThan(end))
                break;
            pagination.addLocation(next);
            page = next;
            if (listener != null)
                listener.onPageAdded(pagination.getPageCount());
        }
        if (!isAborted())
            LayoutCache.getInstance().store(pagination.getId(), pagination.getLocations(), true);
    }
}
