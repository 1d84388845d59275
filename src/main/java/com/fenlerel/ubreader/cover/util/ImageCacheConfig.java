package com.fenlerel.ubreader.cover.util;

import android.content.Context;

import java.io.File;

/**
 * Where an {@link ImageFetcher} keeps the images it has fetched.
 */
public class ImageCacheConfig {

    /**
     * A folder of its own, named uniqueName, in the app's cache folder.
     */
    public static class DiskCacheParams {
        final File diskCacheDir;

        public DiskCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }
    }
}
