/*
 * Stores and reads user marks for books in the UserMarks table. Writes go through four statement
 * adapters that the constructor builds once: insert-or-fail, insert-or-ignore, delete by id and
 * full-row update by id. Each public write method wraps its adapter call in its own transaction on
 * the shared RoomDatabase, so a failure partway through a list rolls back the whole list. Reads
 * copy each cursor row, column by column, into a UserMarkEntity, converting markType and
 * createdDate through BookConverters. getMarksByBookId returns a Flow that re-runs its query
 * whenever the table changes, while getMarksByBookIdAndPosition queries once on the calling
 * thread.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrebex.common.enums.UserMarkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.conversion.BookConverters;
import app.data.entity.UserMarkEntity;

@SuppressWarnings( {"unchecked", "deprecation"})
public final class UserMarkDaoImpl extends UserMarksDao {
    // Shared by every adapter and query here; each write begins, marks and ends its transaction on
    // this object.
    private final RoomDatabase database;

    // Used by insertOrFail; a row that breaks a constraint makes the statement fail rather than
    // replace or skip the existing row.
    private final androidx.room.EntityInsertionAdapter<UserMarkEntity> insertAdapter;

    // Used by insertOrIgnoreList; a row that breaks a constraint is skipped while the other rows
    // in the list still insert.
    private final androidx.room.EntityInsertionAdapter<UserMarkEntity> insertIgnoreAdapter;

    // Deletes by id alone, so no other field of the entity affects which row is removed.
    private final androidx.room.EntityDeletionOrUpdateAdapter<UserMarkEntity> deleteAdapter;

    // Rewrites every column of the row whose id equals the entity's id.
    private final androidx.room.EntityDeletionOrUpdateAdapter<UserMarkEntity> updateAdapter;

    public UserMarkDaoImpl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<UserMarkEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) sends an entity id of 0 as NULL and passes any other id through
                // unchanged, so id 0 is inserted as NULL while id 42 is inserted as 42.
                return "INSERT OR FAIL INTO `UserMarks` (`id`,`markType`,`startPosition`,`endPosition`,`note`,`textSnippet`,`chapter`,`createdDate`,`bookId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            // Parameter indexes 1 to 9 follow the column order in the INSERT text, so reordering
            // one without the other would put values into the wrong columns.
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final UserMarkEntity entity) {
                statement.bindLong(1, entity.getUserMarkIdValue());
                // markType is stored as the string that userMarkTypeToString produces and is read
                // back with stringToUserMarkType, so those two conversions must stay inverse.
                final String _tmp = BookConverters.userMarkTypeToString(entity.getMarkTypeValue());
                statement.bindString(2, _tmp);
                // markType and startPosition are bound without a null check, unlike the four
                // optional text columns below, so every entity must carry non-null values for
                // them.
                statement.bindString(3, entity.getStartPositionValue());
                // The optional columns bind an explicit NULL when the value is missing, and reads
                // turn it back into null through isNull.
                if (entity.getEndPositionValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEndPositionValue());
                }
                if (entity.getNoteValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getNoteValue());
                }
                if (entity.getTextSnippetValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTextSnippetValue());
                }
                if (entity.getChapterValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChapterValue());
                }
                // createdDate is stored as the long from dateToLong and rebuilt with longToDate on
                // read.
                statement.bindLong(8, BookConverters.dateToLong(entity.getCreatedDateValue()));
                statement.bindLong(9, entity.getBookIdValue());
            }
        };
        // Binds exactly as the insert-or-fail adapter above; only the conflict clause in its SQL
        // differs.
        this.insertIgnoreAdapter = new androidx.room.EntityInsertionAdapter<UserMarkEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `UserMarks` (`id`,`markType`,`startPosition`,`endPosition`,`note`,`textSnippet`,`chapter`,`createdDate`,`bookId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final UserMarkEntity entity) {
                statement.bindLong(1, entity.getUserMarkIdValue());
                final String _tmp = BookConverters.userMarkTypeToString(entity.getMarkTypeValue());
                statement.bindString(2, _tmp);
                statement.bindString(3, entity.getStartPositionValue());
                if (entity.getEndPositionValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEndPositionValue());
                }
                if (entity.getNoteValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getNoteValue());
                }
                if (entity.getTextSnippetValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTextSnippetValue());
                }
                if (entity.getChapterValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChapterValue());
                }
                statement.bindLong(8, BookConverters.dateToLong(entity.getCreatedDateValue()));
                statement.bindLong(9, entity.getBookIdValue());
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<UserMarkEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `UserMarks` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final UserMarkEntity entity) {
                statement.bindLong(1, entity.getUserMarkIdValue());
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<UserMarkEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint violation end this statement with an error, while an
                // id that matches no row is not an error and simply counts as 0 rows updated.
                return "UPDATE OR ABORT `UserMarks` SET `id` = ?,`markType` = ?,`startPosition` = ?,`endPosition` = ?,`note` = ?,`textSnippet` = ?,`chapter` = ?,`createdDate` = ?,`bookId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final UserMarkEntity entity) {
                // Index 1 writes the id into SET and index 10 selects the row in WHERE; both take
                // the same value, so the row keeps its id and this adapter cannot move a mark to a
                // new id.
                statement.bindLong(1, entity.getUserMarkIdValue());
                final String _tmp = BookConverters.userMarkTypeToString(entity.getMarkTypeValue());
                statement.bindString(2, _tmp);
                statement.bindString(3, entity.getStartPositionValue());
                if (entity.getEndPositionValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEndPositionValue());
                }
                if (entity.getNoteValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getNoteValue());
                }
                if (entity.getTextSnippetValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTextSnippetValue());
                }
                if (entity.getChapterValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChapterValue());
                }
                statement.bindLong(8, BookConverters.dateToLong(entity.getCreatedDateValue()));
                statement.bindLong(9, entity.getBookIdValue());
                statement.bindLong(10, entity.getUserMarkIdValue());
            }
        };
    }

    // Reports no converter classes; BookConverters is called here directly as static methods.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Deletes the whole list in one transaction and returns the sum of rows removed. For example,
    // three entities of which two still exist give 2. If any delete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
    @Override
    public int deleteList(final List<UserMarkEntity> entity) {
        // Throws if this thread is inside a suspending Room transaction, where starting this
        // blocking transaction is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = deleteAdapter.handleMultiple(entity);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns how many rows matched an entity id and were rewritten, with entities that have no
    // row adding 0; one transaction covers the whole list.
    @Override
    public int updateList(final List<UserMarkEntity> entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = updateAdapter.handleMultiple(entity);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns one row id per entity, in list order. An entity skipped by OR IGNORE gets -1 in its
    // slot, so callers must check each element rather than the length of the array.
    @Override
    public long[] insertOrIgnoreList(final List<UserMarkEntity> entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long[] _result = insertIgnoreAdapter.insertAndReturnIdsArray(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Emits the book's marks with the highest id first; a book with no marks emits an empty list.
    @Override
    public kotlinx.coroutines.flow.Flow<List<UserMarkEntity>> getMarksByBookId(final long bookId) {
        final String _sql = "SELECT * FROM UserMarks WHERE bookId = ? ORDER BY id DESC";
        // The statement is acquired and bound once here and then reused for every run of the
        // Callable, which is why it is released in finalize rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        // createFlow runs the Callable again each time the UserMarks table is invalidated and
        // emits the fresh list; false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false,
                new String[] {"UserMarks"}, new Callable<List<UserMarkEntity>>() {
                    @Override
                    @NonNull
                    public List<UserMarkEntity> call() throws Exception {
                        // false asks for the live cursor rather than a copy, and null passes no
                        // cancellation signal.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are looked up by name on each run because the query
                            // selects *; a missing column throws here before any row is read.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "markType");
                            final int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition");
                            final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
                            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                            final int _cursorIndexOfTextSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "textSnippet");
                            final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
                            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
                            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                            // Sized to the row count in advance; an empty result yields an empty
                            // list, not null.
                            final List<UserMarkEntity> _result = new ArrayList<UserMarkEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final UserMarkEntity _item;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final UserMarkType _tmpMarkType;
                                final String _tmp;
                                // markType and startPosition are read without an isNull check,
                                // which matches the non-null binding used on write.
                                _tmp = _cursor.getString(_cursorIndexOfMarkType);
                                _tmpMarkType = BookConverters.stringToUserMarkType(_tmp);
                                final String _tmpStartPosition;
                                _tmpStartPosition = _cursor.getString(_cursorIndexOfStartPosition);
                                final String _tmpEndPosition;
                                if (_cursor.isNull(_cursorIndexOfEndPosition)) {
                                    _tmpEndPosition = null;
                                } else {
                                    _tmpEndPosition = _cursor.getString(_cursorIndexOfEndPosition);
                                }
                                final String _tmpNote;
                                if (_cursor.isNull(_cursorIndexOfNote)) {
                                    _tmpNote = null;
                                } else {
                                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                                }
                                final String _tmpTextSnippet;
                                if (_cursor.isNull(_cursorIndexOfTextSnippet)) {
                                    _tmpTextSnippet = null;
                                } else {
                                    _tmpTextSnippet = _cursor.getString(_cursorIndexOfTextSnippet);
                                }
                                final String _tmpChapter;
                                if (_cursor.isNull(_cursorIndexOfChapter)) {
                                    _tmpChapter = null;
                                } else {
                                    _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
                                }
                                final Date _tmpCreatedDate;
                                _tmpCreatedDate = BookConverters.longToDate(_cursor.getLong(_cursorIndexOfCreatedDate));
                                final long _tmpBookId;
                                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                                _item = new UserMarkEntity(_tmpId, _tmpMarkType, _tmpStartPosition, _tmpEndPosition, _tmpNote, _tmpTextSnippet, _tmpChapter, _tmpCreatedDate, _tmpBookId);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // Releases the shared statement only when the Callable itself is collected,
                    // since every emission reuses it.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    // Runs once on the calling thread. The pattern goes to LIKE as given, so the caller supplies
    // the wildcards: "abc%" matches any startPosition beginning with abc, while a pattern without
    // % or _ matches only that text. With no ORDER BY, the rows come back in no guaranteed order.
    @Override
    public List<UserMarkEntity> getMarksByBookIdAndPosition(final long bookId,
                                                            final String startPositionPattern) {
        final String _sql = "SELECT * FROM UserMarks WHERE bookId = ? AND startPosition LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindString(_argIndex, startPositionPattern);
        // Checked after binding but before the query, with the same rule as the write methods.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "markType");
            final int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition");
            final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfTextSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "textSnippet");
            final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final List<UserMarkEntity> _result = new ArrayList<UserMarkEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserMarkEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final UserMarkType _tmpMarkType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMarkType);
                _tmpMarkType = BookConverters.stringToUserMarkType(_tmp);
                final String _tmpStartPosition;
                _tmpStartPosition = _cursor.getString(_cursorIndexOfStartPosition);
                final String _tmpEndPosition;
                if (_cursor.isNull(_cursorIndexOfEndPosition)) {
                    _tmpEndPosition = null;
                } else {
                    _tmpEndPosition = _cursor.getString(_cursorIndexOfEndPosition);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final String _tmpTextSnippet;
                if (_cursor.isNull(_cursorIndexOfTextSnippet)) {
                    _tmpTextSnippet = null;
                } else {
                    _tmpTextSnippet = _cursor.getString(_cursorIndexOfTextSnippet);
                }
                final String _tmpChapter;
                if (_cursor.isNull(_cursorIndexOfChapter)) {
                    _tmpChapter = null;
                } else {
                    _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
                }
                final Date _tmpCreatedDate;
                _tmpCreatedDate = BookConverters.longToDate(_cursor.getLong(_cursorIndexOfCreatedDate));
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item = new UserMarkEntity(_tmpId, _tmpMarkType, _tmpStartPosition, _tmpEndPosition, _tmpNote, _tmpTextSnippet, _tmpChapter, _tmpCreatedDate, _tmpBookId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor before releasing the statement, and both steps run even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns 1 when a row with the entity's id was removed and 0 when none existed.
    @Override
    public int delete(final UserMarkEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns the new row id. A constraint conflict throws out of insertAndReturnId, the
    // transaction is never marked successful, and nothing is inserted.
    @Override
    public long insertOrFail(final UserMarkEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns the number of rows rewritten, which is 0 when no row has the entity's id.
    @Override
    public int update(final UserMarkEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }
}
