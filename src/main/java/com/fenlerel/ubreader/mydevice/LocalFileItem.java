/*
 * FileItem backed by a java.io.File on local storage, created by FileListing for folder contents.
 * The search key and optional label are fixed at construction. The date description is computed on
 * first use and then cached. Directory state, size and timestamps are read from disk on every
 * call. Opening builds an Intent whose openAction extra tells the receiver whether to browse or
 * read, and passes it to the callback synchronously.
 */
package com.fenlerel.ubreader.mydevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenrebex.files.FileType;
import com.fenlerel.ubreader.util.FileTypeIcons;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class LocalFileItem implements FileItem {
    private final File file;
    private final FileType fileType;
    private final String lowerCaseName;

    private String displayName;
    private String description;

    /**
     * Key and values of the Intent extra that separates browsing a folder from reading a document.
     */
    static final String OPEN_ACTION_EXTRA = "openAction";
    static final int ACTION_BROWSE = 10;
    private static final int ACTION_READ = 11;

    LocalFileItem(File file, FileType type) {
        this.file = file;
        this.fileType = type;
        this.lowerCaseName = file.getName().toLowerCase();
    }

    private static Intent createOpenIntent(Uri uri, String mimeType) {
        // The type is resolved from the extension string that getMimeType returns. A document type
        // gives ACTION_READ; anything else, null included, gives ACTION_BROWSE.
        final int action = FileType.isAnyDocument(FileType.fromExtension(mimeType)) ? ACTION_READ : ACTION_BROWSE;
        Intent intent = new Intent(Intent.ACTION_MAIN, uri);
        intent.putExtra(OPEN_ACTION_EXTRA, action);
        return intent;
    }

    @Override
    public String getUri() {
        final String path = file.getAbsolutePath();
        // Slashes stay literal while other reserved characters are percent-encoded, so /sdcard/My
        // Book.epub becomes /sdcard/My%20Book.epub after the prefix.
        return FileListing.FILE_URI_PREFIX + Uri.encode(path, "/");
    }

    @Override
    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    @Override
    public Drawable getIconDrawable() {
        return null;
    }

    @Override
    public String getSearchName() {
        return lowerCaseName;
    }

    @Override
    public String getMimeType() {
        // Returns the FileType extension, not a MIME string, and null for directories and unknown
        // types.
        return this.isDirectory() ? null : (fileType != null) ? fileType.getExtension() : null;
    }

    @Override
    public void open(Activity activity, IntentConsumer callback) {
        Uri uri = Uri.fromFile(file);
        Intent intent;
        if (isDirectory()) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(OPEN_ACTION_EXTRA, ACTION_BROWSE);
        } else {
            final String mimeType = this.getMimeType();
            intent = createOpenIntent(uri, mimeType);
        }

        // onError is never called from here.
        callback.onIntentReady(intent);
    }

    @Override
    public String getDisplayName() {
        return (displayName != null) ? displayName : file.getName();
    }

    @Override
    public CharSequence getDescription() {
        if (description == null) {
            long lastModified = file.lastModified();
            // Formatted in the default locale's date-time style. A missing file reports time 0,
            // which formats as the epoch.
            description = DateFormat.getDateTimeInstance().format(new Date(lastModified));
        }
        return description;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public int getIcon() {
        return isDirectory() ? R.drawable.ic_folder_vector : FileTypeIcons.Companion.getIconResId(fileType);
    }

    @Override
    public String getPath() {
        String result = null;
        try {
            // The canonical form resolves symlinks and relative parts, which matters because
            // addSdCardRoots matches volume paths against this value. On IOException the absolute
            // path is used instead.
            result = file.getCanonicalPath();
        }
        catch (IOException e) {
            // ignored
        }
        return (result != null) ? result : file.getAbsolutePath();
    }

    @Override
    public long getLastModified() {
        return file.lastModified();
    }

    @Override
    public long getSize() {
        return isDirectory() ? 0 : file.length();
    }

    /**
     * Used for folders whose label carries a count suffix. A null displayName falls back to the
     * file name.
     */
    LocalFileItem(File file, String displayName, FileType type) {
        this(file, type);
        this.displayName = displayName;
    }
}
