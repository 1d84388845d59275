/*
 * Gathers static helpers for book storage: fixed folders on the primary external storage, file
 * checks and copying, switches by Android version, and conversion between file paths and
 * external-storage document URIs. documentId and getPathFromUri are the two directions of one
 * mapping. A path under the primary storage becomes "primary:<relative path>", and a path under
 * /storage/<volume>/ becomes "<volume>:<relative path>". The picker intents use this mapping to
 * open at a book's folder or file. getPersistedUri uses it to turn a path into a URI the user has
 * already granted.
 */
package com.fenlerel.ubreader.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its books on the device, and the storage-access rules of the Android
 * version it runs on (scoped storage from Android 10: files outside the app's folders are reached
 * through the document pickers and persisted URI permissions).
 */
public final class StorageUtils {

    /**
     * Volume name the external-storage provider uses in document ids for the primary storage;
     * getPathFromUri compares it ignoring case.
     */
    private static final String PRIMARY_VOLUME = "primary";
    /**
     * Authority of Android's external-storage documents provider; only its URIs are turned into
     * paths.
     */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    /** The app's folder on the primary external storage, ending with a separator. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/UBReader/";
    /** The folder under which the books folder lies, ending with a separator. */
    public static final String BOOKS_ROOT = ROOT_PATH;

    private StorageUtils() {
    }

    public static String getStoragePath() {
        return ROOT_PATH;
    }

    public static File getBooksDirectory() throws IOException {
        File books = new File(BOOKS_ROOT, "books");
        // An existing folder passes without mkdirs. A folder that cannot be created is reported as
        // an IOException rather than returned missing.
        if (!books.isDirectory() && !books.mkdirs()) {
            throw new IOException("Cannot create " + books);
        }
        return books;
    }

    @Nullable
    public static File getDefaultStorageDirectory() {
        File dir = Environment.getExternalStorageDirectory();
        // Null when the storage path is not a directory, for example when the storage is not
        // mounted.
        return dir != null && dir.isDirectory() ? dir : null;
    }

    public static boolean fileExists(@Nullable String path) {
        return path != null && new File(path).isFile();
    }

    /** The file name without folder and extension. */
    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot whole: ".hidden" stays ".hidden",
        // while "book.tar.epub" becomes "book.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean copyFile(File from, File to) {
        File parent = to.getParentFile();
        // Missing parent folders of the target are created first; if that fails, false is returned
        // before any file is opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KiB chunks until read reports end of file. Any IOException during the
            // copy returns false.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isPrimaryStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /** True for a file on the device's external storage (the primary volume or a card). */
    public static boolean isExternalSdPath(@Nullable String path) {
        if (path == null) {
            return false;
        }
        File storage = Environment.getExternalStorageDirectory();
        // The match is by prefix only, so any path under /storage/ or /mnt/ counts, whether or not
        // it is on the primary volume.
        return path.startsWith(storage.getPath()) || path.startsWith("/storage/") || path.startsWith("/mnt/");
    }

    public static boolean isScopedStorage() {
        // Q is Android 10, the first version with scoped storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isStoragePermissionNotNeeded() {
        return isScopedStorage();
    }

    public static boolean hasStorageAccess() {
        // R is Android 11; isExternalStorageManager reports whether all-files access was granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }

    public static boolean shouldCopyToAppStorage() {
        return isScopedStorage();
    }

    public static boolean shouldCopyToInternalStorage() {
        return isScopedStorage();
    }

    public static boolean isPersistableAccessGranted() {
        // KitKat (API 19) is the first version whose document URIs can keep persisted permissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True when the user has to pick the book's file itself: its folder is the storage root or the
     * Download folder, to which Android 11 grants no folder access.
     */
    public static boolean needsFileAccess(Context context, String path) {
        File parent = new File(path).getParentFile();
        File root = Environment.getExternalStorageDirectory();
        // With root "/storage/emulated/0", "/storage/emulated/0/Download/a.epub" gives true and
        // "/storage/emulated/0/Books/a.epub" gives false. A file on a card such as
        // "/storage/<volume>/a.epub" gives true, since it lies outside root.
        return parent == null || parent.equals(root)
                || parent.equals(new File(root, Environment.DIRECTORY_DOWNLOADS))
                || !parent.getPath().startsWith(root.getPath());
    }

    public static Intent createFileIntent(Context context, boolean allowMultiple) {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
    }

    @Nullable
    public static Intent createFolderPickerIntent(Context context, @Nullable Media365BookInfo book) {
        // The grant flags let the picked tree's permission be persisted, so getPersistedUri can
        // find it later.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (book != null && book.getLocalBookPath() != null) {
            // EXTRA_INITIAL_URI asks the picker to open at the book's folder, given as an
            // external-storage document URI.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentUri(new File(book.getLocalBookPath()).getParent()));
        }
        return intent;
    }

    public static Intent createFilePickerIntent(Context context, Media365BookInfo book) {
        Intent intent = createFileIntent(context, false)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (book.getLocalBookPath() != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentUri(book.getLocalBookPath()));
        }
        return intent;
    }

    /** The document URI of the file at path under a folder or file the user has granted access to, or null. */
    @Nullable
    public static Uri getPersistedUri(Context context, @Nullable String path) {
        if (path == null) {
            return null;
        }
        // Each persisted grant is mapped back to a path. Grants from other providers, or without
        // read access, are skipped.
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri granted = permission.getUri();
            String grantedPath = getPathFromUri(context, granted);
            if (grantedPath == null || !permission.isReadPermission()) {
                continue;
            }
            // An exact match returns the granted URI itself, whether the grant was for the file or
            // for a tree at that path.
            if (path.equals(grantedPath)) {
                return granted;
            }
            // The added "/" keeps a grant for ".../Books" from matching ".../Books2/a.epub". A
            // file inside a granted tree gets a document URI under that tree, for example the id
            // "primary:Books/a.epub" under the tree "primary:Books".
            if (path.startsWith(grantedPath + "/") && isTreeUri(granted)) {
                return DocumentsContract.buildDocumentUriUsingTree(granted, documentId(path));
            }
        }
        return null;
    }

    /** The file path that a file or external-storage document URI stands for, or null. */
    @Nullable
    public static String getPathFromUri(Context context, Uri uri) {
        // File URIs carry the path directly.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        // A bare tree URI uses the tree's own id; a document inside a tree, or a plain document
        // URI, uses the document id.
        String id = isTreeUri(uri) && !isDocumentInTree(uri)
                ? DocumentsContract.getTreeDocumentId(uri) : DocumentsContract.getDocumentId(uri);
        int colon = id.indexOf(':');
        String volume = colon < 0 ? id : id.substring(0, colon);
        String relative = colon < 0 ? "" : id.substring(colon + 1);
        // "primary:Books/a.epub" becomes the storage root plus "/Books/a.epub", and
        // "<volume>:Books" becomes "/storage/<volume>/Books". An id with no colon is taken as a
        // whole volume with an empty relative part.
        String base = PRIMARY_VOLUME.equalsIgnoreCase(volume)
                ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volume;
        return relative.isEmpty() ? base : base + "/" + relative;
    }

    @Nullable
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        // Asks the provider for the display name. A null cursor or no rows gives null, and so does
        // a RuntimeException such as a SecurityException for an unreadable URI.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static boolean isTreeUri(Uri uri) {
        // Tree URIs have the path "/tree/<id>", and a document inside a tree has
        // "/tree/<id>/document/<id>".
        return uri.getPathSegments().size() >= 2 && "tree".equals(uri.getPathSegments().get(0));
    }

    private static boolean isDocumentInTree(Uri uri) {
        return uri.getPathSegments().size() >= 4 && "document".equals(uri.getPathSegments().get(2));
    }

    private static String documentId(String path) {
        String root = Environment.getExternalStorageDirectory().getPath();
        if (path.startsWith(root)) {
            // Math.min covers a path equal to the root, which gives "primary:". For example,
            // "/storage/emulated/0/Books/a.epub" gives "primary:Books/a.epub".
            return PRIMARY_VOLUME + ":" + path.substring(Math.min(path.length(), root.length() + 1));
        }
        String rest = path.startsWith("/storage/") ? path.substring("/storage/".length()) : path;
        int slash = rest.indexOf('/');
        // "/storage/<volume>/Books/a.epub" gives "<volume>:Books/a.epub", and "/storage/<volume>"
        // gives "<volume>:". A path outside /storage/ is split at its first slash as it stands.
        return slash < 0 ? rest + ":" : rest.substring(0, slash) + ":" + rest.substring(slash + 1);
    }

    private static Uri documentUri(String path) {
        return DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, documentId(path));
    }
}
