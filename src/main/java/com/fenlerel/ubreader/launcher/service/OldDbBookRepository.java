/*
 * Each call opens the older database, checks for the table, does one query or write and closes the
 * database again, so nothing stays open between calls. Books come back as local_storage
 * BookInfoEntity objects that carry only their id, file type and path. The Adobe account id lives
 * in the default shared preferences, so it is kept whether or not the table exists.
 */
package com.fenlerel.ubreader.launcher.service;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.zenrebex.reader.datasources.db.migrations.OldDbHelper;

/**
 * The older screens' library: the book_info table of the older database (OldDbHelper, ubreader.db), the one the
 * newer library migrates its books from. A device that never had that library has no such table: then no book
 * is found and nothing is recorded.
 */
final class OldDbBookRepository implements BookRepository {
    static final OldDbBookRepository INSTANCE = new OldDbBookRepository();
    private static final String TABLE = "book_info";
    private static final String KEY_ADOBE_ACCOUNT_ID = "adobe_account_id";

    private OldDbBookRepository() {
    }

    /**
     * Returns an open database only when book_info exists. Otherwise it closes the database and
     * returns null, and every caller treats null as "do nothing".
     */
    private static SQLiteDatabase open() {
        SQLiteDatabase db = new OldDbHelper(MSReaderApp.getAppContext()).openDatabase();
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{TABLE})) {
            if (tables.moveToNext()) {
                return db;
            }
        }
        db.close();
        return null;
    }

    /**
     * Runs where with value as its one argument and builds a book from the first row found, or
     * returns null when there is no table or no row. The finally closes the database after the
     * cursor is closed.
     */
    private static IBookInfo find(String where, int value) {
        SQLiteDatabase db = open();
        if (db == null) {
            return null;
        }
        try (Cursor c = db.query(TABLE, new String[]{"_id", "file_type", "book_path"}, where,
                new String[]{String.valueOf(value)}, null, null, null)) {
            if (!c.moveToNext()) {
                return null;
            }
            BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage,
                    c.isNull(1) ? FileType.EPUB : FileType.valueOf(c.getString(1)), null, c.getString(2));
            book.setId(c.getInt(0));
            return book;
        } finally {
            db.close();
        }
    }

    /**
     * Looks a book up by its row id in this table, unlike getBookInfo, which matches the server's
     * book id.
     */
    IBookInfo findBook(int bookId) {
        return find("_id = ?", bookId);
    }

    @Override
    public IBookInfo getBookInfo(int serverBookId) {
        return find("server_book_id = ?", serverBookId);
    }

    @Override
    public void addBookInfo(IBookInfo book) {
        SQLiteDatabase db = open();
        if (db != null) {
            ContentValues values = new ContentValues();
            // The file type is stored by its enum name, the form that find reads back with
            // valueOf. A null type stores NULL, which find reads as EPUB.
            values.put("file_type", book.getFileType() == null ? null : book.getFileType().name());
            values.put("book_path", book.getPath());
            values.put("bookImportTime", book.getImportTime());
            db.insert(TABLE, null, values);
            db.close();
        }
    }

    @Override
    public void removeBookInfo(IBookInfo book) {
        SQLiteDatabase db = open();
        if (db != null) {
            // The container id is taken as this table's _id, the same key setLastOpened uses.
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(book.getContainerId())});
            db.close();
        }
    }

    @Override
    public void setLastOpened(IBookInfo book, long time) {
        SQLiteDatabase db = open();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("last_opened", time);
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(book.getContainerId())});
            db.close();
        }
    }

    @Override
    public String getAdobeAccountId() {
        // Null when no id was ever saved.
        return settings().getString(KEY_ADOBE_ACCOUNT_ID, null);
    }

    @Override
    public void setAdobeAccountId(String accountId) {
        settings().edit().putString(KEY_ADOBE_ACCOUNT_ID, accountId).apply();
    }

    private static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(MSReaderApp.getAppContext());
    }
}
