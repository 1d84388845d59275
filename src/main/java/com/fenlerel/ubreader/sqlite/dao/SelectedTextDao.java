package com.fenlerel.ubreader.sqlite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.zenrebex.reader.datasources.db.migrations.OldDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The older viewer's user marks (bookmarks, notes, highlights) in the BOOKMARKS table of the older
 * database, the table that the newer reader's migration reads them from. A mark's BOOK is its
 * book's id, TYPE the name of its UserMarkType, START_PAGE its start location as a double.
 */
public class SelectedTextDao {
    static final String TABLE = "BOOKMARKS";

    private SQLiteDatabase db;

    public SelectedTextDao(Context context) {
        db = new OldDbHelper(context).openDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " BOOK INTEGER, NAME TEXT, TYPE TEXT, START_POSITION TEXT, END_POSITION TEXT,"
                + " START_PAGE REAL, TEXT_SNIPPET TEXT, NOTE TEXT, CHAPTER TEXT, CREATED_DATE INTEGER, USER TEXT)");
    }

    /** The book's marks of one type, in reading order. */
    public Cursor getUserMarks(int bookId, UsermarkEntity.UserMarkType type) {
        return db.query(TABLE, null, "BOOK = ? AND TYPE = ?",
                new String[]{String.valueOf(bookId), type.name()}, null, null, "START_PAGE, _id");
    }

    /** Stores a new mark and gives it its row id; returns the id, -1 when it could not be stored. */
    public long insert(UsermarkEntity mark) {
        ContentValues values = new ContentValues();
        values.put("BOOK", mark.getBook());
        values.put("NAME", mark.getName());
        values.put("TYPE", mark.getType().name());
        values.put("START_POSITION", mark.getStartPosition());
        values.put("END_POSITION", mark.getEndPosition());
        values.put("START_PAGE", mark.getLocationAsDouble());
        values.put("TEXT_SNIPPET", mark.getTextSnippet());
        values.put("NOTE", mark.getNote());
        values.put("CHAPTER", mark.getChapter());
        Date created = mark.getCreatedDate() == null ? new Date() : mark.getCreatedDate();
        values.put("CREATED_DATE", created.getTime());
        values.put("USER", mark.getUser());
        long id = db.insert(TABLE, null, values);
        if (id != -1) {
            mark.setId((int) id);
        }
        return id;
    }

    /** Deletes the mark with this row id; returns the number of rows deleted. */
    public int delete(long id) {
        return db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void updateNote(SelectedTextEntity mark, String note) {
        ContentValues values = new ContentValues();
        values.put("NOTE", note);
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(mark.getId())});
    }

    public void updateName(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Every stored mark. */
    public SelectedTextEntity[] getAll() {
        return read(db.query(TABLE, null, null, null, null, null, "_id"));
    }

    /** The marks made on a selected range of text (notes and highlights): those with an end. */
    public SelectedTextEntity[] getSelectedTexts() {
        return read(db.query(TABLE, null, "END_POSITION IS NOT NULL", null, null, null, "_id"));
    }

    private static SelectedTextEntity[] read(Cursor cursor) {
        List<SelectedTextEntity> marks = new ArrayList<SelectedTextEntity>();
        try {
            while (cursor.moveToNext()) {
                SelectedTextEntity mark = new SelectedTextEntity();
                mark.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                mark.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("BOOK")));
                mark.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
                mark.setType(cursor.getString(cursor.getColumnIndexOrThrow("TYPE")));
                mark.setStartPosition(cursor.getString(cursor.getColumnIndexOrThrow("START_POSITION")));
                mark.setEndPosition(cursor.getString(cursor.getColumnIndexOrThrow("END_POSITION")));
                mark.setLocationAsDouble(cursor.getDouble(cursor.getColumnIndexOrThrow("START_PAGE")));
                mark.setTextSnippet(cursor.getString(cursor.getColumnIndexOrThrow("TEXT_SNIPPET")));
                mark.setNote(cursor.getString(cursor.getColumnIndexOrThrow("NOTE")));
                mark.setChapter(cursor.getString(cursor.getColumnIndexOrThrow("CHAPTER")));
                mark.setCreatedDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("CREATED_DATE"))));
                mark.setUser(cursor.getString(cursor.getColumnIndexOrThrow("USER")));
                marks.add(mark);
            }
        } finally {
            cursor.close();
        }
        return marks.toArray(new SelectedTextEntity[0]);
    }

    /** Closes the database; the dao is not used after this. */
    public void clear() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
