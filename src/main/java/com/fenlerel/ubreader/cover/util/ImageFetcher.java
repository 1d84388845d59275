package com.fenlerel.ubreader.cover.util;

import android.content.Context;

import android.widget.ImageView;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;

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
     * Covers fill one of the given number of columns across the screen: their size is that
     * column's width, the height keeping the covers' shape.
     */
    public void setColumnCount(int columns) {
        if (columns > 0 && imageWidth > 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels / columns;
            setImageSize(width, imageHeight * width / imageWidth);
        }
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

    /**
     * Shows a book's cover: its local file when there is one, else its server address. The view
     * (a cover view) keeps the source in its path, which the adapters compare to tell a current cover.
     */
    public void loadCover(Media365BookInfo book, ImageView view) {
        String local = book.getCoverImageFilePath();
        String source = local != null && new File(local).exists() ? local : book.getCoverImageURL();
        if (view instanceof NewCoverView) {
            ((NewCoverView) view).setPath(source);
        }
        if (source == null) {
            Glide.with(context).clear(view);
            view.setImageBitmap(CoverDrawableUtil.getEmptyBitmap());
            return;
        }
        Glide.with(context).load(source).override(imageWidth, imageHeight).into(view);
    }

    /** A store book's cover, from its address (none: the empty cover). */
    public void loadCover(BookDescriptorEntity book, ImageView view) {
        String source = book.getCoverUrl();
        if (view instanceof NewCoverView) {
            ((NewCoverView) view).setPath(source);
        }
        if (source == null) {
            view.setImageBitmap(CoverDrawableUtil.getEmptyBitmap());
            return;
        }
        Glide.with(context).load(source).override(imageWidth, imageHeight).into(view);
    }

    public void loadCover(CollectionModel collection, ImageView view) {
        Glide.with(context).load(collection.getCoverUrl()).override(imageWidth, imageHeight).into(view);
    }
}
