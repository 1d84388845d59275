/*
 * Creates, opens, checks and clears an SQLite database through Room, and hands out the data access
 * objects for it. The database holds nine tables: users, books, authors, collections, purchases,
 * reading marks, migrated-mark records, preview page counts and file conversions. createOpenHelper
 * wraps a RoomOpenHelper delegate that builds, drops, opens and validates these tables at schema
 * version 17, then passes it to the SQLite helper factory from the configuration.
 * createInvalidationTracker names the same nine tables so observers hear about writes, and
 * clearAllTables empties them. Each DAO accessor builds one implementation bound to this database
 * on first use and caches it in a volatile field under double-checked locking. The create, drop,
 * validate, track and clear steps must all list the same tables with the same shapes.
 */
package com.zenrebex.reader.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase;
import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoImpl;
import com.zenrebex.reader.datasources.db.dao.BookAuthorDao;
import com.zenrebex.reader.datasources.db.dao.BookAuthorDaoImpl;
import com.zenrebex.reader.datasources.db.dao.BookCollectionDao;
import com.zenrebex.reader.datasources.db.dao.BookCollectionDaoImpl;
import com.zenrebex.reader.datasources.db.dao.BookDao;
import com.zenrebex.reader.datasources.db.dao.BookInfoDao;
import com.zenrebex.reader.datasources.db.dao.BookInfoDaoImpl;
import com.zenrebex.reader.datasources.db.dao.BookDaoImpl;
import com.zenrebex.reader.datasources.db.dao.FileConversionDao;
import com.zenrebex.reader.datasources.db.dao.FileConversionDaoImpl;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDaoImpl;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDaoImpl;
import com.zenrebex.reader.datasources.db.dao.UserDao;
import com.zenrebex.reader.datasources.db.dao.UserDaoImpl;
import com.zenrebex.reader.datasources.db.dao.UserMarkDaoImpl;
import com.zenrebex.reader.datasources.db.dao.UserMarksDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in the abstract database class it extends: schema setup and checking, change tracking,
 * table clearing, the type converters each DAO needs, and ten DAO accessors that each cache one
 * instance.
 */
public final class Media365DB_Impl extends Media365DB {
  /**
   * Holds the UserDao that userDao() builds, whatever the field name says.
   */
  private volatile UserDao fileConversionDao;

  /**
   * Holds the BookInfoDaoImpl that bookInfoDao() builds; it stays null until the first call.
   */
  private volatile BookInfoDao bookInfoDao;

  /**
   * Holds the BookAuthorDao that bookAuthorDao() builds.
   */
  private volatile BookAuthorDao userDao;

  /**
   * Holds the BookDao that bookDao() builds, a BookDaoImpl.
   */
  private volatile BookDao bookAuthorDao;

  /**
   * Holds the BookCollectionDaoImpl that bookCollectionDao() builds; it stays null until the first
   * call.
   */
  private volatile BookCollectionDao collectionDao;

  /**
   * Holds the ActivePurchaseDaoBase that activePurchaseDao() builds.
   */
  private volatile ActivePurchaseDaoBase previewPagesLeftDao;

  /**
   * Holds the FileConversionDao that fileConversionDao() builds.
   */
  private volatile FileConversionDao purchaseDao;

  /**
   * Holds the UserMarksDao that userMarksDao() builds.
   */
  private volatile UserMarksDao bookDao;

  /**
   * Holds the MigratedUserMarkDao that migratedUserMarkDao() builds.
   */
  private volatile MigratedUserMarkDao userMarkDao;

  /**
   * Holds the PreviewPagesLeftDao that previewPagesLeftDao() builds.
   */
  private volatile PreviewPagesLeftDao migratedUserMarksDao;

  /**
   * Builds the helper that opens the database file named in configuration. The RoomOpenHelper made
   * here is given the delegate below plus two hash strings: the current identity hash, which
   * matches the value written into room_master_table, and an older-format hash that is also
   * accepted. On open it compares the stored hash and then runs the delegate's create, migrate or
   * validate steps.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 17; the identity hash must match the one stored in room_master_table
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs on a new database file, and again after dropAllTables during a destructive migration.
      // Every statement uses IF NOT EXISTS, so running it over tables that already exist changes
      // nothing.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // serverUUID is NOT NULL and, through the unique index on the next line, can appear only
        // once. What happens when a second user with the same serverUUID is inserted depends on
        // the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT, `email` TEXT, `isVerified` INTEGER NOT NULL, `sessionToken` TEXT NOT NULL, `fbAccessToken` TEXT, `profilePictureUrl` TEXT, `isLogged` INTEGER NOT NULL, `loginType` TEXT, `license_level` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_serverUUID` ON `User` (`serverUUID`)");
        // This table refers to BookCollections, which is created three statements later. SQLite
        // accepts a foreign key to a table that does not exist yet and checks it only when rows
        // are written, so this order works. An insert that leaves out collectionId gets 1, so a
        // BookCollections row with _id 1 must already exist once foreign keys are on. Deleting a
        // User removes that user's books, and each book's removal cascades on to its BookAuthor
        // and UserMarks rows. Books with a null userId belong to no user and are never removed
        // this way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT, `status` TEXT, `fileName` TEXT NOT NULL, `title` TEXT NOT NULL, `coverImageURL` TEXT, `description` TEXT, `shareURL` TEXT, `coverImageFilePath` TEXT, `localBookFilePath` TEXT, `lastUpdatedOnServerTimestamp` INTEGER, `userId` INTEGER, `createdTime` INTEGER NOT NULL, `isBookFileUpdateAvailable` INTEGER NOT NULL, `isPublisherVerified` INTEGER NOT NULL, `inAppProductId` TEXT, `purchaseToken` TEXT, `isPurchasedOnServer` INTEGER NOT NULL, `monetizationType` TEXT, `isLikedByCurrentUser` INTEGER NOT NULL, `isBookLikeShareShown` INTEGER NOT NULL, `lastOpenedOn` INTEGER NOT NULL, `collectionId` INTEGER NOT NULL DEFAULT 1, `fileType` TEXT NOT NULL, `bookFinishedTimestamp` INTEGER NOT NULL, `isBookFinishedEventSynced` INTEGER NOT NULL, `percentageBookFinished` REAL NOT NULL, `readingPosition` TEXT NOT NULL, `publisherUuid` TEXT, `convertedFromPath` TEXT, `startReadingFrom` TEXT, `previewPagesLeft` INTEGER, `previewPagesLeftLastlyTracked` INTEGER, `currentPage` INTEGER, `pagesCount` INTEGER, FOREIGN KEY(`userId`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`collectionId`) REFERENCES `BookCollections`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on the two foreign key columns let the cascades and lookups by user or by
        // collection find rows without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)");
        // Authors hang off a book through bookId and are deleted with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookAuthor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT, `name` TEXT NOT NULL, `bookId` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookAuthor_bookId` ON `BookAuthor` (`bookId`)");
        // parentId is required but has no foreign key, so the database does not enforce the
        // collection hierarchy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookCollections` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT, `parentId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookCollections__id` ON `BookCollections` (`_id`)");
        // Two collections may not share a title under the same parentId; the same title under
        // different parents is allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookCollections_parentId_title` ON `BookCollections` (`parentId`, `title`)");
        // purchaseSource falls back to the text 'undefined' when an insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivePurchases` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuDetails` TEXT, `purchaseToken` TEXT, `isVerificationRequestPassed` INTEGER NOT NULL, `isPurchaseVerified` INTEGER NOT NULL, `purchaseSource` TEXT NOT NULL DEFAULT 'undefined', `isAcknowledged` INTEGER NOT NULL)");
        // Both columns in this unique pair are nullable, and SQLite treats NULLs as distinct in a
        // unique index. Rows whose skuDetails or purchaseToken is null therefore never collide
        // with each other.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ActivePurchases_skuDetails_purchaseToken` ON `ActivePurchases` (`skuDetails`, `purchaseToken`)");
        // Reading marks cascade away with their book. startPosition and createdDate are required,
        // while endPosition and the text fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markType` TEXT NOT NULL, `startPosition` TEXT NOT NULL, `endPosition` TEXT, `note` TEXT, `textSnippet` TEXT, `chapter` TEXT, `createdDate` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserMarks_bookId` ON `UserMarks` (`bookId`)");
        // This table has no foreign key, so deleting a book leaves its rows here untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MigratedUserMarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL)");
        // The key is the (bookUuid, userUuid) pair of text values, which allows one page count per
        // book per user. It does not reference BookInfo._id, so no cascade reaches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PreviewPagesLeft` (`bookUuid` TEXT NOT NULL, `userUuid` TEXT NOT NULL, `pagesLeft` INTEGER NOT NULL, PRIMARY KEY(`bookUuid`, `userUuid`))");
        // Records a pending conversion: source path, target format, the remote job id and a start
        // time. The unique index on filePath that follows allows only one record per source path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileConversions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `targetFormat` TEXT NOT NULL, `zamzarJobId` TEXT NOT NULL, `startedAt` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FileConversions_filePath` ON `FileConversions` (`filePath`)");
        // Room's bookkeeping table. It is created here but is absent from dropAllTables and
        // clearAllTables, so its row survives both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, with id 42, holding the identity hash.
        // RoomOpenHelper reads that row on open, and a file whose stored hash differs from the
        // expected one fails the check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dd6430ee50265eda82e0c6f558375aa')");
      }

      // Called when a version change has no migration path and destructive fallback applies. It
      // removes all nine entity tables and then tells each registered callback, after which
      // createAllTables rebuilds them empty.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `BookInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `BookAuthor`");
        _db.execSQL("DROP TABLE IF EXISTS `BookCollections`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivePurchases`");
        _db.execSQL("DROP TABLE IF EXISTS `UserMarks`");
        _db.execSQL("DROP TABLE IF EXISTS `MigratedUserMarks`");
        _db.execSQL("DROP TABLE IF EXISTS `PreviewPagesLeft`");
        _db.execSQL("DROP TABLE IF EXISTS `FileConversions`");
        // mCallbacks may be null, so each callback loop is guarded. The loop takes the size once
        // and calls the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks already see the empty tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Same null guard and loop as above, calling onCreate() on each callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class before anything else. The tracker setup and
        // the callbacks that follow, as well as later DAO queries, work through it.
        mDatabase = _db;
        // SQLite keeps foreign keys off on each new connection. Without this statement, none of
        // the ON DELETE CASCADE rules above would fire and references would go unchecked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the nine tables on this connection, so writes from here on
        // reach observers. It has to come after mDatabase is set.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run last, once foreign keys and tracking are already active.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs doing before migrations run.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // After migrations, removes the triggers Room uses to sync FTS content. This schema
        // declares no FTS tables, as the empty shadow table map in createInvalidationTracker also
        // shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds in the open file. It stops at the first table that differs and returns a failed
      // result naming that table, its entity class, and both the expected and found descriptions;
      // later tables are then not checked. Every value here must mirror createAllTables, or a
      // freshly created file would fail its own check.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // The HashMap capacity equals the number of columns, here 12.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        // TableInfo.Column takes the name, SQL type, not-null flag, primary key position (0 for
        // none, 1 for first), default value as SQL text, and an origin marker. For example, _id is
        // INTEGER, not null, first key column, with no default.
        _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("serverUUID", new TableInfo.Column("serverUUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sessionToken", new TableInfo.Column("sessionToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fbAccessToken", new TableInfo.Column("fbAccessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profilePictureUrl", new TableInfo.Column("profilePictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isLogged", new TableInfo.Column("isLogged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("loginType", new TableInfo.Column("loginType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("license_level", new TableInfo.Column("license_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        _indicesUser.add(new TableInfo.Index("index_User_serverUUID", true, Arrays.asList("serverUUID"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the User table's actual columns, foreign keys and indices from the open file.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Equality covers the columns, foreign keys and indices together. A single extra column, a
        // changed nullability or a renamed index is enough to fail.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.zenrebex.reader.datasources.models.UserDSEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // BookInfo has 35 columns, so the map is sized to 35.
        final HashMap<String, TableInfo.Column> _columnsBookInfo = new HashMap<String, TableInfo.Column>(35);
        _columnsBookInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("serverUUID", new TableInfo.Column("serverUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("coverImageURL", new TableInfo.Column("coverImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("shareURL", new TableInfo.Column("shareURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("coverImageFilePath", new TableInfo.Column("coverImageFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("localBookFilePath", new TableInfo.Column("localBookFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("lastUpdatedOnServerTimestamp", new TableInfo.Column("lastUpdatedOnServerTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isBookFileUpdateAvailable", new TableInfo.Column("isBookFileUpdateAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isPublisherVerified", new TableInfo.Column("isPublisherVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("inAppProductId", new TableInfo.Column("inAppProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isPurchasedOnServer", new TableInfo.Column("isPurchasedOnServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("monetizationType", new TableInfo.Column("monetizationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isLikedByCurrentUser", new TableInfo.Column("isLikedByCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isBookLikeShareShown", new TableInfo.Column("isBookLikeShareShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("lastOpenedOn", new TableInfo.Column("lastOpenedOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as the SQL text "1" from the DDL. A migration that gives
        // collectionId a different default, or none at all, fails validation.
        _columnsBookInfo.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("bookFinishedTimestamp", new TableInfo.Column("bookFinishedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("isBookFinishedEventSynced", new TableInfo.Column("isBookFinishedEventSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("percentageBookFinished", new TableInfo.Column("percentageBookFinished", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("readingPosition", new TableInfo.Column("readingPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("publisherUuid", new TableInfo.Column("publisherUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("convertedFromPath", new TableInfo.Column("convertedFromPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("startReadingFrom", new TableInfo.Column("startReadingFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("previewPagesLeft", new TableInfo.Column("previewPagesLeft", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("previewPagesLeftLastlyTracked", new TableInfo.Column("previewPagesLeftLastlyTracked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("currentPage", new TableInfo.Column("currentPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("pagesCount", new TableInfo.Column("pagesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookInfo = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey takes the referenced table, on-delete action, on-update action, local columns
        // and referenced columns. This one matches userId referencing User._id with ON DELETE
        // CASCADE and ON UPDATE NO ACTION.
        _foreignKeysBookInfo.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("_id")));
        _foreignKeysBookInfo.add(new TableInfo.ForeignKey("BookCollections", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesBookInfo = new HashSet<TableInfo.Index>(2);
        // Index takes the name, unique flag, columns and sort orders. The name is compared too, so
        // recreating the index under another name fails the check.
        _indicesBookInfo.add(new TableInfo.Index("index_BookInfo_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        _indicesBookInfo.add(new TableInfo.Index("index_BookInfo_collectionId", false, Arrays.asList("collectionId"), Arrays.asList("ASC")));
        final TableInfo _infoBookInfo = new TableInfo("BookInfo", _columnsBookInfo, _foreignKeysBookInfo, _indicesBookInfo);
        final TableInfo _existingBookInfo = TableInfo.read(_db, "BookInfo");
        if (! _infoBookInfo.equals(_existingBookInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BookInfo(com.zenrebex.reader.datasources.models.BookInfoDSEntity).\n"
                  + " Expected:\n" + _infoBookInfo + "\n"
                  + " Found:\n" + _existingBookInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsBookAuthor = new HashMap<String, TableInfo.Column>(4);
        _columnsBookAuthor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookAuthor.put("serverUUID", new TableInfo.Column("serverUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookAuthor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookAuthor.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookAuthor = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the cascade that removes authors together with their book.
        _foreignKeysBookAuthor.add(new TableInfo.ForeignKey("BookInfo", "CASCADE", "NO ACTION", Arrays.asList("bookId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesBookAuthor = new HashSet<TableInfo.Index>(1);
        _indicesBookAuthor.add(new TableInfo.Index("index_BookAuthor_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoBookAuthor = new TableInfo("BookAuthor", _columnsBookAuthor, _foreignKeysBookAuthor, _indicesBookAuthor);
        final TableInfo _existingBookAuthor = TableInfo.read(_db, "BookAuthor");
        if (! _infoBookAuthor.equals(_existingBookAuthor)) {
          return new RoomOpenHelper.ValidationResult(false, "BookAuthor(com.zenrebex.reader.datasources.models.BookAuthorDSEntity).\n"
                  + " Expected:\n" + _infoBookAuthor + "\n"
                  + " Found:\n" + _existingBookAuthor);
        }
        final HashMap<String, TableInfo.Column> _columnsBookCollections = new HashMap<String, TableInfo.Column>(4);
        _columnsBookCollections.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookCollections.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookCollections.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookCollections.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookCollections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookCollections = new HashSet<TableInfo.Index>(2);
        _indicesBookCollections.add(new TableInfo.Index("index_BookCollections__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        // A composite unique index is compared by column order, so it must be (parentId, title),
        // both ascending. Reversing the order in a migration would fail the check.
        _indicesBookCollections.add(new TableInfo.Index("index_BookCollections_parentId_title", true, Arrays.asList("parentId", "title"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBookCollections = new TableInfo("BookCollections", _columnsBookCollections, _foreignKeysBookCollections, _indicesBookCollections);
        final TableInfo _existingBookCollections = TableInfo.read(_db, "BookCollections");
        if (! _infoBookCollections.equals(_existingBookCollections)) {
          return new RoomOpenHelper.ValidationResult(false, "BookCollections(com.zenrebex.reader.datasources.models.CollectionDSEntity).\n"
                  + " Expected:\n" + _infoBookCollections + "\n"
                  + " Found:\n" + _existingBookCollections);
        }
        final HashMap<String, TableInfo.Column> _columnsActivePurchases = new HashMap<String, TableInfo.Column>(7);
        _columnsActivePurchases.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivePurchases.put("skuDetails", new TableInfo.Column("skuDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivePurchases.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivePurchases.put("isVerificationRequestPassed", new TableInfo.Column("isVerificationRequestPassed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivePurchases.put("isPurchaseVerified", new TableInfo.Column("isPurchaseVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The quotes are part of the expected default because the stored default is the literal
        // SQL text 'undefined'.
        _columnsActivePurchases.put("purchaseSource", new TableInfo.Column("purchaseSource", "TEXT", true, 0, "'undefined'", TableInfo.CREATED_FROM_ENTITY));
        _columnsActivePurchases.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivePurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivePurchases = new HashSet<TableInfo.Index>(1);
        _indicesActivePurchases.add(new TableInfo.Index("index_ActivePurchases_skuDetails_purchaseToken", true, Arrays.asList("skuDetails", "purchaseToken"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoActivePurchases = new TableInfo("ActivePurchases", _columnsActivePurchases, _foreignKeysActivePurchases, _indicesActivePurchases);
        final TableInfo _existingActivePurchases = TableInfo.read(_db, "ActivePurchases");
        if (! _infoActivePurchases.equals(_existingActivePurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivePurchases(com.zenrebex.reader.datasources.models.PurchaseDSEntity).\n"
                  + " Expected:\n" + _infoActivePurchases + "\n"
                  + " Found:\n" + _existingActivePurchases);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMarks = new HashMap<String, TableInfo.Column>(9);
        _columnsUserMarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("markType", new TableInfo.Column("markType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("endPosition", new TableInfo.Column("endPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("textSnippet", new TableInfo.Column("textSnippet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMarks.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMarks = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the cascade from BookInfo that removes a book's marks.
        _foreignKeysUserMarks.add(new TableInfo.ForeignKey("BookInfo", "CASCADE", "NO ACTION", Arrays.asList("bookId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesUserMarks = new HashSet<TableInfo.Index>(1);
        _indicesUserMarks.add(new TableInfo.Index("index_UserMarks_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoUserMarks = new TableInfo("UserMarks", _columnsUserMarks, _foreignKeysUserMarks, _indicesUserMarks);
        final TableInfo _existingUserMarks = TableInfo.read(_db, "UserMarks");
        if (! _infoUserMarks.equals(_existingUserMarks)) {
          return new RoomOpenHelper.ValidationResult(false, "UserMarks(com.zenrebex.reader.datasources.models.UserMarkDSEntity).\n"
                  + " Expected:\n" + _infoUserMarks + "\n"
                  + " Found:\n" + _existingUserMarks);
        }
        final HashMap<String, TableInfo.Column> _columnsMigratedUserMarks = new HashMap<String, TableInfo.Column>(2);
        _columnsMigratedUserMarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigratedUserMarks.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMigratedUserMarks = new HashSet<TableInfo.ForeignKey>(0);
        // MigratedUserMarks expects no indices and no foreign keys. A migration that adds either
        // would make validation fail.
        final HashSet<TableInfo.Index> _indicesMigratedUserMarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigratedUserMarks = new TableInfo("MigratedUserMarks", _columnsMigratedUserMarks, _foreignKeysMigratedUserMarks, _indicesMigratedUserMarks);
        final TableInfo _existingMigratedUserMarks = TableInfo.read(_db, "MigratedUserMarks");
        if (! _infoMigratedUserMarks.equals(_existingMigratedUserMarks)) {
          return new RoomOpenHelper.ValidationResult(false, "MigratedUserMarks(com.zenrebex.reader.datasources.models.MigratedUserMarksForBookDSEntity).\n"
                  + " Expected:\n" + _infoMigratedUserMarks + "\n"
                  + " Found:\n" + _existingMigratedUserMarks);
        }
        final HashMap<String, TableInfo.Column> _columnsPreviewPagesLeft = new HashMap<String, TableInfo.Column>(3);
        // Primary key positions 1 for bookUuid and 2 for userUuid encode the composite key order
        // from PRIMARY KEY(bookUuid, userUuid). Swapping the columns in the DDL changes these
        // positions and fails the check.
        _columnsPreviewPagesLeft.put("bookUuid", new TableInfo.Column("bookUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewPagesLeft.put("userUuid", new TableInfo.Column("userUuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewPagesLeft.put("pagesLeft", new TableInfo.Column("pagesLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreviewPagesLeft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreviewPagesLeft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreviewPagesLeft = new TableInfo("PreviewPagesLeft", _columnsPreviewPagesLeft, _foreignKeysPreviewPagesLeft, _indicesPreviewPagesLeft);
        final TableInfo _existingPreviewPagesLeft = TableInfo.read(_db, "PreviewPagesLeft");
        if (! _infoPreviewPagesLeft.equals(_existingPreviewPagesLeft)) {
          return new RoomOpenHelper.ValidationResult(false, "PreviewPagesLeft(com.zenrebex.reader.datasources.models.PreviewPagesLeftDSEntity).\n"
                  + " Expected:\n" + _infoPreviewPagesLeft + "\n"
                  + " Found:\n" + _existingPreviewPagesLeft);
        }
        final HashMap<String, TableInfo.Column> _columnsFileConversions = new HashMap<String, TableInfo.Column>(5);
        _columnsFileConversions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileConversions.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileConversions.put("targetFormat", new TableInfo.Column("targetFormat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileConversions.put("zamzarJobId", new TableInfo.Column("zamzarJobId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileConversions.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileConversions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileConversions = new HashSet<TableInfo.Index>(1);
        // Matches the unique index that allows one conversion row per filePath.
        _indicesFileConversions.add(new TableInfo.Index("index_FileConversions_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final TableInfo _infoFileConversions = new TableInfo("FileConversions", _columnsFileConversions, _foreignKeysFileConversions, _indicesFileConversions);
        final TableInfo _existingFileConversions = TableInfo.read(_db, "FileConversions");
        if (! _infoFileConversions.equals(_existingFileConversions)) {
          return new RoomOpenHelper.ValidationResult(false, "FileConversions(com.zenrebex.reader.datasources.models.FileConversionDSEntity).\n"
                  + " Expected:\n" + _infoFileConversions + "\n"
                  + " Found:\n" + _existingFileConversions);
        }
        // Reached only when all nine tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4dd6430ee50265eda82e0c6f558375aa", "077cc2c60be1dd6ff58657d1954556cb");
    // The configuration carries the context, the file name and the RoomOpenHelper as callback.
    // Whatever helper the factory returns therefore calls back into it on create, upgrade,
    // downgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The factory comes from the builder's configuration, so the SQLite implementation used
    // underneath is chosen there and not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. Writes to the
   * listed tables notify observers of those tables; a table missing from this list would never
   * trigger a refresh.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","BookInfo","BookAuthor","BookCollections","ActivePurchases","UserMarks","MigratedUserMarks","PreviewPagesLeft","FileConversions");
  }

  // Deletes every row of every table in one transaction, then checkpoints the WAL and compacts the file
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base class's beginTransaction is used so that the nine deletes either all commit or
      // all roll back.
      super.beginTransaction();
      // Defers foreign key violation checks until commit, so the order of the deletes cannot fail
      // midway. Cascades still run as each parent is emptied. For example, deleting User rows
      // already removes books with those userIds, and their authors and marks, before the BookInfo
      // delete runs.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Room's bookkeeping table is left alone, so the identity hash survives and the next open
      // still validates.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `BookInfo`");
      _db.execSQL("DELETE FROM `BookAuthor`");
      _db.execSQL("DELETE FROM `BookCollections`");
      _db.execSQL("DELETE FROM `ActivePurchases`");
      _db.execSQL("DELETE FROM `UserMarks`");
      _db.execSQL("DELETE FROM `MigratedUserMarks`");
      _db.execSQL("DELETE FROM `PreviewPagesLeft`");
      _db.execSQL("DELETE FROM `FileConversions`");
      // Without this mark, endTransaction would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction never stays open; after a failure it
      // rolls back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file before the compaction.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller had an outer transaction open, the
      // nested endTransaction leaves it active, so compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes declared by the implementation its accessor
   * builds. Room uses these lists to check that converters the DAOs require were supplied to the
   * builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookInfoDao.class, BookInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookAuthorDao.class, BookAuthorDaoImpl.getRequiredConverters());
    // BookDao is served by BookDaoImpl, the same class that bookDao() builds, so it takes
    // that class's converters.
    _typeConvertersMap.put(BookDao.class, BookDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookCollectionDao.class, BookCollectionDaoImpl.getRequiredConverters());
    // The base interface maps to ActivePurchaseDaoImpl, the class that activePurchaseDao() builds.
    _typeConvertersMap.put(ActivePurchaseDaoBase.class, ActivePurchaseDaoImpl.getRequiredConverters());
    // UserMarksDao maps to UserMarkDaoImpl, the class that userMarksDao() builds, despite the
    // different name.
    _typeConvertersMap.put(UserMarksDao.class, UserMarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MigratedUserMarkDao.class, MigratedUserMarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PreviewPagesLeftDao.class, PreviewPagesLeftDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileConversionDao.class, FileConversionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so the set is empty.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto migrations are declared. Upgrading from an earlier schema version relies on migrations
   * registered on the builder.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _migrations = new ArrayList<Migration>();
    return _migrations;
  }

  /**
   * Builds the DAO on first use and caches it in the userDao field. A first caller sees null,
   * takes the lock, checks again and builds a BookAuthorDaoImpl. A second thread waiting on the
   * lock then finds the field set and returns that same object, and later calls return it without
   * locking.
   */
  @Override
  public BookAuthorDao bookAuthorDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // All ten accessors lock the same monitor, this database object. First calls to different
      // DAOs therefore run one after another, and any other code synchronizing on the database
      // waits too.
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        if(userDao == null) {
          userDao = new BookAuthorDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, caching a BookInfoDaoImpl in the bookInfoDao field.
   */
  @Override
  public BookInfoDao bookInfoDao() {
    if (bookInfoDao != null) {
      return bookInfoDao;
    } else {
      synchronized(this) {
        if(bookInfoDao == null) {
          bookInfoDao = new BookInfoDaoImpl(this);
        }
        return bookInfoDao;
      }
    }
  }

  /**
   * Caches the BookDaoImpl in the field named bookAuthorDao. bookAuthorDao() uses a different
   * field, userDao, so the two never share an instance.
   */
  @Override
  public BookDao bookDao() {
    if (bookAuthorDao != null) {
      return bookAuthorDao;
    } else {
      synchronized(this) {
        if(bookAuthorDao == null) {
          bookAuthorDao = new BookDaoImpl(this);
        }
        return bookAuthorDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, caching a BookCollectionDaoImpl in collectionDao.
   */
  @Override
  public BookCollectionDao bookCollectionDao() {
    if (collectionDao != null) {
      return collectionDao;
    } else {
      synchronized(this) {
        if(collectionDao == null) {
          collectionDao = new BookCollectionDaoImpl(this);
        }
        return collectionDao;
      }
    }
  }

  /**
   * Caches the FileConversionDaoImpl in the field named purchaseDao. Only this accessor ever reads
   * or writes that field.
   */
  @Override
  public FileConversionDao fileConversionDao() {
    if (purchaseDao != null) {
      return purchaseDao;
    } else {
      synchronized(this) {
        if(purchaseDao == null) {
          purchaseDao = new FileConversionDaoImpl(this);
        }
        return purchaseDao;
      }
    }
  }

  /**
   * Caches the MigratedUserMarkDaoImpl in the field named userMarkDao. userMarksDao() uses the
   * bookDao field instead.
   */
  @Override
  public MigratedUserMarkDao migratedUserMarkDao() {
    if (userMarkDao != null) {
      return userMarkDao;
    } else {
      synchronized(this) {
        if(userMarkDao == null) {
          userMarkDao = new MigratedUserMarkDaoImpl(this);
        }
        return userMarkDao;
      }
    }
  }

  /**
   * Caches the PreviewPagesLeftDaoImpl in the field named migratedUserMarksDao.
   * migratedUserMarkDao() uses userMarkDao instead.
   */
  @Override
  public PreviewPagesLeftDao previewPagesLeftDao() {
    if (migratedUserMarksDao != null) {
      return migratedUserMarksDao;
    } else {
      synchronized(this) {
        if(migratedUserMarksDao == null) {
          migratedUserMarksDao = new PreviewPagesLeftDaoImpl(this);
        }
        return migratedUserMarksDao;
      }
    }
  }

  /**
   * Caches the UserMarkDaoImpl in the field named bookDao. bookDao() uses the bookAuthorDao field
   * instead.
   */
  @Override
  public UserMarksDao userMarksDao() {
    if (bookDao != null) {
      return bookDao;
    } else {
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new UserMarkDaoImpl(this);
        }
        return bookDao;
      }
    }
  }

  /**
   * Caches the ActivePurchaseDaoImpl in the field named previewPagesLeftDao. previewPagesLeftDao()
   * uses migratedUserMarksDao instead.
   */
  @Override
  public ActivePurchaseDaoBase activePurchaseDao() {
    if (previewPagesLeftDao != null) {
      return previewPagesLeftDao;
    } else {
      synchronized(this) {
        if(previewPagesLeftDao == null) {
          previewPagesLeftDao = new ActivePurchaseDaoImpl(this);
        }
        return previewPagesLeftDao;
      }
    }
  }

  /**
   * Caches the UserDaoImpl in the field named fileConversionDao. fileConversionDao() uses
   * purchaseDao instead, so each accessor still returns its own single instance.
   */
  @Override
  public UserDao userDao() {
    if (fileConversionDao != null) {
      return fileConversionDao;
    } else {
      synchronized(this) {
        if(fileConversionDao == null) {
          fileConversionDao = new UserDaoImpl(this);
        }
        return fileConversionDao;
      }
    }
  }
}
