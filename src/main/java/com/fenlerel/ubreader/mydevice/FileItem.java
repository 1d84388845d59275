/*
 * Describes one entry in the device file browser, whether a file, a folder or a storage root, and
 * hands back the Intent that opens it through IntentConsumer.
 */
package com.fenlerel.ubreader.mydevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public interface FileItem {
    String getUri();
    boolean isDirectory();
    Drawable getIconDrawable();
    String getSearchName();
    String getMimeType();

    void open(Activity activity, IntentConsumer callback);

    String getDisplayName();
    CharSequence getDescription();

    String getFileName();
    int getIcon();
    String getPath();
    long getLastModified();
    long getSize();

    interface IntentConsumer {
        void onIntentReady(Intent intent);
        void onError(Throwable e);
    }
}
