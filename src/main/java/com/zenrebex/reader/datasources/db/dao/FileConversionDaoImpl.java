/*
 * Stores and reads FileConversions rows as FileConversionEntity objects, implementing
 * FileConversionDao with Room. The constructor builds FAIL and IGNORE insert adapters, a delete
 * adapter and an update adapter on the shared database. Each write method wraps one adapter call
 * in its own transaction, committing only when that call returns normally. findByPath acquires a
 * pooled query per call, maps at most one row into an entity and returns null when no row has that
 * path. Rows are keyed by _id and carry a file path, a target format, a job id and a start time.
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

import app.data.entity.FileConversionEntity;

import java.util.Collections;
import java.util.List;

public final class FileConversionDaoImpl extends FileConversionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileConversionEntity> __insertOrFailAdapterOfFileConversionEntity;

  private final EntityInsertionAdapter<FileConversionEntity> __insertOrIgnoreAdapterOfFileConversionEntity;

  private final EntityDeletionOrUpdateAdapter<FileConversionEntity> __deleteAdapterOfFileConversionEntity;

  private final EntityDeletionOrUpdateAdapter<FileConversionEntity> __updateAdapterOfFileConversionEntity;

  public FileConversionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrFailAdapterOfFileConversionEntity = new EntityInsertionAdapter<FileConversionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL via nullif, letting SQLite choose the key when _id is an integer
        // primary key. A nonzero id is inserted as is and can collide, which with FAIL raises an
        // exception.
        return "INSERT OR FAIL INTO `FileConversions` (`_id`,`filePath`,`targetFormat`,`zamzarJobId`,`startedAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FileConversionEntity entity) {
        // Every String value goes straight to bindString with no null branch, so entities passed
        // to these adapters are expected to have a non-null file path, format and job id.
        statement.bindLong(1, entity.getRowIdValue());
        statement.bindString(2, entity.getFilePathValue());
        statement.bindString(3, entity.getTargetFormatValue());
        statement.bindString(4, entity.getZamzarJobIdValue());
        // startedAt is stored as a plain long with no converter, so its unit is whatever the
        // caller puts in the entity.
        statement.bindLong(5, entity.getStartedAtValue());
      }
    };
    this.__insertOrIgnoreAdapterOfFileConversionEntity = new EntityInsertionAdapter<FileConversionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same bindings as the FAIL adapter, but a conflicting row is skipped without an
        // exception.
        return "INSERT OR IGNORE INTO `FileConversions` (`_id`,`filePath`,`targetFormat`,`zamzarJobId`,`startedAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FileConversionEntity entity) {
        statement.bindLong(1, entity.getRowIdValue());
        statement.bindString(2, entity.getFilePathValue());
        statement.bindString(3, entity.getTargetFormatValue());
        statement.bindString(4, entity.getZamzarJobIdValue());
        statement.bindLong(5, entity.getStartedAtValue());
      }
    };
    this.__deleteAdapterOfFileConversionEntity = new EntityDeletionOrUpdateAdapter<FileConversionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the row id is bound, so deletion depends on getRowIdValue alone.
        return "DELETE FROM `FileConversions` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FileConversionEntity entity) {
        statement.bindLong(1, entity.getRowIdValue());
      }
    };
    this.__updateAdapterOfFileConversionEntity = new EntityDeletionOrUpdateAdapter<FileConversionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound to both SET and WHERE from the same getter. An update therefore rewrites
        // the other four columns of the row with that id and never moves the row to a new key.
        return "UPDATE OR ABORT `FileConversions` SET `_id` = ?,`filePath` = ?,`targetFormat` = ?,`zamzarJobId` = ?,`startedAt` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FileConversionEntity entity) {
        statement.bindLong(1, entity.getRowIdValue());
        statement.bindString(2, entity.getFilePathValue());
        statement.bindString(3, entity.getTargetFormatValue());
        statement.bindString(4, entity.getZamzarJobIdValue());
        statement.bindLong(5, entity.getStartedAtValue());
        // The sixth placeholder fills the WHERE clause.
        statement.bindLong(6, entity.getRowIdValue());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteList(final List<FileConversionEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfFileConversionEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateList(final List<FileConversionEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfFileConversionEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<FileConversionEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertOrIgnoreAdapterOfFileConversionEntity.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FileConversionEntity findByPath(final String path) {
    final String _sql = "SELECT * FROM FileConversions WHERE filePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // path is bound as a string with no null branch, so callers must pass a non-null path.
    _statement.bindString(_argIndex, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfTargetFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFormat");
      final int _cursorIndexOfZamzarJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "zamzarJobId");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final FileConversionEntity _result;
      // When no row has the path, the result stays null, which matches the Nullable on the
      // abstract method.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpTargetFormat;
        _tmpTargetFormat = _cursor.getString(_cursorIndexOfTargetFormat);
        final String _tmpZamzarJobId;
        _tmpZamzarJobId = _cursor.getString(_cursorIndexOfZamzarJobId);
        final long _tmpStartedAt;
        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        _result = new FileConversionEntity(_tmpId,_tmpFilePath,_tmpTargetFormat,_tmpZamzarJobId,_tmpStartedAt);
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
  public int delete(final FileConversionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfFileConversionEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrFail(final FileConversionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertOrFailAdapterOfFileConversionEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FileConversionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfFileConversionEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
