package com.fenlerel.ubreader.sqlite.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * The older store's access to the app's older database for a screen; clear() lets the database go
 * when the screen closes.
 */
public class BookDao {
    private SQLiteDatabase database;

    public BookDao(SQLiteDatabase database) {
        this.database = database;
    }

    public void clear() {
        database = null;
    }
}
