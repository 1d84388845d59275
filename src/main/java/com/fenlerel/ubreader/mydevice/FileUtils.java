/*
 * Static helpers for file and stream work on external storage: copying and moving files, comparing
 * URIs and paths, checking storage state and re-encoding an image stream as PNG. Path comparisons
 * treat paths under the primary external storage root as case-insensitive, and that root is read
 * from Environment on each call. CountingOutputStream wraps a destination stream so
 * compressBitmapToPng can report how many bytes it wrote.
 */
package com.fenlerel.ubreader.mydevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

class FileUtils {

    private final static String TAG = "Error in " + FileUtils.class.getSimpleName();

    /**
     * Returns the number of PNG bytes written, or 0 when the source does not decode as a bitmap.
     * Neither stream is closed here; the caller owns both. PNG is lossless, so Bitmap.compress
     * ignores the quality argument of 0.
     */
    public static int compressBitmapToPng(final InputStream sourceStream, final OutputStream destStream) {
        final Bitmap bitmap = BitmapFactory.decodeStream(sourceStream);
        if (bitmap == null) {
            return 0;
        }
        CountingOutputStream countingStream = new CountingOutputStream(destStream);

        bitmap.compress(Bitmap.CompressFormat.PNG, 0, countingStream);
        // Frees the pixel memory at once, since the bitmap is not used after encoding.
        bitmap.recycle();

        return countingStream.getCount();
    }

    /**
     * The try-with-resources block closes both streams even when a read or write fails. An
     * existing destination is overwritten.
     */
    private static void copyFile(final File sourceFile, final File destFile) throws IOException {
        try (FileInputStream inStream = new FileInputStream(sourceFile);
             FileOutputStream outStream = new FileOutputStream(destFile)) {
            final byte[] buff = new byte[8196];
            int bytesRead;
            while ((bytesRead = inStream.read(buff)) >= 0) {
                outStream.write(buff, 0, bytesRead);
            }
            outStream.flush();
        }
    }

    /**
     * Copies to end of stream in 8 KiB chunks but neither flushes nor closes either stream; the
     * caller does both.
     */
    public static void copyStream(final InputStream source, final OutputStream target) throws IOException {
        final int bufSize = 8*1024;

        byte[] buf = new byte[bufSize];
        while (true) {
            int count = source.read(buf);
            if (count == -1) {
                break;
            }
            target.write(buf, 0, count);
        }
    }

    /**
     * Deletes children depth-first, then the folder itself. Because of &&, the first failed child
     * stops any further deletes and the folder is kept. Any Throwable, such as one from a null
     * listing, turns into false.
     */
    private static boolean deleteRecursively(final File file) {
        try {
            boolean resultOk = true;
            if (file.isDirectory()) {
                for (File child: file.listFiles()) {
                    resultOk = resultOk && deleteRecursively(child);
                }
            }
            if (resultOk && file.delete()) {
                return true;
            }
        }
        catch (Throwable e) {
            // ignored
        }
        return false;
    }

    /**
     * Two file URIs are compared by path through arePathsEqual. Any other pair, including a file
     * URI against another scheme, falls back to Uri.equals.
     */
    public static boolean areUrisEqual(final Uri uri1, final Uri uri2) {
        if (uri1 == uri2) {
            return true;
        } else if (uri1 == null || uri2 == null) {
            return false;
        } else if (isFileUri(uri1) && isFileUri(uri2)) {
            return arePathsEqual(uri1.getPath(), uri2.getPath());
        }
        return uri1.equals(uri2);
    }

    private static boolean arePathsEqual(final String path1, final String path2) {
        if (path1 == path2) {
            return true;
        } else if (path1 == null || path2 == null) {
            return false;
        }
        final String extRoot = getExternalStorageRoot();
        // Both paths must lie under the root for the case-insensitive match, so
        // /storage/emulated/0/Books/A.epub equals /storage/emulated/0/books/a.epub. Paths
        // elsewhere must match exactly.
        if (path1.startsWith(extRoot) && path2.startsWith(extRoot)) {
            return path1.equalsIgnoreCase(path2);
        }
        return path1.equals(path2);
    }

    /**
     * Gets the base "Android/data/..." directory of this app on external storage.
     */
    public static File getAppExternalFilesDir(final Context context) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/files");
    }

    private static String getExternalStorageRoot() {
        String baseDir = Environment.getExternalStorageDirectory().getPath();
        // The trailing slash keeps a root such as /storage/emulated/0 from matching a sibling like
        // /storage/emulated/01.
        return baseDir.endsWith("/") ? baseDir : baseDir + "/";
    }

    private static boolean isFileUri(final Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * @return Indicates if given path is within the android primary external storage area
     */
    public static boolean isOnExternalStorage(final String path) {
        String extPath = Environment.getExternalStorageDirectory().getPath();
        // Removes a trailing slash so that both the root itself and paths below it match by
        // prefix.
        final int trailingSlash = extPath.endsWith("/") ? 1 : 0;
        if (trailingSlash != 0) {
            extPath = extPath.substring(0, extPath.length() - 1);
        }
        return path.startsWith(extPath);
    }

    public static boolean isReadOnly(final Uri uri) {
        try {
            final File file = new File(uri.getPath());
            // A missing file also reports not writable, so it counts as read-only.
            return !file.canWrite();
        } catch (SecurityException e) {
            Timber.e(e, TAG);
            // When access is denied, the URI is reported as writable.
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    public static void moveFile(final File from, final File to) throws IOException {
        // renameTo can fail, for example across file systems. The copy fallback then leaves the
        // source file in place.
        if (!from.renameTo(to)) {
            copyFile(from, to);
        }
    }

    /**
     * Forwards every write and adds to the tally only after the wrapped write returns, so a write
     * that throws is not counted.
     */
    static class CountingOutputStream extends OutputStream {
        final OutputStream out;
        int count = 0;

        CountingOutputStream(final OutputStream out) {
            this.out = out;
        }

        int getCount() {
            return count;
        }

        @Override
        public void close() throws IOException {
            out.close();
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            count += 1;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            out.write(buffer, offset, count);
            // The parameter shadows the field, hence this.count.
            this.count += count;
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            out.write(buffer);
            count += buffer.length;
        }
    }
}
