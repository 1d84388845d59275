/*
 * Loads the file items for one Uri on a background thread. A file-scheme Uri is listed as a
 * directory through FileListing.listFiles2 with a FileIndexStore. A root-scheme Uri gives the root
 * items, or the basic root set when forSave is true. The result or the error caught is passed to
 * the LoadListener on the UI thread, and cancelling the dialog this task is attached to cancels
 * the load, which is reported through onLoadCancelled.
 */
package com.fenlerel.ubreader.mydevice;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.search.FileIndexStore;

import java.lang.ref.WeakReference;

import com.zenrebex.reader.datasources.db.old.DbConnectionHolder;

class VolumeLoadTask extends AsyncTask<Uri, Integer, FileItem[]> implements DialogInterface.OnCancelListener {
    static public interface LoadListener {
        void onLoadSucceeded(VolumeLoadTask loadTask, FileItem[] children);

        void onLoadFailed(VolumeLoadTask loadTask, Throwable error);

        void onLoadCancelled(VolumeLoadTask loadTask);
    }

    /**
     * Held weakly, so a loading task does not keep the context alive; root loading gives null once
     * it is gone.
     */
    final private WeakReference<Context> contextRef;

    /**
     * Set on the background thread and read in onPostExecute; if it is non-null, the listener gets
     * a failure instead of a result.
     */
    private Throwable error = null;
    final private LoadListener listener;
    final private boolean forSave;

    private final FileIndexStore fileSearcher;

    VolumeLoadTask(Context context, boolean forSave, LoadListener listener) {
        contextRef = new WeakReference<Context>(context);
        this.listener = listener;
        this.forSave = forSave;
        fileSearcher = new FileIndexStore(DbConnectionHolder.getInstance());
    }

    private FileItem[] loadFromFile(Uri uri) {
        String path = uri.getPath();
        return FileListing.listFiles2(fileSearcher, path);
    }

    private FileItem[] loadFromRoot() {
        Context context = contextRef.get();
        if (context != null) {
            if (forSave) {
                return FileListing.getBasicRootItems(context, fileSearcher);
            } else {
                return FileListing.getRootItems(context, fileSearcher);
            }
        }
        return null;
    }

    @Override
    protected FileItem[] doInBackground(Uri... uris) {
        try {
            // Only the first Uri is used. Any other scheme returns null, which is reported as
            // success with null children.
            Uri uri = uris[0];
            String scheme = uri.getScheme();
            if (Scheme.FILE.matches(scheme)) {
                return loadFromFile(uri);
            }
            if (Scheme.ROOT.matches(scheme)) {
                return loadFromRoot();
            }
        } catch (Throwable e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(FileItem[] result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (error != null) {
                listener.onLoadFailed(this, error);
            } else {
                // children may be null when the context is gone or the scheme is not handled.
                listener.onLoadSucceeded(this, result);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling with interruption means onPostExecute does not run; onCancelled does instead.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onLoadCancelled(this);
        }
    }
}
