/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.library;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The device's display as the renderer sees it. */
public final class ZLibrary {
    private static final ZLibrary INSTANCE = new ZLibrary();

    public static ZLibrary Instance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getDisplayDpi() {
        return metrics().densityDpi;
    }

    public int getWidthInPixels() {
        return metrics().widthPixels;
    }

    public int getHeightInPixels() {
        return metrics().heightPixels;
    }
}
