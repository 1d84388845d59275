/*
 * Maps UserEntity rows to and from the User table through Room. The constructor builds four entity
 * adapters and two shared statements, all bound to one RoomDatabase. Every write method runs its
 * adapter or statement inside a begin, set-successful, end transaction, so a thrown error rolls
 * the write back. The insert and update adapters share bindUser, so their placeholder order must
 * match its slots 1 to 12. The two observe methods return Room flows that rerun their query
 * whenever the User table changes; the other reads run once on the calling thread.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversion.BookConverters;
import app.data.entity.UserEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the User table, in the form of the other generated DAOs of Media365DB.
 */
public final class UserDaoImpl extends UserDao {
  /**
   * Column list and values clause shared by both insert adapters; its twelve placeholders line up
   * with bindUser's slots 1 to 12. nullif(?, 0) turns an id of 0 into NULL, so an entity whose id
   * is still 0 is not inserted with 0 as its key.
   */
  private static final String USER_COLUMNS = "(`_id`,`serverUUID`,`firstName`,`lastName`,`email`,`isVerified`,`sessionToken`,`fbAccessToken`,`profilePictureUrl`,`isLogged`,`loginType`,`license_level`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";

  /**
   * The database that every adapter and statement here is bound to; it also supplies the
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertOrFail: on a constraint conflict the insert throws rather than replacing or
   * skipping the row.
   */
  private final EntityInsertionAdapter<UserEntity> __insertOrFailAdapterOfUserEntity;

  /**
   * Used by insertOrIgnoreList: a conflicting row is skipped and the other rows in the list still
   * go in.
   */
  private final EntityInsertionAdapter<UserEntity> __insertOrIgnoreAdapterOfUserEntity;

  /**
   * Deletes by _id alone; the other fields of the passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deleteAdapterOfUserEntity;

  /**
   * Rewrites every column of the row whose _id matches, _id included.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Statement behind updateUser; it matches on serverUUID instead of _id and leaves both of those
   * columns untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  /**
   * Statement behind clearLoggedIn; it has no WHERE clause, so it touches every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLoggedIn;

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrFailAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR FAIL INTO `User` " + USER_COLUMNS;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserEntity entity) {
        bindUser(statement, entity);
      }
    };
    this.__insertOrIgnoreAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `User` " + USER_COLUMNS;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserEntity entity) {
        bindUser(statement, entity);
      }
    };
    this.__deleteAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `User` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `User` SET `_id` = ?,`serverUUID` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`isVerified` = ?,`sessionToken` = ?,`fbAccessToken` = ?,`profilePictureUrl` = ?,`isLogged` = ?,`loginType` = ?,`license_level` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserEntity entity) {
        bindUser(statement, entity);
        // Slot 13 is the WHERE id and slots 1 to 12 come from bindUser. An entity with id 7
        // therefore sets _id = 7 WHERE _id = 7, and the key stays the same.
        statement.bindLong(13, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE User SET firstName = ?, lastName= ?, email= ?, isVerified= ?, sessionToken= ?, fbAccessToken= ?, profilePictureUrl= ?, isLogged= ?, loginType= ?, license_level= ? WHERE serverUUID= ?";
      }
    };
    this.__preparedStmtOfClearLoggedIn = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE User SET isLogged = 0";
      }
    };
  }

  /**
   * Binds a string that may be null; a null field is stored as SQL NULL instead of being passed to
   * bindString.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Fills slots 1 to 12 in the column order of USER_COLUMNS and of the update adapter's SET list,
   * so reordering any one of the three breaks the others. Booleans go in as 1 or 0. The license
   * level is stored in string form by BookConverters, the reverse of the toLicenseLevel call in
   * observeLoggedUser.
   */
  private static void bindUser(SupportSQLiteStatement statement, UserEntity entity) {
    statement.bindLong(1, entity.getId());
    bindString(statement, 2, entity.getServerUuid());
    bindString(statement, 3, entity.getFirstName());
    bindString(statement, 4, entity.getLastName());
    bindString(statement, 5, entity.getEmail());
    statement.bindLong(6, entity.isVerified() ? 1 : 0);
    bindString(statement, 7, entity.getSessionToken());
    bindString(statement, 8, entity.getFbAccessToken());
    bindString(statement, 9, entity.getProfilePictureUrl());
    statement.bindLong(10, entity.isLogged() ? 1 : 0);
    bindString(statement, 11, entity.getLoginType());
    bindString(statement, 12, BookConverters.licenseLevelToString(entity.getLicenseLevel()));
  }

  /**
   * No converter classes are declared; the license level conversion calls BookConverters
   * statically instead.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the base class's upsert within one transaction, so the steps it takes commit together or,
   * if one throws, roll back together.
   */
  @Override
  public long upsert(final UserEntity userEntity) {
    __db.beginTransaction();
    try {
      final long _result = super.upsert(userEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserEntity entity) {
    // Room check that this blocking call is not made from inside a suspending transaction; the
    // same guard opens each method below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, 0 when no row has that _id.
      final int _result = __deleteAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrFail(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid; a conflict throws, and endTransaction then rolls the transaction
      // back.
      final long _result = __insertOrFailAdapterOfUserEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteList(final List<UserEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes one row per entity and returns the summed count, so ids [1, 99]
      // with only row 1 present give 1.
      final int _result = __deleteAdapterOfUserEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rows changed: 1 when the _id exists, 0 otherwise.
      final int _result = __updateAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateList(final List<UserEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfUserEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertOrIgnoreList(final List<UserEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input entity, in input order; a row skipped by OR IGNORE yields -1 in its slot.
      final long[] _result = __insertOrIgnoreAdapterOfUserEntity.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUser(final String serverUUID, final String firstName, final String lastName,
      final String email, final boolean isVerified, final String sessionToken,
      final String fbAccessToken, final String profilePictureUrl, final boolean isLogged,
      final String loginType, final String licenseLevel) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement. It is bound before the transaction opens and handed back in
    // the finally block, so it returns for reuse even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    bindString(_stmt, 1, firstName);
    bindString(_stmt, 2, lastName);
    bindString(_stmt, 3, email);
    _stmt.bindLong(4, isVerified ? 1 : 0);
    bindString(_stmt, 5, sessionToken);
    bindString(_stmt, 6, fbAccessToken);
    bindString(_stmt, 7, profilePictureUrl);
    _stmt.bindLong(8, isLogged ? 1 : 0);
    bindString(_stmt, 9, loginType);
    bindString(_stmt, 10, licenseLevel);
    // Slot 11 is the WHERE key. A null serverUUID binds NULL, and serverUUID = NULL is never true
    // in SQL, so the call changes nothing and returns 0.
    bindString(_stmt, 11, serverUUID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  @Override
  public void clearLoggedIn() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLoggedIn.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLoggedIn.release(_stmt);
    }
  }

  @Override
  public long getUserIdByServerUuid(final String serverUUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM User WHERE serverUUID= ?", 1);
    // Bound by hand rather than through bindString, with the same null handling.
    if (serverUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, serverUUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns 0 when no row has this serverUUID, which includes a null serverUUID. With several
      // matches, the first row the query returns is used.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<UserEntity> observeLoggedUser() {
    // Acquired once and reused by every rerun of the query below, so it is released only in
    // finalize and not after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE isLogged = 1 LIMIT 1", 0);
    // Reruns the callable each time the User table is invalidated and emits its result; the false
    // means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"User"}, new Callable<UserEntity>() {
      @Override
      public UserEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No logged-in row, so the flow emits null.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are looked up by name, so their order in the table does not matter, but a
          // missing column throws. The integer flags read as true for any nonzero value.
          return new UserEntity(
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "_id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "firstName")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastName")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified")) != 0,
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sessionToken")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fbAccessToken")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUrl")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isLogged")) != 0,
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "loginType")),
              BookConverters.toLicenseLevel(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "license_level"))));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Boolean> observeHasLicense() {
    // COUNT(*) always yields exactly one row. The empty-string and IS NOT NULL tests together skip
    // rows with no license. For example, one logged-in row with license_level set gives a count of
    // 1, and the flow emits true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM User WHERE license_level <> '' AND license_level IS NOT NULL AND isLogged <> 0", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"User"}, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // True when at least one logged-in row has a license.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
