/*
 * Implements the ActivePurchases queries against a Room database with prepared SQL. Each write
 * method opens its own transaction. Inserts go through two insertion adapters that differ only in
 * how they handle conflicts, while delete and update reuse shared statements that are acquired,
 * bound and released around each use. Reads map cursor columns by name into PurchaseEntity
 * objects, and the observing query returns a Flow that runs its count again whenever the table
 * changes.
 */
package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.entity.PurchaseEntity;
import kotlinx.coroutines.flow.Flow;

public final class ActivePurchaseDaoImpl extends ActivePurchaseDaoBase {
  private final RoomDatabase database;

  /**
   * Inserts that fail on a constraint conflict; used by insertOrFail.
   */
  private final EntityInsertionAdapter<PurchaseEntity> insertAdapter;

  /**
   * Same column list and binding as insertAdapter, but a conflicting row is skipped instead of
   * raising an error.
   */
  private final EntityInsertionAdapter<PurchaseEntity> insertOrIgnoreAdapter;

  /**
   * One compiled statement reused across calls; SharedSQLiteStatement hands it out through acquire
   * and expects release after each use.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Its SQL needs the key pair twice, once for the SET list and once for the WHERE clause.
   */
  private final SharedSQLiteStatement updateStatement;

  public ActivePurchaseDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets a rowid assigned by
        // SQLite, while any other id is stored as given; bind below fills the seven placeholders
        // in column order.
        return "INSERT OR FAIL INTO `ActivePurchases` (`_id`,`skuDetails`,`purchaseToken`,`isVerificationRequestPassed`,`isPurchaseVerified`,`purchaseSource`,`isAcknowledged`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSkuDetails());
        statement.bindString(3, entity.getPurchaseToken());
        // Booleans are stored as 1 or 0, and the read methods turn any nonzero value back into
        // true.
        statement.bindLong(4, entity.isVerificationRequestPassed() ? 1L : 0L);
        statement.bindLong(5, entity.isPurchaseVerified() ? 1L : 0L);
        statement.bindString(6, entity.getPurchaseSource());
        statement.bindLong(7, entity.isAcknowledged() ? 1L : 0L);
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ActivePurchases` (`_id`,`skuDetails`,`purchaseToken`,`isVerificationRequestPassed`,`isPurchaseVerified`,`purchaseSource`,`isAcknowledged`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSkuDetails());
        statement.bindString(3, entity.getPurchaseToken());
        statement.bindLong(4, entity.isVerificationRequestPassed() ? 1L : 0L);
        statement.bindLong(5, entity.isPurchaseVerified() ? 1L : 0L);
        statement.bindString(6, entity.getPurchaseSource());
        statement.bindLong(7, entity.isAcknowledged() ? 1L : 0L);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ActivePurchases WHERE skuDetails = ? AND purchaseToken = ?";
        return _query;
      }
    };
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ActivePurchases SET skuDetails = ?, purchaseToken = ?, isPurchaseVerified = ?, isVerificationRequestPassed = ?, purchaseSource = ?, isAcknowledged = ? WHERE skuDetails = ? AND purchaseToken = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a string, a long or a boolean
   * stored as an integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertOrIgnoreList(final List<PurchaseEntity> entity) {
    // Room throws here if this blocking call is made inside a suspending, coroutine-based
    // transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows are inserted in one transaction; each slot of the returned array holds the new
      // rowid, or -1 where the row was ignored because of a conflict.
      final long[] _result = insertOrIgnoreAdapter.insertAndReturnIdsArray(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByKey(final String skuDetails, final String purchaseToken) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the outer finally, so the
    // next caller can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, skuDetails);
    _argIndex = 2;
    _stmt.bindString(_argIndex, purchaseToken);
    try {
      database.beginTransaction();
      try {
        // Returns the number of rows removed, or 0 when no row has this key pair.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<PurchaseEntity> getAll() {
    final String _sql = "SELECT * FROM ActivePurchases";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; if a column is missing, the
      // lookup throws rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSkuDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "skuDetails");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfIsVerificationRequestPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerificationRequestPassed");
      final int _cursorIndexOfIsPurchaseVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchaseVerified");
      final int _cursorIndexOfPurchaseSource = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseSource");
      final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
      // The list is sized from the cursor's row count; an empty table gives an empty list, not
      // null.
      final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PurchaseEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSkuDetails;
        _tmpSkuDetails = _cursor.getString(_cursorIndexOfSkuDetails);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final boolean _tmpIsVerificationRequestPassed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerificationRequestPassed);
        _tmpIsVerificationRequestPassed = _tmp != 0;
        final boolean _tmpIsPurchaseVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchaseVerified);
        _tmpIsPurchaseVerified = _tmp_1 != 0;
        final String _tmpPurchaseSource;
        _tmpPurchaseSource = _cursor.getString(_cursorIndexOfPurchaseSource);
        final boolean _tmpIsAcknowledged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
        _tmpIsAcknowledged = _tmp_2 != 0;
        _item = new PurchaseEntity(_tmpId,_tmpSkuDetails,_tmpPurchaseToken,_tmpIsVerificationRequestPassed,_tmpIsPurchaseVerified,_tmpPurchaseSource,_tmpIsAcknowledged);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PurchaseEntity findByKey(final String skuDetails, final String purchaseToken) {
    final String _sql = "SELECT * FROM ActivePurchases WHERE skuDetails = ? AND purchaseToken = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, skuDetails);
    _argIndex = 2;
    _statement.bindString(_argIndex, purchaseToken);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSkuDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "skuDetails");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfIsVerificationRequestPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerificationRequestPassed");
      final int _cursorIndexOfIsPurchaseVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchaseVerified");
      final int _cursorIndexOfPurchaseSource = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseSource");
      final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
      final PurchaseEntity _result;
      // Only the first matching row is read; when nothing matches, the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSkuDetails;
        _tmpSkuDetails = _cursor.getString(_cursorIndexOfSkuDetails);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final boolean _tmpIsVerificationRequestPassed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerificationRequestPassed);
        _tmpIsVerificationRequestPassed = _tmp != 0;
        final boolean _tmpIsPurchaseVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchaseVerified);
        _tmpIsPurchaseVerified = _tmp_1 != 0;
        final String _tmpPurchaseSource;
        _tmpPurchaseSource = _cursor.getString(_cursorIndexOfPurchaseSource);
        final boolean _tmpIsAcknowledged;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
        _tmpIsAcknowledged = _tmp_2 != 0;
        _result = new PurchaseEntity(_tmpId,_tmpSkuDetails,_tmpPurchaseToken,_tmpIsVerificationRequestPassed,_tmpIsPurchaseVerified,_tmpPurchaseSource,_tmpIsAcknowledged);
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
  public Flow<Boolean> observeHasUnverified() {
    final String _sql = "SELECT COUNT(*) FROM ActivePurchases WHERE isVerificationRequestPassed = 0 OR isPurchaseVerified <> 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room calls this Callable again whenever the ActivePurchases table is invalidated, so the
    // Flow yields a fresh value after each write to that table.
    return CoroutinesRoom.createFlow(database, false, new String[] {"ActivePurchases"},new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {

          final Boolean _result;
          // COUNT(*) yields one row, and any positive count becomes true, e.g. 2 gives true and 0
          // gives false; the null branches apply only if no row or a null value comes back.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every rerun of the Callable, so it is released only when the
      // Callable itself is garbage collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int updatePurchase(final String skuDetails, final String purchaseToken,
      final boolean isPurchaseVerified, final boolean isVerificationRequestPassed,
      final String purchaseSource, final boolean isAcknowledged) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // Binding follows the SQL placeholders, not the parameter list: positions 1 to 6 fill the SET
    // list, where isPurchaseVerified comes before isVerificationRequestPassed, and positions 7 and
    // 8 repeat the key pair for the WHERE clause, so the key columns are rewritten with their own
    // values.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, skuDetails);
    _argIndex = 2;
    _stmt.bindString(_argIndex, purchaseToken);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isPurchaseVerified ? 1L : 0L);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, isVerificationRequestPassed ? 1L : 0L);
    _argIndex = 5;
    _stmt.bindString(_argIndex, purchaseSource);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, isAcknowledged ? 1L : 0L);
    _argIndex = 7;
    _stmt.bindString(_argIndex, skuDetails);
    _argIndex = 8;
    _stmt.bindString(_argIndex, purchaseToken);
    try {
      database.beginTransaction();
      try {
        // Returns the number of rows changed, or 0 when the key pair is not present.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateStatement.release(_stmt);
    }
  }

  @Override
  public long insertOrFail(final PurchaseEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the rowid of the inserted row; under INSERT OR FAIL a constraint conflict throws
      // SQLiteConstraintException instead of returning.
      final long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
