/*
 * Maps rows of the BookCollections table to CollectionDSEntity objects through Room, implementing
 * the abstract BookCollectionDao. Four statement adapters are built once in the constructor
 * against the shared RoomDatabase and reused by every write. The three read methods each acquire
 * their own pooled query per call and turn each cursor row into an entity. Every write runs in its
 * own transaction around a single adapter call, so a list operation either applies in full or is
 * rolled back. Rows can be filtered by their parentId value through getCollectionsByParentId.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.CollectionDSEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookCollectionDaoImpl extends BookCollectionDao {
  /**
   * The one database handle that every adapter and query in this class runs against; it also
   * supplies the transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CollectionDSEntity> __insertOrFailAdapterOfCollectionDSEntity;

  private final EntityInsertionAdapter<CollectionDSEntity> __insertOrIgnoreAdapterOfCollectionDSEntity;

  private final EntityDeletionOrUpdateAdapter<CollectionDSEntity> __deleteAdapterOfCollectionDSEntity;

  private final EntityDeletionOrUpdateAdapter<CollectionDSEntity> __updateAdapterOfCollectionDSEntity;

  public BookCollectionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert with FAIL conflict handling: a constraint violation raises an exception instead of
    // replacing or skipping the row, and insertOrFail lets it propagate.
    this.__insertOrFailAdapterOfCollectionDSEntity = new EntityInsertionAdapter<CollectionDSEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL. A new entity built with id 0 then gets its key
        // from SQLite when _id is the integer primary key, while a nonzero id such as 12 is stored
        // as given.
        return "INSERT OR FAIL INTO `BookCollections` (`_id`,`title`,`coverUrl`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CollectionDSEntity entity) {
        // Positions 1 to 4 follow the column order in the INSERT text above; reordering either
        // side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.get_id());
        statement.bindString(2, entity.getTitle());
        // coverUrl is the only value checked for null here, so bindString never receives null for
        // it; the other values go straight to their bind calls.
        if (entity.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCoverUrl());
        }
        statement.bindLong(4, entity.getParentId());
      }
    };
    // Same column bindings as the FAIL adapter, but on a conflict the row is skipped and no
    // exception is thrown, which insertOrIgnoreList relies on.
    this.__insertOrIgnoreAdapterOfCollectionDSEntity = new EntityInsertionAdapter<CollectionDSEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `BookCollections` (`_id`,`title`,`coverUrl`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CollectionDSEntity entity) {
        statement.bindLong(1, entity.get_id());
        statement.bindString(2, entity.getTitle());
        if (entity.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCoverUrl());
        }
        statement.bindLong(4, entity.getParentId());
      }
    };
    // Deletes match on _id alone, so only the entity's id matters and its other fields may be
    // stale.
    this.__deleteAdapterOfCollectionDSEntity = new EntityDeletionOrUpdateAdapter<CollectionDSEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `BookCollections` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CollectionDSEntity entity) {
        statement.bindLong(1, entity.get_id());
      }
    };
    this.__updateAdapterOfCollectionDSEntity = new EntityDeletionOrUpdateAdapter<CollectionDSEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // _id appears in both SET and WHERE, and both come from get_id, so an update never changes
        // a row's key. A row whose id is absent yields a count of 0 and no insert, and OR ABORT
        // undoes the statement on a constraint violation.
        return "UPDATE OR ABORT `BookCollections` SET `_id` = ?,`title` = ?,`coverUrl` = ?,`parentId` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CollectionDSEntity entity) {
        statement.bindLong(1, entity.get_id());
        statement.bindString(2, entity.getTitle());
        if (entity.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCoverUrl());
        }
        statement.bindLong(4, entity.getParentId());
        // The fifth placeholder fills the WHERE clause, reusing the same id as position 1.
        statement.bindLong(5, entity.get_id());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long or a String.
    return Collections.emptyList();
  }

  @Override
  public int deleteList(final List<CollectionDSEntity> entity) {
    // Throws if called inside a coroutine transaction that Room is managing, instead of starting
    // this blocking transaction there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfCollectionDSEntity.handleMultiple(entity);
      // Marking success before the finally block is what makes endTransaction commit; on any
      // earlier exception this line is skipped and the work is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateList(final List<CollectionDSEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfCollectionDSEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<CollectionDSEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertOrIgnoreAdapterOfCollectionDSEntity.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CollectionDSEntity> getAllCollections() {
    final String _sql = "SELECT * FROM BookCollections";
    // Takes a statement from Room's pool sized for 0 arguments; it must be released in the finally
    // block so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied first, and the null signal
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than returning partial data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // The row count presizes the list; an empty table gives an empty list, never null.
      final List<CollectionDSEntity> _result = new ArrayList<CollectionDSEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CollectionDSEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCoverUrl;
        // A NULL coverUrl becomes a Java null; the other columns are read directly.
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item = new CollectionDSEntity(_tmpId,_tmpTitle,_tmpCoverUrl,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CollectionDSEntity> getCollectionsByParentId(final long parentId) {
    final String _sql = "SELECT * FROM BookCollections WHERE parentId = ? ORDER BY _id";
    // One placeholder, filled with parentId at index 1, since SQLite argument indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final List<CollectionDSEntity> _result = new ArrayList<CollectionDSEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CollectionDSEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item = new CollectionDSEntity(_tmpId,_tmpTitle,_tmpCoverUrl,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CollectionDSEntity getCollectionById(final Long id) {
    final String _sql = "SELECT * FROM BookCollections WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id takes its own branch and is never passed to bindLong.
    if (id == null) {
      // In SQL, _id = NULL is unknown rather than true, so this branch finds no row and the method
      // returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final CollectionDSEntity _result;
      // Only the first row is read; when there is no row, the result stays null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result = new CollectionDSEntity(_tmpId,_tmpTitle,_tmpCoverUrl,_tmpParentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final CollectionDSEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfCollectionDSEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrFail(final CollectionDSEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertOrFailAdapterOfCollectionDSEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CollectionDSEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfCollectionDSEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
