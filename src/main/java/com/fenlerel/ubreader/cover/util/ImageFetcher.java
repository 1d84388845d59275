package com.fenlerel.ubreader.cover.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Fetches book covers at one size for the launcher's lists and keeps them in a disk cache; Glide
 * does the loading. Loads wait while work is paused.
 */
public class ImageFetcher {
    private final Context context;
    private int imageWidth;
    private int imageHeight;
    private File diskCacheDir;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.context = context.getApplicationContext();
        setImageSize(imageWidth, imageHeight);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Keeps fetched covers in the folder that the params name, made if missing.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCacheConfig.DiskCacheParams params) {
        diskCacheDir = params.diskCacheDir;
        diskCacheDir.mkdirs();
    }

    public void setPauseWork(boolean pause) {
        if (pause)
            Glide.with(context).pauseRequests();
        else
            Glide.with(context).resumeRequests();
    }

    /**
     * Lets go of the covers held in memory; the disk cache stays for the next holder.
     */
    public void closeCache() {
        Glide.get(context).clearMemory();
    }

    /**
     * Ends this fetcher's work: paused loads are let go.
     */
    public void close() {
        Glide.with(context).resumeRequests();
    }
}
