/*
 * FileItem for a top-level storage entry, such as the book folder, primary storage or a mounted
 * volume. FileListing supplies its fixed path, label, icon and description. It always reports
 * being a directory and returns 0 for size and timestamp. Opening checks that primary storage is
 * still mounted, then targets FileBrowserFragment with the root's file URI.
 */
package com.fenlerel.ubreader.mydevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

public class StorageRootItem implements FileItem {

    private final String path;
    private final String name;
    private final int icon;
    private final CharSequence description;

    StorageRootItem(String path, String name, int icon, CharSequence desc) {
        this.path = path;
        this.name = name;
        this.icon = icon;
        this.description = desc;
    }

    @Override
    public String getUri() {
        return FileListing.FILE_URI_PREFIX + Uri.encode(path, "/");
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public Drawable getIconDrawable() {
        return null;
    }

    @Override
    public String getSearchName() {
        // Searches by the display label, count suffix included, not by the path.
        return getFileName().toLowerCase();
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public void open(Activity activity, IntentConsumer callback) {
        String extRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String extState = Environment.getExternalStorageState();
        // Only the primary storage root is checked, case-insensitively. The book folder and other
        // volumes always get an intent.
        if (extRoot.equalsIgnoreCase(path) && !extState.equals(Environment.MEDIA_MOUNTED) && !extState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            callback.onError(new SDCardMissingException());
        } else {
            final Uri uri = Uri.parse(this.getUri());
            // Explicit intent naming FileBrowserFragment as its component and carrying the encoded
            // root URI.
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri, activity, FileBrowserFragment.class);
            callback.onIntentReady(intent);
        }
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public CharSequence getDescription() {
        return description;
    }

    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public long getSize() {
        return 0;
    }
}
