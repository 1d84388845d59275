/*
 * Writes and counts MigratedUserMarks rows, implementing MigratedUserMarkDao with Room. Each row
 * holds an id and a bookId, filled from the entity's component1() and component2() in that order.
 * Insert, delete and update adapters are built once in the constructor. Every write method opens a
 * transaction, makes one adapter call and commits only if that call returns. countByBookId runs a
 * pooled COUNT query and returns the number of rows with a given bookId.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.MigratedUserMarks;

import java.util.Collections;
import java.util.List;

public final class MigratedUserMarkDaoImpl extends MigratedUserMarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MigratedUserMarks> __insertOrFailAdapterOfMigratedUserMarks;

  private final EntityInsertionAdapter<MigratedUserMarks> __insertOrIgnoreAdapterOfMigratedUserMarks;

  private final EntityDeletionOrUpdateAdapter<MigratedUserMarks> __deleteAdapterOfMigratedUserMarks;

  private final EntityDeletionOrUpdateAdapter<MigratedUserMarks> __updateAdapterOfMigratedUserMarks;

  public MigratedUserMarkDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrFailAdapterOfMigratedUserMarks = new EntityInsertionAdapter<MigratedUserMarks>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite can assign the key when id is an integer
        // primary key; a nonzero id is used as given.
        return "INSERT OR FAIL INTO `MigratedUserMarks` (`id`,`bookId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MigratedUserMarks entity) {
        // component1() fills id and component2() fills bookId, matching the column order in the
        // INSERT text.
        statement.bindLong(1, entity.component1());
        statement.bindLong(2, entity.component2());
      }
    };
    this.__insertOrIgnoreAdapterOfMigratedUserMarks = new EntityInsertionAdapter<MigratedUserMarks>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `MigratedUserMarks` (`id`,`bookId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MigratedUserMarks entity) {
        statement.bindLong(1, entity.component1());
        statement.bindLong(2, entity.component2());
      }
    };
    this.__deleteAdapterOfMigratedUserMarks = new EntityDeletionOrUpdateAdapter<MigratedUserMarks>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MigratedUserMarks` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MigratedUserMarks entity) {
        statement.bindLong(1, entity.component1());
      }
    };
    this.__updateAdapterOfMigratedUserMarks = new EntityDeletionOrUpdateAdapter<MigratedUserMarks>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is bound to both SET and WHERE from component1(), so an update can only change
        // bookId.
        return "UPDATE OR ABORT `MigratedUserMarks` SET `id` = ?,`bookId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MigratedUserMarks entity) {
        statement.bindLong(1, entity.component1());
        statement.bindLong(2, entity.component2());
        statement.bindLong(3, entity.component1());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteList(final List<MigratedUserMarks> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfMigratedUserMarks.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateList(final List<MigratedUserMarks> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfMigratedUserMarks.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<MigratedUserMarks> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertOrIgnoreAdapterOfMigratedUserMarks.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByBookId(final long bookId) {
    final String _sql = "SELECT COUNT(*) FROM MigratedUserMarks WHERE bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the else branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column the query returns.
        _result = _cursor.getInt(0);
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
  public int delete(final MigratedUserMarks entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfMigratedUserMarks.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrFail(final MigratedUserMarks entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertOrFailAdapterOfMigratedUserMarks.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MigratedUserMarks entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfMigratedUserMarks.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
