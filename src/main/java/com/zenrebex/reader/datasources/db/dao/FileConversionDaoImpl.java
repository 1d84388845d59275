package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.n0_2;
import androidx.room.RoomDatabase;
import androidx.room.x1_2;

import app.data.entity.FileConversionEntity;

import java.util.Collections;
import java.util.List;

/**
 * Access to the FileConversions table: four write statements built once, plus a single lookup by
 * file path.
 */
public final class FileConversionDaoImpl extends FileConversionDao {
  private final RoomDatabase __db;

  private final androidx.room.s_2<FileConversionEntity> __insertOrFailAdapterOfFileConversionEntity;

  private final androidx.room.s_2<FileConversionEntity> __insertOrIgnoreAdapterOfFileConversionEntity;

  private final androidx.room.r_2<FileConversionEntity> __deleteAdapterOfFileConversionEntity;

  private final androidx.room.r_2<FileConversionEntity> __updateAdapterOfFileConversionEntity;

  public FileConversionDaoImpl(@n0_2 final RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrFailAdapterOfFileConversionEntity = new androidx.room.s_2<FileConversionEntity>(__db) {
      @Override
      @n0_2
      protected String e() {
        // nullif turns an id of 0 into NULL, so a zero id is never stored as 0. Other ids are
        // stored as given.
        return "INSERT OR FAIL INTO `FileConversions` (`_id`,`filePath`,`targetFormat`,`zamzarJobId`,`startedAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final FileConversionEntity entity) {
        statement.z1(1, entity.getId());
        // No column here has a null branch; all five values are bound directly from the entity.
        statement.n1(2, entity.getFilePath());
        statement.n1(3, entity.getTargetFormat());
        statement.n1(4, entity.getZamzarJobId());
        statement.z1(5, entity.getStartedAt());
      }
    };
    // Conflicting rows are skipped without an error instead of failing the insert.
    this.__insertOrIgnoreAdapterOfFileConversionEntity = new androidx.room.s_2<FileConversionEntity>(__db) {
      @Override
      @n0_2
      protected String e() {
        return "INSERT OR IGNORE INTO `FileConversions` (`_id`,`filePath`,`targetFormat`,`zamzarJobId`,`startedAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final FileConversionEntity entity) {
        statement.z1(1, entity.getId());
        statement.n1(2, entity.getFilePath());
        statement.n1(3, entity.getTargetFormat());
        statement.n1(4, entity.getZamzarJobId());
        statement.z1(5, entity.getStartedAt());
      }
    };
    this.__deleteAdapterOfFileConversionEntity = new androidx.room.r_2<FileConversionEntity>(__db) {
      @Override
      @n0_2
      protected String e() {
        return "DELETE FROM `FileConversions` WHERE `_id` = ?";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final FileConversionEntity entity) {
        statement.z1(1, entity.getId());
      }
    };
    this.__updateAdapterOfFileConversionEntity = new androidx.room.r_2<FileConversionEntity>(__db) {
      @Override
      @n0_2
      protected String e() {
        // Under UPDATE OR ABORT, a constraint conflict undoes this statement's changes and raises
        // an error.
        return "UPDATE OR ABORT `FileConversions` SET `_id` = ?,`filePath` = ?,`targetFormat` = ?,`zamzarJobId` = ?,`startedAt` = ? WHERE `_id` = ?";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final FileConversionEntity entity) {
        statement.z1(1, entity.getId());
        statement.n1(2, entity.getFilePath());
        statement.n1(3, entity.getTargetFormat());
        statement.n1(4, entity.getZamzarJobId());
        statement.z1(5, entity.getStartedAt());
        // The id is both the new `_id` value and the WHERE key, so the key never changes through
        // update.
        statement.z1(6, entity.getId());
      }
    };
  }

  @n0_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The adapter call runs in try. Q() is reached only on a normal return, and k() in finally runs
   * either way.
   */
  @Override
  public int deleteList(final List<FileConversionEntity> entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __deleteAdapterOfFileConversionEntity.k(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int updateList(final List<FileConversionEntity> entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __updateAdapterOfFileConversionEntity.k(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<FileConversionEntity> entity) {
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertOrIgnoreAdapterOfFileConversionEntity.n(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public FileConversionEntity findByPath(final String path) {
    // filePath is compared exactly. Nothing in this query limits a path to one row.
    final String _sql = "SELECT * FROM FileConversions WHERE filePath = ?";
    final x1_2 _statement = x1_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.n1(_argIndex, path);
    __db.d();
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.a_2.e(_cursor, "_id");
      final int _cursorIndexOfFilePath = androidx.room.util.a_2.e(_cursor, "filePath");
      final int _cursorIndexOfTargetFormat = androidx.room.util.a_2.e(_cursor, "targetFormat");
      final int _cursorIndexOfZamzarJobId = androidx.room.util.a_2.e(_cursor, "zamzarJobId");
      final int _cursorIndexOfStartedAt = androidx.room.util.a_2.e(_cursor, "startedAt");
      final FileConversionEntity _result;
      // If several rows share the path, only the first is read. No row gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpTargetFormat;
        _tmpTargetFormat = _cursor.getString(_cursorIndexOfTargetFormat);
        final String _tmpZamzarJobId;
        // zamzarJobId and the other text columns are read without a null check.
        _tmpZamzarJobId = _cursor.getString(_cursorIndexOfZamzarJobId);
        final long _tmpStartedAt;
        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        _result = new FileConversionEntity(_tmpId,_tmpFilePath,_tmpTargetFormat,_tmpZamzarJobId,_tmpStartedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released even when row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final FileConversionEntity entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __deleteAdapterOfFileConversionEntity.j(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long insertOrFail(final FileConversionEntity entity) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertOrFailAdapterOfFileConversionEntity.m(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int update(final FileConversionEntity entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __updateAdapterOfFileConversionEntity.j(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }
}
