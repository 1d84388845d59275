/*
 * Implements BookAuthorDao directly on a RoomDatabase: the constructor prepares four entity
 * adapters and one shared delete statement, and each method first checks it is not inside a
 * suspending transaction. The read by book id runs a pooled query and maps each cursor row into a
 * BookAuthorEntity. Each write runs in its own transaction that commits only when
 * setTransactionSuccessful is reached before endTransaction, so an exception rolls back the whole
 * call, including every item of a list.
 */
package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.BookAuthorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookAuthorDaoImpl implements BookAuthorDao {
  // Shared by every adapter and method; all transactions begin and end on it.
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BookAuthorEntity> insertOrFailAdapter;

  // Binds the same columns as insertOrFailAdapter; only the conflict clause differs, so a
  // conflicting author is skipped instead of aborting the call.
  private final EntityInsertionAdapter<BookAuthorEntity> insertOrIgnoreAdapter;

  // Matches rows on id alone; no other field of the passed entity is bound.
  private final EntityDeletionOrUpdateAdapter<BookAuthorEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<BookAuthorEntity> updateAdapter;

  // Compiled once and reused: deleteByBookId acquires it, binds the book id and must release it
  // afterwards.
  private final SharedSQLiteStatement deleteByBookIdStatement;

  public BookAuthorDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertOrFailAdapter = new EntityInsertionAdapter<BookAuthorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a new author with id 0 is not stored under the
        // literal key 0, while an id such as 7 is inserted as 7.
        return "INSERT OR FAIL INTO `BookAuthor` (`id`,`serverUUID`,`name`,`bookId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookAuthorEntity entity) {
        statement.bindLong(1, entity.getId());
        // serverUUID is optional and stored as NULL when missing.
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        // name has no null branch, so the entity's name must be non-null for binding to succeed.
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getBookId());
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<BookAuthorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `BookAuthor` (`id`,`serverUUID`,`name`,`bookId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookAuthorEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getBookId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BookAuthorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `BookAuthor` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookAuthorEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookAuthorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound twice, as the new value and as the WHERE key, so the entity's current id
        // selects the row it rewrites; no row with that id means 0 rows updated.
        return "UPDATE OR ABORT `BookAuthor` SET `id` = ?,`serverUUID` = ?,`name` = ?,`bookId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookAuthorEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getBookId());
        statement.bindLong(5, entity.getId());
      }
    };
    this.deleteByBookIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BookAuthor WHERE bookId = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO binds only longs and strings, so no type converters are needed.
    return Collections.emptyList();
  }

  @Override
  public List<BookAuthorEntity> getByBookId(final long bookId) {
    final String _sql = "SELECT * FROM BookAuthor WHERE bookId = ?";
    // Pooled query with one argument slot; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    database.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final List<BookAuthorEntity> _result = new ArrayList<BookAuthorEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookAuthorEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUuid;
        // A NULL serverUUID maps back to a null uuid, mirroring how the insert adapters bind it.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        _item = new BookAuthorEntity(_tmpId,_tmpUuid,_tmpName,_tmpBookId);
        _result.add(_item);
      }
      // An unknown book id yields an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteList(final List<BookAuthorEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Total rows deleted across the list; an entity whose id matches no row adds 0, and a throw
      // midway rolls back rows already deleted.
      final int _result = deleteAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateList(final List<BookAuthorEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Sum of rows updated; an author whose id is absent from the table counts as 0 and is not
      // inserted.
      final int _result = updateAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<BookAuthorEntity> objList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One row id per list element, in order; an author skipped because of a conflict is reported
      // as -1.
      final long[] _result = insertOrIgnoreAdapter.insertAndReturnIdsArray(objList);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByBookId(final long bookId) {
    database.assertNotSuspendingTransaction();
    // Acquired before the try so the outer finally always returns it for reuse, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = deleteByBookIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    try {
      database.beginTransaction();
      try {
        // Number of author rows the book had; 0 when it had none.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByBookIdStatement.release(_stmt);
    }
  }

  @Override
  public int delete(final BookAuthorEntity obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final int _result = deleteAdapter.handle(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertOrFail(final BookAuthorEntity obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // With OR FAIL a constraint conflict throws, setTransactionSuccessful is skipped and nothing
      // is written.
      final long _result = insertOrFailAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final BookAuthorEntity obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // 0 when no row has the entity's id.
      final int _result = updateAdapter.handle(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
