/*
 * Keeps an SQLite index of files. The directories table holds each folder's path, basePath and
 * lastModified, and files_data holds one row per file, linked to its folder by pathId through a
 * cascading foreign key. updateFolder drives writes: upsertDirectory stores the folder and reports
 * through a LongValueHolder whether its timestamp changed. Only then are the files refreshed,
 * either one by one or, for a raw scan, by marking the folder's rows missing, re-inserting what
 * was found and deleting what stayed missing. Queries count files under a path or per directory
 * and find the most common basePath. The reused ContentValues and argument arrays are shared
 * state.
 */
package com.fenlerel.ubreader.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.launcher.utils.FileUtils;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.util.LongValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zenrebex.reader.datasources.db.old.DbConnectionHolder;

/**
 * A writable repository that allows keeping track of all files on the device.
 * <p>
 * It can persist {@link FileInfo} instances.
 *
 */
public class FileIndexStore {

    /**
     * rowid is the implicit row key of files_data and, for directories, an alias of the INTEGER
     * PRIMARY KEY id, so this clause serves both tables.
     */
    private static final String ROW_ID_WHERE = RowIdColumn.ROW_ID + " = ?";
    private static final String PATH_ID_WHERE = FileDataColumns.PATH_ID + " = ?";
    /**
     * Selects rows still flagged missing, which is what the delete methods remove after a scan.
     */
    private static final String MISSING_WHERE = FileDataColumns.MISSING + " = 1";
    private static final String TABLE_FILES_DATA = "files_data";
    private static final String TABLE_DIRECTORIES = "directories";
    private static final String IDX_FILES_NAME_PATH = "files_name_path_idx";
    private static final String IDX_FILES_TYPE = "files_type_idx";
    private static final String IDX_DIRECTORIES_PATH = "directories_path_idx";
    private static final String CREATE_DIRECTORIES_SQL =
            "CREATE TABLE " + TABLE_DIRECTORIES +
                    " (id INTEGER PRIMARY KEY, path TEXT, basePath TEXT, lastModified INTEGER );";
    /**
     * The UNIQUE clause with ON CONFLICT REPLACE makes a second row with the same pathId, fileName
     * and fileId replace the first; a fileId left out of an insert becomes ''.
     */
    private static final String CREATE_FILES_DATA_SQL =
            "CREATE TABLE " + TABLE_FILES_DATA +
                    " (fileName TEXT," +
                    "fileId TEXT NOT NULL ON CONFLICT IGNORE DEFAULT ('')," +
                    "pathId INTEGER REFERENCES directories(id) ON DELETE CASCADE, " +
                    "accessed INTEGER, missing INTEGER, type INTEGER, " +
                    "UNIQUE (pathId, fileName, fileId) ON CONFLICT REPLACE);";
    private static final String CREATE_DIRECTORIES_PATH_IDX_SQL =
            "CREATE INDEX " + IDX_DIRECTORIES_PATH + " ON " + TABLE_DIRECTORIES + " (path);";
    private static final String CREATE_FILES_NAME_PATH_IDX_SQL =
            "CREATE INDEX " + IDX_FILES_NAME_PATH + " ON " + TABLE_FILES_DATA +
                    " (fileName, pathId);";
    private static final String CREATE_FILES_TYPE_IDX_SQL =
            "CREATE INDEX " + IDX_FILES_TYPE + " ON " + TABLE_FILES_DATA + " (type);";
    /**
     * Counts files per basePath across all directories that have one, and returns only the
     * basePath with the most files.
     */
    private static final String MOST_COMMON_BASE_PATH_SQL = "SELECT basePath, COUNT(1) AS c " +
            "FROM directories " +
            "JOIN files_data ON files_data.pathId=directories.rowid " +
            "WHERE basePath is not null GROUP BY directories.basePath " +
            "ORDER BY c DESC LIMIT 1";
    /**
     * Column order is relied on by index: upsertDirectory and getAllDirectories read 0 as id, 1 as
     * lastModified, 2 as basePath and 3 as path.
     */
    private static final String[] DIRECTORY_COLUMNS = new String[]{
            RowIdColumn.ROW_ID, DirectoryColumns.LAST_MODIFIED, DirectoryColumns.BASE_PATH,
            DirectoryColumns.PATH};
    /**
     * Read by index in upsertFile: 0 is the row key and 1 is the stored access time.
     */
    private static final String[] FILE_COLUMNS = new String[]{RowIdColumn.ROW_ID,
            FileDataColumns.ACCESSED};
    /**
     * The folder that insertFile writes into and deleteCurrentFolder sweeps; setCurrentFolder sets
     * it and has to be called first.
     */
    private long currentFolderId;
    /**
     * Reusable selection arguments, to avoid allocating an array for each query.
     */
    private final String[] pathIdArgs = new String[1];
    private final String[] folderIdArgs = new String[1];
    private final ContentValues contentValues = new ContentValues(5);
    /**
     * In/out value for upsertDirectory during updateFolder; because it belongs to the instance,
     * updateFolder calls must not overlap, and its synchronized modifier keeps them apart.
     */
    private final LongValueHolder folderModifiedHolder = new LongValueHolder();
    private final SQLiteDatabase db;
    /**
     * Compiled insert for files_data; the column positions below are resolved once here and used
     * by insertFile for each bind.
     */
    private final DatabaseUtils.InsertHelper inserter;
    private final int fileNameIndex;
    private final int fileIdIndex;
    private final int pathIdIndex;
    private final int missingIndex;
    private final int accessedIndex;
    private final int typeIndex;

    public FileIndexStore(DbConnectionHolder dbConnHolder) {
        db = dbConnHolder.getDatabase();
        inserter = new DatabaseUtils.InsertHelper(db, TABLE_FILES_DATA);
        fileNameIndex = inserter.getColumnIndex(FileDataColumns.FILE_NAME);
        fileIdIndex = inserter.getColumnIndex(FileDataColumns.FILE_ID);
        pathIdIndex = inserter.getColumnIndex(FileDataColumns.PATH_ID);
        missingIndex = inserter.getColumnIndex(FileDataColumns.MISSING);
        accessedIndex = inserter.getColumnIndex(FileDataColumns.ACCESSED);
        typeIndex = inserter.getColumnIndex(FileDataColumns.TYPE);
    }

    /**
     * Create the tables and indexes that keep track of the files on the device.
     *
     * @param db the db where all the file data is stored
     */
    public static void createSchema(SQLiteDatabase db) {
        db.execSQL(CREATE_DIRECTORIES_SQL);
        db.execSQL(CREATE_FILES_DATA_SQL);

        db.execSQL(CREATE_DIRECTORIES_PATH_IDX_SQL);
        db.execSQL(CREATE_FILES_NAME_PATH_IDX_SQL);
        db.execSQL(CREATE_FILES_TYPE_IDX_SQL);

        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Drops every trailing slash: "/a/b//" becomes "/a/b". The path must contain a non-slash
     * character; for "" or "/" the index goes below 0 and charAt throws.
     */
    private String stripTrailingSlashes(String path) {
        int end = path.length() - 1;
        while (path.charAt(end) == '/') {
            end--;
        }
        return path.substring(0, end + 1);
    }

    /**
     * Maps an extension to TYPE_EPUB or TYPE_PDF; any other or unknown extension gives -1, which
     * callers store as no type.
     */
    private static int fileTypeOf(String filename) {
        String ext = FileUtils.getFileExtension(filename);
        final FileType fileType = FileType.fromExtension(ext);
        if (fileType == null) {
            return -1;

        }
        switch (fileType) {
            case EPUB:
                return FileDataColumns.TYPE_EPUB;
            case PDF:
                return FileDataColumns.TYPE_PDF;
            default:
                return -1;
        }
    }

    /**
     * Finds at most one row with this name in this folder, also matching fileId when one is given.
     * An existing row is no longer flagged as missing, and its access time only moves forward:
     * stored 100 with accessed 90 keeps 100, while 120 replaces it. Otherwise a new row is
     * inserted, typed by extension unless privateFile is set.
     */
    private synchronized void upsertFile(String filename, String fileId, long folderId,
                                         boolean privateFile, long accessed) {
        db.beginTransaction();

        Cursor cursor = null;
        try {
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append(FileDataColumns.FILE_NAME).append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(filename))
                    .append(" AND ")
                    .append(FileDataColumns.PATH_ID).append(" = ")
                    .append(folderId);
            if (fileId != null) {
                whereBuilder.append(" AND ")
                        .append(FileDataColumns.FILE_ID).append(" = ")
                        .append(DatabaseUtils.sqlEscapeString(fileId));
            }
            final String first = "1";
            cursor = db.query(TABLE_FILES_DATA, FILE_COLUMNS, whereBuilder.toString(),
                    null, null, null, null, first
            );
            if (cursor.moveToFirst()) {
                long c_accessed = cursor.getLong(1);
                contentValues.clear();
                contentValues.put(FileDataColumns.MISSING, 0);
                if (c_accessed < accessed) {
                    contentValues.put(FileDataColumns.ACCESSED, accessed);
                }

                // pathIdArgs is reused here to hold the row key, not a path id.
                pathIdArgs[0] = cursor.getString(0);
                db.update(TABLE_FILES_DATA, contentValues, ROW_ID_WHERE,
                        pathIdArgs);
            } else {
                contentValues.clear();
                contentValues.put(FileDataColumns.FILE_NAME, filename);
                if (fileId != null) {
                    contentValues.put(FileDataColumns.FILE_ID, fileId);
                }
                contentValues.put(FileDataColumns.PATH_ID, folderId);
                contentValues.put(FileDataColumns.MISSING, 0);
                contentValues.put(FileDataColumns.ACCESSED, accessed);
                if (!privateFile) {
                    int type = fileTypeOf(filename);
                    if (type >= 0) {
                        contentValues.put(FileDataColumns.TYPE, type);
                    }
                }
                db.insert(TABLE_FILES_DATA, null, contentValues);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Mark all files in the given folder as missing.
     *
     * @see #upsertFile(String, String, long, boolean, long)
     */
    private synchronized void markFolderFilesMissing(long pathId) {
        setFolderFilesMissing(pathId, 1);
    }

    /**
     * Delete all files in the given folder that are still marked as missing.
     *
     * @see #markFolderFilesMissing(long)
     */
    private synchronized void deleteMissingFilesInFolder(long pathId) {
        db.beginTransaction();

        try {
            pathIdArgs[0] = String.valueOf(pathId);
            db.delete(
                    TABLE_FILES_DATA,
                    MISSING_WHERE + " AND " + PATH_ID_WHERE,
                    pathIdArgs);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private synchronized void deleteDirectoryTree(String path) {
        // Deletes only descendants: "/a/" becomes the prefix "/a/", so the "/a" row itself
        // stays. File rows go with them only through the cascade.
        String prefix = stripTrailingSlashes(path) + "/";
        // substr compares the prefix literally, so unlike LIKE, '%' and '_' in the path are not
        // wildcards, and "/ab" does not match the prefix "/a/".
        db.delete(TABLE_DIRECTORIES, "substr(" + DirectoryColumns.PATH + ", 1, length(?)) = ?",
                new String[]{prefix, prefix});
    }

    private synchronized void setFolderFilesMissing(long pathId, int missing) {
        db.beginTransaction();
        try {
            contentValues.clear();
            contentValues.put(FileDataColumns.MISSING, missing);
            pathIdArgs[0] = String.valueOf(pathId);
            db.update(TABLE_FILES_DATA, contentValues,
                    PATH_ID_WHERE, pathIdArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Add a new file to the database (using {@code currentFolderId} as containing directory).
     * <p>
     * If the file already exists in the given directory, it will be atomically replaced.
     * <p>
     * <em>The caller is responsible for managing the transactions!</em>
     */
    void insertFile(String filename, String fileid, boolean privateFile, long accessDate) {
        // Private files get no file type.
        final int type = privateFile ? -1 : fileTypeOf(filename);
        // prepareForReplace makes execute run INSERT OR REPLACE, so an existing row with the same
        // folder, name and fileId is replaced outright, access time included, unlike upsertFile,
        // which keeps the later time.
        inserter.prepareForReplace();
        inserter.bind(fileNameIndex, filename);
        if (fileid != null) {
            inserter.bind(fileIdIndex, fileid);
        } else {
            inserter.bindNull(fileIdIndex);
        }
        inserter.bind(pathIdIndex, currentFolderId);
        inserter.bind(missingIndex, 0);
        inserter.bind(accessedIndex, accessDate);
        if (type >= 0) {
            inserter.bind(typeIndex, type);
        } else {
            inserter.bindNull(typeIndex);
        }
        inserter.execute();
    }

    /**
     * lastModifiedHolder goes in with the folder's current timestamp and comes out with the value
     * to compare against: the stored one for a known folder, or one less for a new folder. For
     * example, stored 500 and passed 600 updates the row and returns 500, so the caller sees a
     * change; stored 600 and passed 600 returns 600, so there is no change; a new folder with 600
     * returns 599.
     */
    synchronized long upsertDirectory(String path, String basePath,
                                      LongValueHolder lastModifiedHolder) {
        long pathId;

        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.query(TABLE_DIRECTORIES, DIRECTORY_COLUMNS, DirectoryColumns.PATH +
                            " = " + DatabaseUtils.sqlEscapeString(path), null, null, null, null,
                    "1"
            );
            if (cursor.moveToFirst()) {
                pathId = cursor.getLong(0);
                long c_lastModified = cursor.getLong(1);
                String c_basePath = cursor.getString(2);
                // A change of basePath alone rewrites the row, but because the holder gets the
                // unchanged stored time, it is not reported to the caller as a modification.
                if (c_lastModified != lastModifiedHolder.value ||
                        basePath != null && !basePath.equals(c_basePath)) {
                    contentValues.clear();
                    // A null basePath leaves the stored one untouched.
                    if (basePath != null) {
                        contentValues.put(DirectoryColumns.BASE_PATH, basePath);
                    }
                    contentValues.put(DirectoryColumns.LAST_MODIFIED, lastModifiedHolder.value);
                    pathIdArgs[0] = cursor.getString(0);
                    db.update(TABLE_DIRECTORIES, contentValues, ROW_ID_WHERE,
                            pathIdArgs);
                }
                lastModifiedHolder.value = c_lastModified;
            } else {
                contentValues.clear();
                contentValues.put(DirectoryColumns.PATH, path);
                contentValues.put(DirectoryColumns.BASE_PATH, basePath);
                contentValues.put(DirectoryColumns.LAST_MODIFIED, lastModifiedHolder.value);
                pathId = db.insert(TABLE_DIRECTORIES, null, contentValues);
                // Make the caller see the new directory as modified.
                lastModifiedHolder.value--;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return pathId;
    }

    /**
     * Remove all "missing" rows that have no file id from the files table.
     */
    synchronized void deleteMissingEntries() {
        db.beginTransaction();
        try {
            db.delete(TABLE_FILES_DATA,
                    MISSING_WHERE + " AND " + FileDataColumns.FILE_ID + " = ''",
                    null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * The id is a primary key, so the loop sees at most one path. That folder's descendant
     * directory rows are removed first, taking their files with them through the cascade, and then
     * this folder's still-missing files are swept.
     */
    void deleteCurrentFolder() {
        Cursor cDel = null;
        try {
            folderIdArgs[0] = Long.toString(currentFolderId);
            cDel = db.rawQuery("SELECT path FROM directories WHERE id = ?;", folderIdArgs);
            while (cDel.moveToNext()) {
                deleteDirectoryTree(cDel.getString(0));
            }
            deleteMissingFilesInFolder(currentFolderId);
        } finally {
            if (cDel != null) {
                cDel.close();
            }
        }
    }

    /**
     * Only paths starting with '/' are returned, keyed by path; directory rows with other paths
     * are left out.
     */
    synchronized Map<String, DirectoryEntry> getAllDirectories() {
        HashMap<String, DirectoryEntry> result = new HashMap<>();

        Cursor cursor = db.query(TABLE_DIRECTORIES, DIRECTORY_COLUMNS, DirectoryColumns.PATH +
                        " LIKE ?", new String[]{"/%"}, null, null,
                null, null
        );
        try {
            while (cursor.moveToNext()) {
                DirectoryEntry entry = new DirectoryEntry(cursor.getLong(0),
                        cursor.getLong(1), cursor.getString(2)
                );
                result.put(cursor.getString(3), entry);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Counts files in the folder itself and in every descendant: for "/books/" it matches "/books"
     * and "/books/x" but not "/booksX". In the LIKE pattern, a '%' or '_' inside path acts as a
     * wildcard, and SQLite's LIKE ignores ASCII case by default.
     */
    public int countFilesUnder(String path) {
        Cursor c = null;
        try {
            path = stripTrailingSlashes(path);
            c = db.rawQuery(
                    "SELECT COUNT(*) FROM files_data f " +
                            "INNER JOIN directories d ON f.pathId = d.id " +
                            "WHERE d.path = ? OR d.path LIKE ?;",
                    new String[]{path, path + "/%"}
            );
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Generate a list of all directories and the file count.
     * <p/>
     * Return only directories that have at least one direct subfile (file inside the subdirectory,
     * not in any tree)
     */
    List<DirCountInfo> getDirectoryCounts(String path) {
        Cursor c = null;
        try {
            path = stripTrailingSlashes(path);
            // Matches descendants only, not the path itself; grouping by d.path makes each count
            // the number of files directly in that directory.
            c = db.rawQuery(
                    "SELECT d.path, COUNT(*), d.basePath FROM files_data f " +
                            "INNER JOIN directories d ON f.pathId = d.id " +
                            "WHERE d.path LIKE ? GROUP BY d.path;",
                    new String[]{path + "/%"}
            );
            ArrayList<DirCountInfo> res;
            res = new ArrayList<>(c.getCount());

            while (c.moveToNext()) {
                DirCountInfo dci = new DirCountInfo();
                dci.count = c.getInt(1);
                String path2 = c.getString(0);
                // Absolute paths are turned into a URI with the file scheme taken from
                // Scheme.FILE.
                if (path2.charAt(0) == '/') {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(Scheme.FILE.getScheme());
                    builder.path(path2);
                    dci.path = builder.build().toString();
                } else {
                    // For other paths, the reported path is basePath cut at its last '/', or at
                    // the one before it for paths starting with "gdocs": basePath "x/y/z" gives
                    // "x/y", or "x" for gdocs; a basePath without '/' is kept whole.
                    String basePath = c.getString(2);
                    int end = basePath.lastIndexOf('/');
                    if (end != -1) {
                        if (path2.startsWith("gdocs")) {
                            int end2 = basePath.lastIndexOf('/', end - 1);
                            if (end2 != -1) {
                                end = end2;
                            }
                        }
                    }
                    dci.path = end == -1 ? basePath : basePath.substring(0, end);
                }

                res.add(dci);
            }
            return res;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns null when no directory with a basePath has any files, since the inner join then
     * yields no rows.
     */
    synchronized String getMostCommonBasePath() {
        String res = null;
        Cursor c = null;
        try {
            c = db.rawQuery(MOST_COMMON_BASE_PATH_SQL, null);

            if (c.moveToFirst()) {
                res = c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Unlike deleteDirectoryTree, this also removes the directory row itself; the file rows follow
     * through the cascade.
     */
    synchronized void deleteDirectory(String path) {
        path = stripTrailingSlashes(path);
        db.delete(TABLE_DIRECTORIES, DirectoryColumns.PATH + " = ? OR substr(" +
                DirectoryColumns.PATH + ", 1, length(?)) = ?",
                new String[]{path, path + "/", path + "/"});
    }

    /**
     * Every file of the folder is flagged missing here, so this must be followed by insertFile for
     * each found file and then deleteCurrentFolder; otherwise the flags linger and
     * deleteMissingEntries may later drop those rows.
     */
    void setCurrentFolder(long folderId) {
        currentFolderId = folderId;
        markFolderFilesMissing(folderId);
    }

    synchronized void updateFolder(List<FileInfo> files, String path, long modified,
                                   boolean rawScan) {
        folderModifiedHolder.value = modified;
        long pathId;
        pathId = upsertDirectory(path, null, folderModifiedHolder);
        if (modified != folderModifiedHolder.value) {

            // The directory is new or previously updated.
            boolean hiddenFolder = FileUtils.isHidden(path);

            // Files in a hidden folder are stored as private, so they get no type. The incremental
            // branch only adds or refreshes rows and never removes files that have gone; the raw
            // branch replaces the folder's contents and also deletes its descendant directory
            // rows.
            if (!rawScan) {
                for (FileInfo info : files) {
                    upsertFile(info.name, info.fileId, pathId, hiddenFolder, info.accessed);
                }
            } else {
                setCurrentFolder(pathId);
                for (FileInfo info : files) {
                    insertFile(info.name, info.fileId, hiddenFolder, info.accessed);
                }
                deleteCurrentFolder();
            }
        }
    }

    /**
     * Writes the row every time, without the comparison that upsertDirectory does; a null basePath
     * keeps the stored one.
     */
    synchronized void updateDirectory(long pathId, String basePath, long lastModified) {
        contentValues.clear();
        if (basePath != null) {
            contentValues.put(DirectoryColumns.BASE_PATH, basePath);
        }
        contentValues.put(DirectoryColumns.LAST_MODIFIED, lastModified);
        pathIdArgs[0] = String.valueOf(pathId);
        db.update(TABLE_DIRECTORIES, contentValues, ROW_ID_WHERE,
                pathIdArgs
        );
    }

    interface RowIdColumn {
        String ROW_ID = "rowid";
    }

    /**
     * One directories row as read by getAllDirectories; the path itself is the map key.
     */
    static class DirectoryEntry {
        final long id;
        final long lastModified;
        final String basePath;

        DirectoryEntry(long id, long lastModified, String basePath) {
            this.id = id;
            this.lastModified = lastModified;
            this.basePath = basePath;
        }
    }

    /**
     * These names must match the column names in CREATE_DIRECTORIES_SQL.
     */
    static final class DirectoryColumns {
        static final String ID = "id";
        static final String PATH = "path";
        static final String BASE_PATH = "basePath";
        static final String LAST_MODIFIED = "lastModified";

        private DirectoryColumns() {
            // not used
        }
    }

    /**
     * Column names of files_data; TYPE_EPUB and TYPE_PDF are the values stored in type, which
     * holds null for other files.
     */
    static final class FileDataColumns implements RowIdColumn {
        static final String FILE_NAME = "fileName";
        static final String PATH_ID = "pathId";
        static final String ACCESSED = "accessed";
        static final String FILE_ID = "fileId"; // When not present, empty string will be put
        static final String MISSING = "missing";
        static final String TYPE = "type"; // The File type, mapped to an int
        static final int TYPE_EPUB = 0;
        static final int TYPE_PDF = 1;

        private FileDataColumns() {
            // not used
        }
    }
}
