package com.fenlerel.ubreader.launcher.adapter;

import com.fenlerel.ubreader.launcher.LoadListener;

/**
 * Paged book lists: their {@link Listener} hears of a loaded or failed page.
 */
public interface PagingAdapter {

    interface Listener {
        void onPageLoaded(LoadListener sender, int id);

        void onPageLoadFailed(LoadListener sender, int id);

        /** Empties every list so that it loads again. */
        void resetAllSections();
    }
}
