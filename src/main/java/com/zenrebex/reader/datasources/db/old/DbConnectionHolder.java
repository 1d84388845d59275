/*
 * Holds a single ReaderDbHelper and its writable database for the whole process, created on the
 * first getInstance call. Opening the database in the constructor means ReaderDbHelper's created
 * and upgrade flags are already set when getInstance returns. PreferencesDSImpl.appContext must be
 * set before that first call.
 */
package com.zenrebex.reader.datasources.db.old;

import android.database.sqlite.SQLiteDatabase;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

public class DbConnectionHolder {
    private static DbConnectionHolder instance;

    private ReaderDbHelper dbHelper;
    private SQLiteDatabase database;

    private DbConnectionHolder() {
        if (dbHelper == null) {
            dbHelper = new ReaderDbHelper(PreferencesDSImpl.appContext);
        }
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * synchronized keeps concurrent first calls from building two holders and opening the file
     * twice.
     */
    public static synchronized DbConnectionHolder getInstance() {
        if (instance == null) {
            instance = new DbConnectionHolder();
        }

        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public ReaderDbHelper getDbHelper() {
        return dbHelper;
    }
}
