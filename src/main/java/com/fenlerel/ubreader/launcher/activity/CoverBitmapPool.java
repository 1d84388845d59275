/*
 * Reference-counted pool of cover image loaders. createValue builds an ImageFetcher through the
 * application context, sized from two dimension resources. releaseValue closes a fetcher when the
 * ReferenceCountPool base class lets it go.
 */
package com.fenlerel.ubreader.launcher.activity;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.cover.util.ImageFetcher;
import com.fenlerel.ubreader.launcher.refcount.ReferenceCountPool;
import com.fenlerel.ubreader_west.R;

public class CoverBitmapPool extends ReferenceCountPool<ImageFetcher> {
    private int toPixels(float dips) {
        return (int) (dips * (MSReaderApp.getAppContext().getResources().getDisplayMetrics()).density + 0.5F);
    }

    @Override
    protected ImageFetcher createValue() {
        // getDimensionPixelSize converts the dimension resources to whole pixels for the current
        // display. The fetcher is therefore sized in pixels, not dips.
        int height = MSReaderApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_market_view_image_height);
        int width = MSReaderApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_market_view_image_widht);
        return new ImageFetcher(MSReaderApp.getAppContext(), width, height);
    }

    @Override
    protected void releaseValue(ImageFetcher obj) {
        obj.close();
    }
}
