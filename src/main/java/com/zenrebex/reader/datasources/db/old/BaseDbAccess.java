/*
 * Subclasses share the SQLiteDatabase that the holder opened, captured once at construction.
 */
package com.zenrebex.reader.datasources.db.old;

import android.database.sqlite.SQLiteDatabase;

abstract class BaseDbAccess {
    final SQLiteDatabase database;

    BaseDbAccess(DbConnectionHolder dbConnHolder) {
        this.database = dbConnHolder.getDatabase();
    }
}
