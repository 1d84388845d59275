package com.fenlerel.ubreader.launcher.service;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * A book file downloaded from a link opened from outside the app: where it came from, the name to
 * show and the local file. Travels as a serializable extra to Notificator, so the origin is kept
 * as a string.
 */
public class ExternalBookDownloadEntry implements Serializable {
    private final String originUri;
    private final String displayName;
    private final File file;

    public ExternalBookDownloadEntry(Uri originUri, String displayName, File file) {
        this.originUri = originUri == null ? null : originUri.toString();
        this.displayName = displayName;
        this.file = file;
    }

    public Uri getOriginUri() {
        return originUri == null ? null : Uri.parse(originUri);
    }

    public String getDisplayName() {
        return displayName;
    }

    public File getFile() {
        return file;
    }
}
