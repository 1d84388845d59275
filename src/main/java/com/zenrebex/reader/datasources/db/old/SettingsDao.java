/*
 * Stores typed settings as rows of a key/value table, where each row holds a key plus an integer,
 * a real and a text column. Each getter queries by key, reads only the first matching row and
 * returns null when there is no row or when its column is SQL NULL. Each setter first updates
 * every row with that key and inserts a new row only when nothing was updated, so an existing key
 * keeps its row. Booleans, ints and longs share the integer column, so a key written as one can be
 * read back as another. One shared instance is built lazily in getInstance and works through the
 * `database` field inherited from BaseDbAccess.
 */
package com.zenrebex.reader.datasources.db.old;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingsDao extends BaseDbAccess {

    static final String TABLE_NAME = "SETTINGS";

    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_KEY = "KEY";
    private static final String COLUMN_INT_VALUE = "INT_COLUMN";
    private static final String COLUMN_REAL_VALUE = "REAL_COLUMN";
    private static final String COLUMN_TEXT_VALUE = "TEXT_COLUMN";
    /**
     * Only ID carries a constraint, so a CONFLICT_REPLACE insert that supplies no ID has no row to
     * replace and adds a new one; the update-first step in each setter is what reuses a key's row.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_KEY + " TEXT, " +
            COLUMN_INT_VALUE + " INTEGER, " +
            COLUMN_REAL_VALUE + " REAL, " +
            COLUMN_TEXT_VALUE + " TEXT)";

    /**
     * Assigned once, under the class lock in getInstance.
     */
    private static SettingsDao instance;

    private SettingsDao(final DbConnectionHolder dbConnHolder) {
        super(dbConnHolder);
    }

    /**
     * Synchronized so that two threads making the first call together still create a single
     * instance.
     */
    @NonNull
    public static synchronized SettingsDao getInstance() {
        if (instance == null) {
            instance = new SettingsDao(DbConnectionHolder.getInstance());
        }
        return instance;
    }

    /**
     * Any nonzero stored value reads as TRUE, so 2 gives TRUE and 0 gives FALSE; a key written
     * only by putString has a NULL integer column and gives null.
     */
    @Nullable
    Boolean getBoolean(@NonNull final String key) {
        try (Cursor cursor = database.query(TABLE_NAME, null,
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                // The query passes a null projection, so every column is selected and the index
                // lookup finds the column.
                final int columnIndex = cursor.getColumnIndex(COLUMN_INT_VALUE);
                if (!cursor.isNull(columnIndex)) {
                    return cursor.getInt(columnIndex) == 0 ? Boolean.FALSE : Boolean.TRUE;
                }
            }
        }
        return null;
    }

    @Nullable
    public Integer getInteger(@NonNull final String key) {
        try (Cursor cursor = database.query(TABLE_NAME, null,
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(COLUMN_INT_VALUE);
                if (!cursor.isNull(columnIndex)) {
                    return cursor.getInt(columnIndex);
                }
            }
        }
        return null;
    }

    /**
     * The result is never null: for a missing key with default 5 this returns 5, boxed.
     */
    @NonNull
    public Integer getIntegerOrDefault(@NonNull final String key, final int defaultValue) {
        final Integer value = getInteger(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    Long getLong(@NonNull final String key) {
        try (Cursor cursor = database.query(TABLE_NAME, null,
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(COLUMN_INT_VALUE);
                if (!cursor.isNull(columnIndex)) {
                    return cursor.getLong(columnIndex);
                }
            }
        }
        return null;
    }

    @Nullable
    String getString(@NonNull final String key) {
        try (Cursor cursor = database.query(TABLE_NAME, null,
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(COLUMN_TEXT_VALUE);
                if (!cursor.isNull(columnIndex)) {
                    return cursor.getString(columnIndex);
                }
            }
        }
        return null;
    }

    /**
     * On the first call for "x" the update matches 0 rows, so a row with KEY "x" and INT_COLUMN 1
     * is inserted. Later calls update that row in place.
     */
    public void putInteger(@NonNull final String key, final int value) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_INT_VALUE, value);
        final int rowsUpdated = database.update(TABLE_NAME, contentValues,
                COLUMN_KEY + " = ?", new String[]{key});
        if (rowsUpdated == 0) {
            // The key is added only for the insert, because the update already selects rows by
            // key.
            contentValues.put(COLUMN_KEY, key);
            database.insertWithOnConflict(TABLE_NAME, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    void putLong(@NonNull final String key, final long value) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_INT_VALUE, value);
        final int rowsUpdated = database.update(TABLE_NAME, contentValues,
                COLUMN_KEY + " = ?", new String[]{key});
        if (rowsUpdated == 0) {
            contentValues.put(COLUMN_KEY, key);
            database.insertWithOnConflict(TABLE_NAME, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * A null value writes SQL NULL, after which getString returns null, the same as for a missing
     * key.
     */
    void putString(@NonNull final String key, @Nullable final String value) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TEXT_VALUE, value);
        final int rowsUpdated = database.update(TABLE_NAME, contentValues,
                COLUMN_KEY + " = ?", new String[]{key});
        if (rowsUpdated == 0) {
            contentValues.put(COLUMN_KEY, key);
            database.insertWithOnConflict(TABLE_NAME, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    void putBoolean(@NonNull final String key, final boolean value) {
        final ContentValues contentValues = new ContentValues();
        // Stored as 1 or 0 to match the zero test in getBoolean.
        contentValues.put(COLUMN_INT_VALUE, value ? 1 : 0);
        final int rowsUpdated = database.update(TABLE_NAME, contentValues,
                COLUMN_KEY + " = ?", new String[]{key});
        if (rowsUpdated == 0) {
            contentValues.put(COLUMN_KEY, key);
            database.insertWithOnConflict(TABLE_NAME, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
