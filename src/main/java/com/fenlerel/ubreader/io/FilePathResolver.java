/*
 * Turns a content, file or document Uri into a file-system path, and builds a file Uri string from
 * a path. Document Uris are split by provider authority: external-storage ids are resolved by
 * string building alone, while downloads and media ids are mapped to a content Uri and looked up
 * through queryDataColumn, which reads the _data column of the first row. Any case it cannot
 * resolve yields null.
 */
package com.fenlerel.ubreader.io;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

public class FilePathResolver {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    private static final String DATA_COLUMN = "_data";
    private static final String ID_COLUMN = "_id";
    private static final String PUBLIC_DOWNLOADS_URI = "content://downloads/public_downloads";
    private static final String IMAGE_TYPE = "image";
    private static final String VIDEO_TYPE = "video";
    private static final String AUDIO_TYPE = "audio";
    private static final String PRIMARY_VOLUME = "primary";
    private static final String STORAGE_ENV_VAR = "ANDROID_STORAGE";

    /**
     * The cursor is closed by try-with-resources; a missing column, a refused query or an empty
     * result gives null instead of an exception.
     */
    @Nullable
    private static String queryDataColumn(Context context, Uri contentUri, String whereClause, String[] whereArgs) {
        String[] projection = {DATA_COLUMN};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, whereClause, whereArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String columnName = DATA_COLUMN;
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                return cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException | SecurityException e) {
        }
        return null;
    }

    /**
     * The path is percent-escaped by the builder.
     */
    public static String filePathToUri(String filePath) {
        return new Uri.Builder().scheme(Scheme.FILE.getScheme()).path(filePath).authority("").build().toString();
    }

    @Nullable
    public static String getPath2(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            Uri contentUri;
            if (isExternalStorageDocument(uri)) {
                // Document ids have the form volume:relative, e.g. "primary:Books/a.epub" gives
                // type "primary" and relativePath "Books/a.epub"; with no colon the relative part
                // is empty.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                String relativePath = split.length > 1 ? split[1] : "";
                String base;
                if (PRIMARY_VOLUME.equalsIgnoreCase(type)) {
                    base = Environment.getExternalStorageDirectory().getPath();
                } else {
                    // A non-primary volume is placed under the directory named by the
                    // ANDROID_STORAGE environment variable, e.g. id "1234-ABCD:x.pdf" gives "<that
                    // dir>/1234-ABCD/x.pdf".
                    base = String.format("%s/%s", System.getenv(STORAGE_ENV_VAR), type);
                }
                return String.format("%s/%s", base, relativePath);
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                long documentLongId;
                try {
                    // Only numeric download ids can be appended to the public downloads Uri; any
                    // other id returns null without querying.
                    documentLongId = Long.parseLong(id);
                } catch (NumberFormatException nfE) {
                    return null;
                }
                contentUri = ContentUris.withAppendedId(Uri.parse(PUBLIC_DOWNLOADS_URI), documentLongId);
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // E.g. "image:42" queries the images table with "_id=?" and argument "42"; types
                // other than image, video or audio query the document Uri itself.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if (IMAGE_TYPE.equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (VIDEO_TYPE.equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (AUDIO_TYPE.equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = uri;
                }
                String selection = String.format("%s=?", ID_COLUMN);
                String[] selectionArgs = new String[]{split[1]};

                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (Scheme.CONTENT.matches(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if (Scheme.FILE.matches(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return MEDIA_AUTHORITY.equals(uri.getAuthority());
    }
}
