package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.n0_2;
import androidx.room.RoomDatabase;
import androidx.room.x1_2;

import app.data.entity.MigratedUserMarks;

import java.util.Collections;
import java.util.List;

/**
 * Access to MigratedUserMarks, where each row pairs an id with a bookId.
 */
public final class MigratedUserMarkDaoImpl extends MigratedUserMarkDao {
  private final RoomDatabase __db;

  private final androidx.room.s_2<MigratedUserMarks> __insertOrFailAdapterOfMigratedUserMarks;

  private final androidx.room.s_2<MigratedUserMarks> __insertOrIgnoreAdapterOfMigratedUserMarks;

  private final androidx.room.r_2<MigratedUserMarks> __deleteAdapterOfMigratedUserMarks;

  private final androidx.room.r_2<MigratedUserMarks> __updateAdapterOfMigratedUserMarks;

  public MigratedUserMarkDaoImpl(@n0_2 final RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrFailAdapterOfMigratedUserMarks = new androidx.room.s_2<MigratedUserMarks>(__db) {
      @Override
      @n0_2
      protected String e() {
        // nullif turns an id of 0 into NULL, so a zero id is never stored as 0.
        return "INSERT OR FAIL INTO `MigratedUserMarks` (`id`,`bookId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final MigratedUserMarks entity) {
        // component1 fills `id` and component2 fills `bookId`, matching the column list above.
        // Delete and update both key on component1.
        statement.z1(1, entity.component1());
        statement.z1(2, entity.component2());
      }
    };
    this.__insertOrIgnoreAdapterOfMigratedUserMarks = new androidx.room.s_2<MigratedUserMarks>(__db) {
      @Override
      @n0_2
      protected String e() {
        return "INSERT OR IGNORE INTO `MigratedUserMarks` (`id`,`bookId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final MigratedUserMarks entity) {
        statement.z1(1, entity.component1());
        statement.z1(2, entity.component2());
      }
    };
    this.__deleteAdapterOfMigratedUserMarks = new androidx.room.r_2<MigratedUserMarks>(__db) {
      @Override
      @n0_2
      protected String e() {
        return "DELETE FROM `MigratedUserMarks` WHERE `id` = ?";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final MigratedUserMarks entity) {
        statement.z1(1, entity.component1());
      }
    };
    this.__updateAdapterOfMigratedUserMarks = new androidx.room.r_2<MigratedUserMarks>(__db) {
      @Override
      @n0_2
      protected String e() {
        // Under UPDATE OR ABORT, a constraint conflict undoes this statement's changes and raises
        // an error.
        return "UPDATE OR ABORT `MigratedUserMarks` SET `id` = ?,`bookId` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(@n0_2 final s1.i_2 statement,
          @n0_2 final MigratedUserMarks entity) {
        // component1 is bound twice, as the new id and as the WHERE key, so the key never changes
        // here.
        statement.z1(1, entity.component1());
        statement.z1(2, entity.component2());
        statement.z1(3, entity.component1());
      }
    };
  }

  @n0_2
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Q() runs only when the adapter returns normally. k() in finally runs whether or not it throws.
   */
  @Override
  public int deleteList(final List<MigratedUserMarks> entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __deleteAdapterOfMigratedUserMarks.k(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int updateList(final List<MigratedUserMarks> entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __updateAdapterOfMigratedUserMarks.k(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<MigratedUserMarks> entity) {
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertOrIgnoreAdapterOfMigratedUserMarks.n(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int countByBookId(final long bookId) {
    final String _sql = "SELECT COUNT(*) FROM MigratedUserMarks WHERE bookId = ?";
    final x1_2 _statement = x1_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.z1(_argIndex, bookId);
    __db.d();
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY always yields one row, so a book with no marks gets 0 from the
      // count itself. The else branch is only a fallback.
      if (_cursor.moveToFirst()) {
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
    __db.d();
    __db.e();
    try {
      final int _result = __deleteAdapterOfMigratedUserMarks.j(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long insertOrFail(final MigratedUserMarks entity) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertOrFailAdapterOfMigratedUserMarks.m(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int update(final MigratedUserMarks entity) {
    __db.d();
    __db.e();
    try {
      final int _result = __updateAdapterOfMigratedUserMarks.j(entity);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }
}
