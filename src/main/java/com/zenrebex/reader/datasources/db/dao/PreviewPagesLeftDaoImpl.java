/*
 * Implements Room access to the PreviewPagesLeft table, which holds a page count for each book and
 * user pair. Entity-level insert, delete and update go through adapters that bind the pair as the
 * row key, and each write runs in its own transaction. A separate shared statement changes only
 * the count for a given pair. Two reads return that count, either once or as a Flow that queries
 * again when the table changes, and both return 0 when no row exists.
 */
package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.entity.PreviewPagesLeftEntity;
import kotlinx.coroutines.flow.Flow;

public final class PreviewPagesLeftDaoImpl extends PreviewPagesLeftDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PreviewPagesLeftEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<PreviewPagesLeftEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<PreviewPagesLeftEntity> updateAdapter;

  private final SharedSQLiteStatement updateStatement;

  public PreviewPagesLeftDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // With INSERT OR IGNORE, inserting a pair that already exists leaves the stored count
    // unchanged, and the id returned for that row is -1.
    this.insertAdapter = new EntityInsertionAdapter<PreviewPagesLeftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `PreviewPagesLeft` (`bookUuid`,`userUuid`,`pagesLeft`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PreviewPagesLeftEntity entity) {
        statement.bindString(1, entity.getBookUuidValue());
        statement.bindString(2, entity.getUserUuidValue());
        statement.bindLong(3, entity.getPagesLeftValue());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PreviewPagesLeftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key pair is bound, so the entity's pagesLeft value has no effect on which row
        // is deleted.
        return "DELETE FROM `PreviewPagesLeft` WHERE `bookUuid` = ? AND `userUuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PreviewPagesLeftEntity entity) {
        statement.bindString(1, entity.getBookUuidValue());
        statement.bindString(2, entity.getUserUuidValue());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PreviewPagesLeftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT undoes this statement's changes and throws on a constraint conflict; the
        // key pair is bound twice, at positions 1 and 2 for the new values and at 4 and 5 for the
        // WHERE match.
        return "UPDATE OR ABORT `PreviewPagesLeft` SET `bookUuid` = ?,`userUuid` = ?,`pagesLeft` = ? WHERE `bookUuid` = ? AND `userUuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PreviewPagesLeftEntity entity) {
        statement.bindString(1, entity.getBookUuidValue());
        statement.bindString(2, entity.getUserUuidValue());
        statement.bindLong(3, entity.getPagesLeftValue());
        statement.bindString(4, entity.getBookUuidValue());
        statement.bindString(5, entity.getUserUuidValue());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only pagesLeft and leaves the key columns alone, unlike updateAdapter, which
        // rewrites the whole row.
        final String _query = "UPDATE PreviewPagesLeft SET pagesLeft = ? WHERE bookUuid = ? AND userUuid = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteList(final List<PreviewPagesLeftEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once for each entity and adds up the affected rows inside
      // this single transaction, so deleting three entities of which one is absent returns 2, and
      // an exception rolls back the whole list.
      final int _result = deleteAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateList(final List<PreviewPagesLeftEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Adds up counts the same way as deleteList, so an entity whose pair is not stored adds 0 to
      // the result.
      final int _result = updateAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<PreviewPagesLeftEntity> entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long[] _result = insertAdapter.insertAndReturnIdsArray(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePagesLeft(final String bookUuid, final String userUuid, final int pagesLeft) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    // Placeholders go count first, then bookUuid and userUuid, matching the SET-before-WHERE
    // layout of the SQL.
    _stmt.bindLong(_argIndex, pagesLeft);
    _argIndex = 2;
    _stmt.bindString(_argIndex, bookUuid);
    _argIndex = 3;
    _stmt.bindString(_argIndex, userUuid);
    try {
      database.beginTransaction();
      try {
        // The affected-row count is discarded, so updating a pair that has no row changes nothing
        // and reports nothing.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateStatement.release(_stmt);
    }
  }

  @Override
  public Flow<Integer> observePagesLeft(final String bookUuid, final String userUuid) {
    final String _sql = "SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = ? AND userUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookUuid);
    _argIndex = 2;
    _statement.bindString(_argIndex, userUuid);
    // Room reruns the query after every write to PreviewPagesLeft, including writes to other book
    // and user pairs, because it tracks invalidation per table.
    return CoroutinesRoom.createFlow(database, false, new String[] {"PreviewPagesLeft"},new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {

          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // A missing row yields 0, so callers cannot tell an absent pair from one with no pages
            // left.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage collected, because each rerun of the query
        // reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public int getPagesLeft(final String bookUuid, final String userUuid) {
    final String _sql = "SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = ? AND userUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookUuid);
    _argIndex = 2;
    _statement.bindString(_argIndex, userUuid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {

      final int _result;
      // Same mapping as observePagesLeft, but read once on the calling thread; no row gives 0.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final PreviewPagesLeftEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the pair already existed and the insert was ignored.
      final long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int delete(final PreviewPagesLeftEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the number of rows removed, or 0 when the pair was not stored.
      final int _result = deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final PreviewPagesLeftEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final int _result = updateAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
