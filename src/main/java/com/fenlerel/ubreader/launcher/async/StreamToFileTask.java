package com.fenlerel.ubreader.launcher.async;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.fenlerel.ubreader.launcher.network.DownloadService;

import java.io.InputStream;

import timber.log.Timber;

@SuppressLint("NewApi")
public class StreamToFileTask extends FileWriteTask {
    private static final String TAG2 = "Error in " + StreamToFileTask.class.getSimpleName();

    private final InputStream input;
    private final int id;
    private final DownloadService.DownloadListener listener;

    public StreamToFileTask(final InputStream input, final int id, final DownloadService.DownloadListener listener) {
        this.input = input;
        this.id = id;
        this.listener = listener;
    }

    /**
     * Tries the first column of the uri's own row, then the attachment list of the parent uri.
     * Returns null if both fail.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {
        String name = queryDisplayName(resolver, uri);
        if (name == null) {
            // attempt to find an attachment name within content uri
            name = queryAttachmentName(resolver, uri);
        }
        return name;
    }

    /**
     * attempt to read the first column of the first row captured from {@link
     * ContentResolver#query(Uri, String[], String, String[], String)}
     *
     * @param resolver - used to query the uri
     * @param uri - to detect the display name
     * @return the detected name
     */
    private static String queryDisplayName(ContentResolver resolver, Uri uri) {
        String name = null;

        try {
            // Any failure from the provider is logged and yields null instead of propagating.
            final Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            Timber.e(t, TAG2);
        }

        return name;
    }

    /**
     * attempt to extract the attachment name from the parent uri's data captured from {@link
     * ContentResolver#query(Uri, String[], String, String[], String)}, looking in the columns whose
     * names include "attachment"
     *
     * @param resolver - used to query the uri
     * @param uri - to detect the display name
     * @return the detected name
     */
    private static String queryAttachmentName(ContentResolver resolver, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            final String uriName = uri.toString();
            final int pos = uriName.indexOf("attachments/");
            if (pos == -1) {
                //not an attachment uri
                return null;
            }

            final Uri parentUri = Uri.parse(uriName.substring(0, pos - 1));
            final String attachmentId;
            final int nextPipe = uriName.indexOf('/', pos + 12);
            if (nextPipe != -1) {
                attachmentId = uriName.substring(pos + 12, nextPipe);
            } else {
                attachmentId = uriName.substring(pos + 12, uriName.length());
            }

            cursor = resolver.query(parentUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int columnCount = cursor.getColumnCount();
                    int i = 0;
                    boolean found = false;
                    // Checks only columns whose lowercased name contains "attachment", until one
                    // holds the id followed by '|'. The name is the text after that '|' up to the
                    // next '|' or the end; for example, "3|report.pdf|..." with id 3 gives
                    // report.pdf.
                    while (!found && i < columnCount) {
                        if (!cursor.getColumnName(i).toLowerCase().contains("attachment")) {
                            i++;
                            continue;
                        }

                        final String info = cursor.getString(i);
                        int startPos = info.indexOf(attachmentId + '|');
                        while (startPos > 0 && Character.isLetterOrDigit(info.charAt(startPos - 1)))
                            startPos = info.indexOf(attachmentId + '|', startPos + 1);
                        if (startPos != -1) {
                            found = true;
                            final int nextMark = info.indexOf('|', startPos + attachmentId.length() + 1);
                            name = info.substring(startPos + attachmentId.length() + 1,
                                    nextMark != -1 ? nextMark : info.length());
                        } else {
                            i++;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Timber.e(t, TAG2);
        } finally {
            // Closed here so that an exception while reading columns still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Runs through the handler, so a cancel that arrives after the write finished still suppresses
     * the callback.
     */
    private void notifyFinished() {
        final DownloadService.DownloadListener listener = this.listener;
        if (!isCancelled() && listener != null)
            listener.onDownloadFinished(id);
    }

    /**
     * Authorities containing "gmail" use the attachment-aware lookup, and all others query only
     * DISPLAY_NAME. May return null.
     */
    public static String getDisplayName(ContentResolver resolver, Uri uri) {
        String name;
        final String authority = uri.getAuthority();
        if (authority != null && authority.contains("gmail")) {
            // attempt to extract name from possible attachment
            name = queryName(resolver, uri);
        } else {
            //default search the display name
            name = queryDisplayNameColumn(resolver, uri);
        }
        return name;
    }

    /**
     * attempt to extract the {@link OpenableColumns#DISPLAY_NAME} column data captured from {@link
     * ContentResolver#query(Uri, String[], String, String[], String)}
     *
     * @param resolver - used to query the uri
     * @param uri - to detect the display name
     * @return the detected name
     */
    private static String queryDisplayNameColumn(ContentResolver resolver, Uri uri) {
        String name = null;
        try {
            final Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst())
                        name = cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            Timber.e(t, TAG2);
        }
        return name;
    }

    @Override
    protected void doInBackground() throws Exception {
        try {
            // The total for progress comes from input.available(), which InputStream defines as an
            // estimate of the bytes readable without blocking.
            writeStream(input, input.available());
            // A cancelled write leaves a partial file, so it is deleted and the listener is not
            // told.
            if (isCancelled())
                outputFile.delete();
            else
                post(this::notifyFinished);
        } catch (Exception ex) {
            // On error the partial file is removed and onFailure runs directly on this background
            // thread. The exception is not rethrown, so runTask posts no second failure.
            outputFile.delete();
            onFailure(ex);
        } finally {
            // This task owns the stream and closes it whatever the outcome.
            input.close();
        }
    }

    @Override
    protected void onFailure(final Exception e) {
        if (listener != null)
            listener.onDownloadFailed(id);
    }

    @Override
    protected void onProgress(final int progress, final int total) {
        if (listener != null)
            listener.onDownloadProgress(id, progress, total);
    }
}
