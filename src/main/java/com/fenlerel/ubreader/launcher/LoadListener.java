package com.fenlerel.ubreader.launcher;

import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;

/**
 * What loads the older store's books for a screen; its {@link ResultListener} hears the outcome.
 */
public interface LoadListener {

    /** Told of a book the store answered about, and of a book's state or download. */
    void removeListener(ResultListener listener);

    /** Stops loading; nothing is told after it. */
    void destroy();

    interface ResultListener {
        void onResultReceived(ResultXmlUtils.BookInfoParseListener book, boolean found, String password);

        void onBookStateChanged(LoadListener caller, int bookId);

        void onDownloadComplete(LoadListener caller, int bookId);
    }
}
