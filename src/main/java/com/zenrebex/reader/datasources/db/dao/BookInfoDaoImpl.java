/*
 * Stores and loads BookInfoEntity rows in the SQLite table `BookInfo` through Room. It turns
 * entity fields into numbered statement parameters and turns cursor rows back into entities. The
 * constructor builds six objects once and keeps them in final fields that every call on this
 * instance shares: an insert-or-fail adapter, an insert-or-ignore adapter, a delete-by-`_id`
 * adapter, a full-row update-by-`_id` adapter, and two reusable UPDATE statements matched on
 * serverUUID and userId. Each write runs inside a database transaction that is marked successful
 * only after the statement returns, so an exception ends it without committing. Each read acquires
 * a pooled RoomSQLiteQuery, finds columns by name and maps only the first row. It closes the
 * cursor and releases the query in a finally block. Enum columns go through BookConverters as
 * text, and booleans are stored as 1 or 0.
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

import app.conversion.BookConverters;
import app.data.entity.BookInfoEntity;

import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.reader.common.DocumentType;

import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO over the `BookInfo` table. The two upsert methods delegate to the superclass bodies
 * and only wrap them in a transaction. Every other method is implemented fully here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookInfoDaoImpl extends BookInfoDao {
  // Database that every adapter and shared statement is bound to, and the source of the
  // transactions each write method opens and ends.
  private final RoomDatabase __db;

  // Insert adapter with INSERT OR FAIL, used by insertOrFail, so a constraint conflict surfaces as
  // an exception instead of silently skipping the row.
  private final EntityInsertionAdapter<BookInfoEntity> __insertAdapterOfBookInfoEntity;

  // Second insert adapter with the same bindings as the first but INSERT OR IGNORE, used by
  // insertOrIgnoreList so that conflicting rows are skipped instead of aborting the batch.
  private final EntityInsertionAdapter<BookInfoEntity> __insertAdapterOfBookInfoEntity_1;

  // Adapter that deletes by primary key `_id` only; every other field of the entity passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<BookInfoEntity> __deleteAdapterOfBookInfoEntity;

  // Adapter that rewrites every column of the row whose `_id` equals the entity's id, using OR
  // ABORT conflict handling.
  private final EntityDeletionOrUpdateAdapter<BookInfoEntity> __updateAdapterOfBookInfoEntity;

  // Reusable compiled UPDATE matched on serverUUID and userId that also writes localBookFilePath.
  // updateBookInfo acquires it and releases it around each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookInfo;

  // Reusable compiled UPDATE matched on serverUUID and userId that writes
  // lastUpdatedOnServerTimestamp but leaves localBookFilePath alone. updateBookInfoFromServer uses
  // it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookInfoFromServer;

  // Creates the adapters and shared statements once per DAO instance. Each one holds its SQL text
  // and binding logic and is reused by every later call, so the SQL strings and bind code below
  // are the single place each operation's shape is defined.
  public BookInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert-or-fail adapter: the bind method below fills the 35 placeholders in exactly the
    // column order listed in this INSERT.
    this.__insertAdapterOfBookInfoEntity = new EntityInsertionAdapter<BookInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` on `_id` turns an entity id of 0 into NULL, so a new entity with id 0 is
        // inserted without an explicit key and SQLite assigns one when `_id` is an integer primary
        // key. A nonzero id such as 42 is inserted as 42 and fails if that key already exists.
        return "INSERT OR FAIL INTO `BookInfo` (`_id`,`serverUUID`,`status`,`fileName`,`title`,`coverImageURL`,`description`,`shareURL`,`coverImageFilePath`,`localBookFilePath`,`lastUpdatedOnServerTimestamp`,`userId`,`createdTime`,`isBookFileUpdateAvailable`,`isPublisherVerified`,`inAppProductId`,`purchaseToken`,`isPurchasedOnServer`,`monetizationType`,`isLikedByCurrentUser`,`isBookLikeShareShown`,`lastOpenedOn`,`collectionId`,`fileType`,`bookFinishedTimestamp`,`isBookFinishedEventSynced`,`percentageBookFinished`,`readingPosition`,`publisherUuid`,`convertedFromPath`,`startReadingFrom`,`previewPagesLeft`,`previewPagesLeftLastlyTracked`,`currentPage`,`pagesCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers must stay aligned with the column list in createQuery: position n
      // binds the nth listed column. Adding a column means adding a bind and shifting every later
      // index, here and in the other adapters.
      @Override
      @SuppressWarnings("deprecation")
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookInfoEntity entity) {
        // Bound as a plain long. The nullif in the SQL, not this code, turns the 0 case into NULL.
        statement.bindLong(1, entity.getId());
        // Nullable text columns bind SQL NULL explicitly when the getter returns null, because
        // bindString on Android does not accept a null argument.
        if (entity.getServerUUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerUUID());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
        // fileName and title are bound without a null check, so the entity is expected to carry a
        // value for both whenever it is inserted.
        statement.bindString(4, entity.getFileName());
        statement.bindString(5, entity.getTitle());
        if (entity.getCoverImageURL() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverImageURL());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getShareURL() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareURL());
        }
        if (entity.getCoverImageFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCoverImageFilePath());
        }
        if (entity.getLocalBookFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocalBookFilePath());
        }
        // Boxed Long getters such as this one bind NULL when empty. Unboxing a null straight into
        // bindLong would throw a NullPointerException.
        if (entity.getLastUpdatedOnServerTimestamp() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLastUpdatedOnServerTimestamp());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUserId());
        }
        // createdTime is a primitive long and is always written, including 0.
        statement.bindLong(13, entity.getCreatedTime());
        // Booleans are stored as integers: true binds 1 and false binds 0. The query methods map
        // any nonzero integer back to true.
        final int _tmp = entity.isBookFileUpdateAvailable() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isPublisherVerified() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        if (entity.getInAppProductId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInAppProductId());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPurchaseToken());
        }
        final int _tmp_2 = entity.isPurchasedOnServer() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        // The enum is stored as the text BookConverters.fromMonetizationType returns and read back
        // through toMonetizationType. The two conversions must agree, or existing rows will not
        // decode to the value they were written from.
        statement.bindString(19, BookConverters.fromMonetizationType(entity.getMonetizationType()));
        final int _tmp_3 = entity.isLikedByCurrentUser() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4 = entity.isBookLikeShareShown() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        statement.bindLong(22, entity.getLastOpenedOn());
        statement.bindLong(23, entity.getCollectionId());
        // fileType is a DocumentType converted to text the same way and lands at position 24,
        // directly after collectionId at 23.
        statement.bindString(24, BookConverters.fromDocumentType(entity.getFileType()));
        statement.bindLong(25, entity.getBookFinishedTimestamp());
        final int _tmp_5 = entity.isBookFinishedEventSynced() ? 1 : 0;
        statement.bindLong(26, _tmp_5);
        // The percentage is written as a double; the query methods read it back with getFloat.
        statement.bindDouble(27, entity.getPercentageBookFinished());
        // readingPosition has no null branch, so the entity must supply a string here.
        statement.bindString(28, entity.getReadingPosition());
        if (entity.getPublisherUuid() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPublisherUuid());
        }
        if (entity.getConvertedFromPath() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getConvertedFromPath());
        }
        if (entity.getStartReadingFrom() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getStartReadingFrom());
        }
        // The four page-tracking fields are boxed and optional. NULL means no value recorded,
        // which is distinct from a stored 0.
        if (entity.getPreviewPagesLeft() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getPreviewPagesLeft());
        }
        if (entity.getPreviewPagesLeftLastlyTracked() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getPreviewPagesLeftLastlyTracked());
        }
        if (entity.getCurrentPage() == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.getCurrentPage());
        }
        if (entity.getPagesCount() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getPagesCount());
        }
      }
    };
    // Insert-or-ignore adapter. Apart from the conflict clause, its SQL and bindings repeat the
    // insert-or-fail adapter, so a column change must be made in both adapters, in the update
    // adapter and in both row readers.
    this.__insertAdapterOfBookInfoEntity_1 = new EntityInsertionAdapter<BookInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE turns a conflicting row into a no-op rather than an error. With nullif, an id
        // of 0 still lets SQLite pick a new key, so only rows whose nonzero id or other unique
        // value collides are skipped.
        return "INSERT OR IGNORE INTO `BookInfo` (`_id`,`serverUUID`,`status`,`fileName`,`title`,`coverImageURL`,`description`,`shareURL`,`coverImageFilePath`,`localBookFilePath`,`lastUpdatedOnServerTimestamp`,`userId`,`createdTime`,`isBookFileUpdateAvailable`,`isPublisherVerified`,`inAppProductId`,`purchaseToken`,`isPurchasedOnServer`,`monetizationType`,`isLikedByCurrentUser`,`isBookLikeShareShown`,`lastOpenedOn`,`collectionId`,`fileType`,`bookFinishedTimestamp`,`isBookFinishedEventSynced`,`percentageBookFinished`,`readingPosition`,`publisherUuid`,`convertedFromPath`,`startReadingFrom`,`previewPagesLeft`,`previewPagesLeftLastlyTracked`,`currentPage`,`pagesCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same position-to-column mapping as the insert-or-fail bind: 1 is `_id`, 19
      // monetizationType, 24 fileType and 35 pagesCount.
      @Override
      @SuppressWarnings("deprecation")
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookInfoEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getServerUUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerUUID());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
        // As in the other adapters, fileName and title are bound unconditionally.
        statement.bindString(4, entity.getFileName());
        statement.bindString(5, entity.getTitle());
        if (entity.getCoverImageURL() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverImageURL());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getShareURL() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareURL());
        }
        if (entity.getCoverImageFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCoverImageFilePath());
        }
        if (entity.getLocalBookFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocalBookFilePath());
        }
        if (entity.getLastUpdatedOnServerTimestamp() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLastUpdatedOnServerTimestamp());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUserId());
        }
        statement.bindLong(13, entity.getCreatedTime());
        final int _tmp = entity.isBookFileUpdateAvailable() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isPublisherVerified() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        if (entity.getInAppProductId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInAppProductId());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPurchaseToken());
        }
        final int _tmp_2 = entity.isPurchasedOnServer() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        // Uses the same static converter as the first adapter, so both insert paths store
        // identical text for a given monetization type.
        statement.bindString(19, BookConverters.fromMonetizationType(entity.getMonetizationType()));
        final int _tmp_3 = entity.isLikedByCurrentUser() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4 = entity.isBookLikeShareShown() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        statement.bindLong(22, entity.getLastOpenedOn());
        statement.bindLong(23, entity.getCollectionId());
        statement.bindString(24, BookConverters.fromDocumentType(entity.getFileType()));
        statement.bindLong(25, entity.getBookFinishedTimestamp());
        final int _tmp_5 = entity.isBookFinishedEventSynced() ? 1 : 0;
        statement.bindLong(26, _tmp_5);
        statement.bindDouble(27, entity.getPercentageBookFinished());
        // readingPosition again has no null branch here.
        statement.bindString(28, entity.getReadingPosition());
        if (entity.getPublisherUuid() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPublisherUuid());
        }
        if (entity.getConvertedFromPath() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getConvertedFromPath());
        }
        if (entity.getStartReadingFrom() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getStartReadingFrom());
        }
        if (entity.getPreviewPagesLeft() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getPreviewPagesLeft());
        }
        if (entity.getPreviewPagesLeftLastlyTracked() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getPreviewPagesLeftLastlyTracked());
        }
        if (entity.getCurrentPage() == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.getCurrentPage());
        }
        if (entity.getPagesCount() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getPagesCount());
        }
      }
    };
    // Delete adapter whose WHERE uses only `_id`. An entity still holding id 0 deletes nothing
    // unless a row with key 0 exists.
    this.__deleteAdapterOfBookInfoEntity = new EntityDeletionOrUpdateAdapter<BookInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `BookInfo` WHERE `_id` = ?";
      }

      @Override
      @SuppressWarnings("deprecation")
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookInfoEntity entity) {
        // Binds the single placeholder with the entity id.
        statement.bindLong(1, entity.getId());
      }
    };
    // Full-row update adapter. Its statement has 36 placeholders: 35 for the SET list and one more
    // for the WHERE key.
    this.__updateAdapterOfBookInfoEntity = new EntityDeletionOrUpdateAdapter<BookInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `_id` is both set and matched, and both placeholders receive the same entity id, so the
        // key itself never changes through this statement.
        return "UPDATE OR ABORT `BookInfo` SET `_id` = ?,`serverUUID` = ?,`status` = ?,`fileName` = ?,`title` = ?,`coverImageURL` = ?,`description` = ?,`shareURL` = ?,`coverImageFilePath` = ?,`localBookFilePath` = ?,`lastUpdatedOnServerTimestamp` = ?,`userId` = ?,`createdTime` = ?,`isBookFileUpdateAvailable` = ?,`isPublisherVerified` = ?,`inAppProductId` = ?,`purchaseToken` = ?,`isPurchasedOnServer` = ?,`monetizationType` = ?,`isLikedByCurrentUser` = ?,`isBookLikeShareShown` = ?,`lastOpenedOn` = ?,`collectionId` = ?,`fileType` = ?,`bookFinishedTimestamp` = ?,`isBookFinishedEventSynced` = ?,`percentageBookFinished` = ?,`readingPosition` = ?,`publisherUuid` = ?,`convertedFromPath` = ?,`startReadingFrom` = ?,`previewPagesLeft` = ?,`previewPagesLeftLastlyTracked` = ?,`currentPage` = ?,`pagesCount` = ? WHERE `_id` = ?";
      }

      @Override
      @SuppressWarnings("deprecation")
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookInfoEntity entity) {
        // Positions 1 to 35 mirror the insert binding exactly; only position 36 is new.
        statement.bindLong(1, entity.getId());
        if (entity.getServerUUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerUUID());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
        statement.bindString(4, entity.getFileName());
        statement.bindString(5, entity.getTitle());
        if (entity.getCoverImageURL() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverImageURL());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getShareURL() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareURL());
        }
        if (entity.getCoverImageFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCoverImageFilePath());
        }
        if (entity.getLocalBookFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocalBookFilePath());
        }
        if (entity.getLastUpdatedOnServerTimestamp() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLastUpdatedOnServerTimestamp());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUserId());
        }
        statement.bindLong(13, entity.getCreatedTime());
        final int _tmp = entity.isBookFileUpdateAvailable() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.isPublisherVerified() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        if (entity.getInAppProductId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInAppProductId());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPurchaseToken());
        }
        final int _tmp_2 = entity.isPurchasedOnServer() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        // The enum conversion matches the insert adapters, so an update followed by a read returns
        // the same monetization type.
        statement.bindString(19, BookConverters.fromMonetizationType(entity.getMonetizationType()));
        final int _tmp_3 = entity.isLikedByCurrentUser() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4 = entity.isBookLikeShareShown() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        statement.bindLong(22, entity.getLastOpenedOn());
        statement.bindLong(23, entity.getCollectionId());
        statement.bindString(24, BookConverters.fromDocumentType(entity.getFileType()));
        statement.bindLong(25, entity.getBookFinishedTimestamp());
        final int _tmp_5 = entity.isBookFinishedEventSynced() ? 1 : 0;
        statement.bindLong(26, _tmp_5);
        statement.bindDouble(27, entity.getPercentageBookFinished());
        statement.bindString(28, entity.getReadingPosition());
        if (entity.getPublisherUuid() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPublisherUuid());
        }
        if (entity.getConvertedFromPath() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getConvertedFromPath());
        }
        if (entity.getStartReadingFrom() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getStartReadingFrom());
        }
        if (entity.getPreviewPagesLeft() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getPreviewPagesLeft());
        }
        if (entity.getPreviewPagesLeftLastlyTracked() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getPreviewPagesLeftLastlyTracked());
        }
        if (entity.getCurrentPage() == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.getCurrentPage());
        }
        if (entity.getPagesCount() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getPagesCount());
        }
        // Position 36 feeds `WHERE _id = ?`. An id with no matching row updates nothing, and
        // handle returns 0 for that entity.
        statement.bindLong(36, entity.getId());
      }
    };
    // Shared statement behind updateBookInfo: 25 SET placeholders, then serverUUID at 26 and
    // userId at 27. It leaves `_id`, createdTime, lastUpdatedOnServerTimestamp,
    // percentageBookFinished, readingPosition, convertedFromPath, currentPage and pagesCount
    // untouched.
    this.__preparedStmtOfUpdateBookInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // updateBookInfo's bind indices follow this placeholder order. localBookFilePath is 7 and
        // coverImageFilePath is 8, the reverse of their order in the table.
        final String _query = "UPDATE BookInfo "
                + "SET status= ?, "
                + "fileName= ?, "
                + "title= ?, "
                + "coverImageURL= ?, "
                + "description= ?, "
                + "shareURL= ?, "
                + "localBookFilePath= ?, "
                + "coverImageFilePath= ?, "
                + "isBookFileUpdateAvailable= ?, "
                + "isPublisherVerified= ?, "
                + "inAppProductId= ?, "
                + "purchaseToken= ?, "
                + "isPurchasedOnServer= ?, "
                + "monetizationType= ?, "
                + "isLikedByCurrentUser= ?, "
                + "isBookLikeShareShown= ?, "
                + "lastOpenedOn= ?, "
                + "collectionId= ?, "
                + "fileType= ?, "
                + "bookFinishedTimestamp= ?, "
                + "isBookFinishedEventSynced= ?, "
                + "publisherUuid= ?, "
                + "startReadingFrom= ?, "
                + "previewPagesLeft= ?, "
                + "previewPagesLeftLastlyTracked= ? "
                + "WHERE serverUUID= ? AND "
                + "userId= ?";
        return _query;
      }
    };
    // Shared statement behind updateBookInfoFromServer. It also has 25 SET placeholders plus
    // serverUUID and userId, but it sets lastUpdatedOnServerTimestamp and does not touch
    // localBookFilePath.
    this.__preparedStmtOfUpdateBookInfoFromServer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Here coverImageFilePath sits at 5 and description at 6, unlike the other UPDATE, so bind
        // indices cannot be copied between the two methods.
        final String _query = "UPDATE BookInfo "
                + "SET status= ?, "
                + "fileName= ?, "
                + "title= ?, "
                + "coverImageURL= ?, "
                + "coverImageFilePath= ?, "
                + "description= ?, "
                + "shareURL= ?, "
                + "isBookFileUpdateAvailable= ?, "
                + "isPublisherVerified= ?, "
                + "inAppProductId= ?, "
                + "purchaseToken= ?, "
                + "isPurchasedOnServer= ?, "
                + "monetizationType= ?, "
                + "isLikedByCurrentUser= ?, "
                + "isBookLikeShareShown= ?, "
                + "lastOpenedOn= ?, "
                + "collectionId= ?, "
                + "fileType= ?, "
                + "bookFinishedTimestamp= ?, "
                + "isBookFinishedEventSynced= ?, "
                + "lastUpdatedOnServerTimestamp= ?, "
                + "publisherUuid= ?, "
                + "startReadingFrom= ?, "
                + "previewPagesLeft= ?, "
                + "previewPagesLeftLastlyTracked= ? "
                + "WHERE serverUUID= ? AND "
                + "userId= ?";
        return _query;
      }
    };
  }

  // This DAO calls BookConverters only through static methods, so it lists no converter classes
  // for Room to supply.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes each entity by `_id` inside one transaction and returns the total number of rows
  // removed; ids with no row add 0. If any delete throws, the transaction ends without success and
  // none of the deletions persist.
  @Override
  public int deleteList(final List<BookInfoEntity> entity) {
    // Room's guard against running this blocking transaction from inside a suspending transaction;
    // it throws in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfBookInfoEntity.handleMultiple(entity);
      // Marking success before endTransaction is what lets the changes commit. If handleMultiple
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each entity's full row, matched by `_id`, in one transaction and returns the summed
  // count of updated rows. For a list of three where one id has no row, the result is 2.
  @Override
  public int updateList(final List<BookInfoEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfBookInfoEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all entities in one transaction and returns one row id per input, in list order. An
  // entity skipped by OR IGNORE yields -1 in its slot, and an entity with id 0 yields the key
  // SQLite assigned to it.
  @Override
  public long[] insertOrIgnoreList(final List<BookInfoEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertAdapterOfBookInfoEntity_1.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up a row by `_id` and maps it to a BookInfoEntity, or returns null when no row has that
  // id; for example, getById(7) on a table without key 7 returns null.
  @Override
  BookInfoEntity getById(final long bookId) {
    final String _sql = "SELECT * FROM BookInfo WHERE _id = ?";
    // Acquires a pooled query object with one argument slot. It must be released in the finally
    // block so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor is
    // read on this thread and closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so SELECT * maps correctly whatever the column order in the
      // table. A missing column makes getColumnIndexOrThrow throw instead of reading the wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShareURL = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
      final int _cursorIndexOfCoverImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageFilePath");
      final int _cursorIndexOfLocalBookFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookFilePath");
      final int _cursorIndexOfLastUpdatedOnServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedOnServerTimestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfIsBookFileUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookFileUpdateAvailable");
      final int _cursorIndexOfIsPublisherVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisherVerified");
      final int _cursorIndexOfInAppProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppProductId");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfIsPurchasedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasedOnServer");
      final int _cursorIndexOfMonetizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizationType");
      final int _cursorIndexOfIsLikedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByCurrentUser");
      final int _cursorIndexOfIsBookLikeShareShown = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookLikeShareShown");
      final int _cursorIndexOfLastOpenedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedOn");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfBookFinishedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bookFinishedTimestamp");
      final int _cursorIndexOfIsBookFinishedEventSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookFinishedEventSynced");
      final int _cursorIndexOfPercentageBookFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "percentageBookFinished");
      final int _cursorIndexOfReadingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readingPosition");
      final int _cursorIndexOfPublisherUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherUuid");
      final int _cursorIndexOfConvertedFromPath = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedFromPath");
      final int _cursorIndexOfStartReadingFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadingFrom");
      final int _cursorIndexOfPreviewPagesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeft");
      final int _cursorIndexOfPreviewPagesLeftLastlyTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeftLastlyTracked");
      final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final BookInfoEntity _result;
      // Only the first row is mapped, even if more rows match. An empty result leaves _result
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerUUID;
        // Nullable columns check isNull first, because getLong on a NULL column returns 0 and
        // would lose the difference between absent and zero for the boxed fields.
        if (_cursor.isNull(_cursorIndexOfServerUUID)) {
          _tmpServerUUID = null;
        } else {
          _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUUID);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFileName;
        // fileName and title are read with no null check, mirroring their unconditional binding on
        // write.
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCoverImageURL;
        if (_cursor.isNull(_cursorIndexOfCoverImageURL)) {
          _tmpCoverImageURL = null;
        } else {
          _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageURL);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpShareURL;
        if (_cursor.isNull(_cursorIndexOfShareURL)) {
          _tmpShareURL = null;
        } else {
          _tmpShareURL = _cursor.getString(_cursorIndexOfShareURL);
        }
        final String _tmpCoverImageFilePath;
        if (_cursor.isNull(_cursorIndexOfCoverImageFilePath)) {
          _tmpCoverImageFilePath = null;
        } else {
          _tmpCoverImageFilePath = _cursor.getString(_cursorIndexOfCoverImageFilePath);
        }
        final String _tmpLocalBookFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalBookFilePath)) {
          _tmpLocalBookFilePath = null;
        } else {
          _tmpLocalBookFilePath = _cursor.getString(_cursorIndexOfLocalBookFilePath);
        }
        final Long _tmpLastUpdatedOnServerTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedOnServerTimestamp)) {
          _tmpLastUpdatedOnServerTimestamp = null;
        } else {
          _tmpLastUpdatedOnServerTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedOnServerTimestamp);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final boolean _tmpIsBookFileUpdateAvailable;
        final int _tmp;
        // Booleans come back from the 1 or 0 integer the adapters write. A stored 1 becomes true,
        // 0 becomes false, and any other nonzero value also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsBookFileUpdateAvailable);
        _tmpIsBookFileUpdateAvailable = _tmp != 0;
        final boolean _tmpIsPublisherVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublisherVerified);
        _tmpIsPublisherVerified = _tmp_1 != 0;
        final String _tmpInAppProductId;
        if (_cursor.isNull(_cursorIndexOfInAppProductId)) {
          _tmpInAppProductId = null;
        } else {
          _tmpInAppProductId = _cursor.getString(_cursorIndexOfInAppProductId);
        }
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final boolean _tmpIsPurchasedOnServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPurchasedOnServer);
        _tmpIsPurchasedOnServer = _tmp_2 != 0;
        final MonetizationType _tmpMonetizationType;
        // The column text goes through BookConverters.toMonetizationType, the counterpart of
        // fromMonetizationType used when binding.
        _tmpMonetizationType = BookConverters.toMonetizationType(_cursor.getString(_cursorIndexOfMonetizationType));
        final boolean _tmpIsLikedByCurrentUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
        _tmpIsLikedByCurrentUser = _tmp_3 != 0;
        final boolean _tmpIsBookLikeShareShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
        _tmpIsBookLikeShareShown = _tmp_4 != 0;
        final long _tmpLastOpenedOn;
        _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
        final long _tmpCollectionId;
        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
        final DocumentType _tmpFileType;
        // fileType text is turned back into a DocumentType with the paired converter.
        _tmpFileType = BookConverters.toDocumentType(_cursor.getString(_cursorIndexOfFileType));
        final long _tmpBookFinishedTimestamp;
        _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
        final boolean _tmpIsBookFinishedEventSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
        _tmpIsBookFinishedEventSynced = _tmp_5 != 0;
        final float _tmpPercentageBookFinished;
        // Written as a double by the adapters and narrowed to float here.
        _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
        final String _tmpReadingPosition;
        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
        final String _tmpPublisherUuid;
        if (_cursor.isNull(_cursorIndexOfPublisherUuid)) {
          _tmpPublisherUuid = null;
        } else {
          _tmpPublisherUuid = _cursor.getString(_cursorIndexOfPublisherUuid);
        }
        final String _tmpConvertedFromPath;
        if (_cursor.isNull(_cursorIndexOfConvertedFromPath)) {
          _tmpConvertedFromPath = null;
        } else {
          _tmpConvertedFromPath = _cursor.getString(_cursorIndexOfConvertedFromPath);
        }
        final String _tmpStartReadingFrom;
        if (_cursor.isNull(_cursorIndexOfStartReadingFrom)) {
          _tmpStartReadingFrom = null;
        } else {
          _tmpStartReadingFrom = _cursor.getString(_cursorIndexOfStartReadingFrom);
        }
        // previewPagesLeft, currentPage and pagesCount are read as Integer, while
        // previewPagesLeftLastlyTracked is read as Long; each keeps null when the column is NULL.
        final Integer _tmpPreviewPagesLeft;
        if (_cursor.isNull(_cursorIndexOfPreviewPagesLeft)) {
          _tmpPreviewPagesLeft = null;
        } else {
          _tmpPreviewPagesLeft = _cursor.getInt(_cursorIndexOfPreviewPagesLeft);
        }
        final Long _tmpPreviewPagesLeftLastlyTracked;
        if (_cursor.isNull(_cursorIndexOfPreviewPagesLeftLastlyTracked)) {
          _tmpPreviewPagesLeftLastlyTracked = null;
        } else {
          _tmpPreviewPagesLeftLastlyTracked = _cursor.getLong(_cursorIndexOfPreviewPagesLeftLastlyTracked);
        }
        final Integer _tmpCurrentPage;
        if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
          _tmpCurrentPage = null;
        } else {
          _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
        }
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        // Constructor arguments follow the table's column order. A change to the entity's
        // constructor must be mirrored here and in getByServerUuid.
        _result = new BookInfoEntity(_tmp_id,_tmpServerUUID,_tmpStatus,_tmpFileName,_tmpTitle,_tmpCoverImageURL,_tmpDescription,_tmpShareURL,_tmpCoverImageFilePath,_tmpLocalBookFilePath,_tmpLastUpdatedOnServerTimestamp,_tmpUserId,_tmpCreatedTime,_tmpIsBookFileUpdateAvailable,_tmpIsPublisherVerified,_tmpInAppProductId,_tmpPurchaseToken,_tmpIsPurchasedOnServer,_tmpMonetizationType,_tmpIsLikedByCurrentUser,_tmpIsBookLikeShareShown,_tmpLastOpenedOn,_tmpCollectionId,_tmpFileType,_tmpBookFinishedTimestamp,_tmpIsBookFinishedEventSynced,_tmpPercentageBookFinished,_tmpReadingPosition,_tmpPublisherUuid,_tmpConvertedFromPath,_tmpStartReadingFrom,_tmpPreviewPagesLeft,_tmpPreviewPagesLeftLastlyTracked,_tmpCurrentPage,_tmpPagesCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getById, but matched on serverUUID with no user filter. If several rows share
  // the UUID, only the first row the cursor yields is mapped; no match gives null.
  @Override
  BookInfoEntity getByServerUuid(final String serverUUID) {
    final String _sql = "SELECT * FROM BookInfo WHERE serverUUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverUUID goes through bindString with no null branch, so callers pass a non-null UUID.
    _statement.bindString(_argIndex, serverUUID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name-based column lookup, as in getById, so both readers tolerate any column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShareURL = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
      final int _cursorIndexOfCoverImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageFilePath");
      final int _cursorIndexOfLocalBookFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookFilePath");
      final int _cursorIndexOfLastUpdatedOnServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedOnServerTimestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfIsBookFileUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookFileUpdateAvailable");
      final int _cursorIndexOfIsPublisherVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisherVerified");
      final int _cursorIndexOfInAppProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppProductId");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfIsPurchasedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasedOnServer");
      final int _cursorIndexOfMonetizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizationType");
      final int _cursorIndexOfIsLikedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByCurrentUser");
      final int _cursorIndexOfIsBookLikeShareShown = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookLikeShareShown");
      final int _cursorIndexOfLastOpenedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedOn");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfBookFinishedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bookFinishedTimestamp");
      final int _cursorIndexOfIsBookFinishedEventSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookFinishedEventSynced");
      final int _cursorIndexOfPercentageBookFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "percentageBookFinished");
      final int _cursorIndexOfReadingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readingPosition");
      final int _cursorIndexOfPublisherUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherUuid");
      final int _cursorIndexOfConvertedFromPath = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedFromPath");
      final int _cursorIndexOfStartReadingFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadingFrom");
      final int _cursorIndexOfPreviewPagesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeft");
      final int _cursorIndexOfPreviewPagesLeftLastlyTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeftLastlyTracked");
      final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final BookInfoEntity _result;
      // The rest of the mapping repeats getById field for field, including the NULL handling of
      // optional columns and the 1 or 0 decoding of booleans.
      if (_cursor.moveToFirst()) {
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerUUID;
        if (_cursor.isNull(_cursorIndexOfServerUUID)) {
          _tmpServerUUID = null;
        } else {
          _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUUID);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCoverImageURL;
        if (_cursor.isNull(_cursorIndexOfCoverImageURL)) {
          _tmpCoverImageURL = null;
        } else {
          _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageURL);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpShareURL;
        if (_cursor.isNull(_cursorIndexOfShareURL)) {
          _tmpShareURL = null;
        } else {
          _tmpShareURL = _cursor.getString(_cursorIndexOfShareURL);
        }
        final String _tmpCoverImageFilePath;
        if (_cursor.isNull(_cursorIndexOfCoverImageFilePath)) {
          _tmpCoverImageFilePath = null;
        } else {
          _tmpCoverImageFilePath = _cursor.getString(_cursorIndexOfCoverImageFilePath);
        }
        final String _tmpLocalBookFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalBookFilePath)) {
          _tmpLocalBookFilePath = null;
        } else {
          _tmpLocalBookFilePath = _cursor.getString(_cursorIndexOfLocalBookFilePath);
        }
        final Long _tmpLastUpdatedOnServerTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedOnServerTimestamp)) {
          _tmpLastUpdatedOnServerTimestamp = null;
        } else {
          _tmpLastUpdatedOnServerTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedOnServerTimestamp);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final boolean _tmpIsBookFileUpdateAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBookFileUpdateAvailable);
        _tmpIsBookFileUpdateAvailable = _tmp != 0;
        final boolean _tmpIsPublisherVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublisherVerified);
        _tmpIsPublisherVerified = _tmp_1 != 0;
        final String _tmpInAppProductId;
        if (_cursor.isNull(_cursorIndexOfInAppProductId)) {
          _tmpInAppProductId = null;
        } else {
          _tmpInAppProductId = _cursor.getString(_cursorIndexOfInAppProductId);
        }
        final String _tmpPurchaseToken;
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final boolean _tmpIsPurchasedOnServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPurchasedOnServer);
        _tmpIsPurchasedOnServer = _tmp_2 != 0;
        final MonetizationType _tmpMonetizationType;
        _tmpMonetizationType = BookConverters.toMonetizationType(_cursor.getString(_cursorIndexOfMonetizationType));
        final boolean _tmpIsLikedByCurrentUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
        _tmpIsLikedByCurrentUser = _tmp_3 != 0;
        final boolean _tmpIsBookLikeShareShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
        _tmpIsBookLikeShareShown = _tmp_4 != 0;
        final long _tmpLastOpenedOn;
        _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
        final long _tmpCollectionId;
        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
        final DocumentType _tmpFileType;
        _tmpFileType = BookConverters.toDocumentType(_cursor.getString(_cursorIndexOfFileType));
        final long _tmpBookFinishedTimestamp;
        _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
        final boolean _tmpIsBookFinishedEventSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
        _tmpIsBookFinishedEventSynced = _tmp_5 != 0;
        final float _tmpPercentageBookFinished;
        _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
        final String _tmpReadingPosition;
        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
        final String _tmpPublisherUuid;
        if (_cursor.isNull(_cursorIndexOfPublisherUuid)) {
          _tmpPublisherUuid = null;
        } else {
          _tmpPublisherUuid = _cursor.getString(_cursorIndexOfPublisherUuid);
        }
        final String _tmpConvertedFromPath;
        if (_cursor.isNull(_cursorIndexOfConvertedFromPath)) {
          _tmpConvertedFromPath = null;
        } else {
          _tmpConvertedFromPath = _cursor.getString(_cursorIndexOfConvertedFromPath);
        }
        final String _tmpStartReadingFrom;
        if (_cursor.isNull(_cursorIndexOfStartReadingFrom)) {
          _tmpStartReadingFrom = null;
        } else {
          _tmpStartReadingFrom = _cursor.getString(_cursorIndexOfStartReadingFrom);
        }
        final Integer _tmpPreviewPagesLeft;
        if (_cursor.isNull(_cursorIndexOfPreviewPagesLeft)) {
          _tmpPreviewPagesLeft = null;
        } else {
          _tmpPreviewPagesLeft = _cursor.getInt(_cursorIndexOfPreviewPagesLeft);
        }
        final Long _tmpPreviewPagesLeftLastlyTracked;
        if (_cursor.isNull(_cursorIndexOfPreviewPagesLeftLastlyTracked)) {
          _tmpPreviewPagesLeftLastlyTracked = null;
        } else {
          _tmpPreviewPagesLeftLastlyTracked = _cursor.getLong(_cursorIndexOfPreviewPagesLeftLastlyTracked);
        }
        final Integer _tmpCurrentPage;
        if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
          _tmpCurrentPage = null;
        } else {
          _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
        }
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        // Builds the entity with the same 35-argument order as getById.
        _result = new BookInfoEntity(_tmp_id,_tmpServerUUID,_tmpStatus,_tmpFileName,_tmpTitle,_tmpCoverImageURL,_tmpDescription,_tmpShareURL,_tmpCoverImageFilePath,_tmpLocalBookFilePath,_tmpLastUpdatedOnServerTimestamp,_tmpUserId,_tmpCreatedTime,_tmpIsBookFileUpdateAvailable,_tmpIsPublisherVerified,_tmpInAppProductId,_tmpPurchaseToken,_tmpIsPurchasedOnServer,_tmpMonetizationType,_tmpIsLikedByCurrentUser,_tmpIsBookLikeShareShown,_tmpLastOpenedOn,_tmpCollectionId,_tmpFileType,_tmpBookFinishedTimestamp,_tmpIsBookFinishedEventSynced,_tmpPercentageBookFinished,_tmpReadingPosition,_tmpPublisherUuid,_tmpConvertedFromPath,_tmpStartReadingFrom,_tmpPreviewPagesLeft,_tmpPreviewPagesLeftLastlyTracked,_tmpCurrentPage,_tmpPagesCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup in finally, as in getById.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the `_id` of the first row matching both serverUUID and userId, or 0 when no row
  // matches.
  @Override
  long getIdByServerUuid(final String serverUUID, final Long userId) {
    final String _sql = "SELECT _id FROM BookInfo WHERE serverUUID= ? AND userId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serverUUID);
    _argIndex = 2;
    // A null userId is bound as SQL NULL. Since `userId = NULL` is never true in SQL, such a
    // lookup matches no row and returns 0.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        final long _tmp;
        // Column 0 is `_id`, the only column selected.
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the superclass's upsertBookInfo body inside one transaction, so the database calls it
  // makes commit together or roll back if it throws. DAO calls made from that body open nested
  // transactions that join this outer one.
  @Override
  public long upsertBookInfo(final BookInfoEntity bookInfoEntity) {
    __db.beginTransaction();
    try {
      // The superclass method runs on this thread while the transaction is open; its return value
      // is passed through unchanged.
      final long _result = super.upsertBookInfo(bookInfoEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the 25 listed columns on every row matching serverUUID and userId and returns how many
  // rows changed. A result of 0 means no row matched, which includes any call with a null userId.
  @Override
  int updateBookInfo(final String serverUUID, final Long userId, final String status,
      final String fileName, final String title, final String coverImageUrl,
      final String description, final String shareURL, final String localBookFilePath,
      final String coverImageFilePath, final boolean bookFileUpdateAvailable,
      final boolean isPublisherVerified, final String inAppProductId, final String purchaseToken,
      final boolean isPurchasedOnServer, final String monetizationTypeStr,
      final boolean isLikedByCurrentUser, final boolean isBookLikeShareShown,
      final long lastOpenedOn, final long collectionId, final String fileType,
      final long bookFinishedTimestamp, final boolean isBookFinishedEventSynced,
      final String publisherUuid, final String startReadingFrom, final Integer previewPagesLeft,
      final Long previewPagesLeftLastlyTracked) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement. It is handed back in the outer finally, after the
    // transaction ends, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookInfo.acquire();
    int _argIndex = 1;
    // Every String argument in this method, from status through startReadingFrom and serverUUID,
    // goes through bindString with no null branch, so callers must pass non-null values. Only the
    // two preview counters and userId may be null.
    _stmt.bindString(_argIndex, status);
    _argIndex = 2;
    _stmt.bindString(_argIndex, fileName);
    _argIndex = 3;
    _stmt.bindString(_argIndex, title);
    _argIndex = 4;
    _stmt.bindString(_argIndex, coverImageUrl);
    _argIndex = 5;
    _stmt.bindString(_argIndex, description);
    _argIndex = 6;
    _stmt.bindString(_argIndex, shareURL);
    _argIndex = 7;
    _stmt.bindString(_argIndex, localBookFilePath);
    _argIndex = 8;
    _stmt.bindString(_argIndex, coverImageFilePath);
    _argIndex = 9;
    // bookFileUpdateAvailable maps to 1 or 0 at placeholder 9.
    final int _tmp = bookFileUpdateAvailable ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 10;
    final int _tmp_1 = isPublisherVerified ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 11;
    _stmt.bindString(_argIndex, inAppProductId);
    _argIndex = 12;
    _stmt.bindString(_argIndex, purchaseToken);
    _argIndex = 13;
    final int _tmp_2 = isPurchasedOnServer ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 14;
    // The monetization type arrives already as a string and is bound as given, with no converter
    // call here.
    _stmt.bindString(_argIndex, monetizationTypeStr);
    _argIndex = 15;
    final int _tmp_3 = isLikedByCurrentUser ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_3);
    _argIndex = 16;
    final int _tmp_4 = isBookLikeShareShown ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_4);
    _argIndex = 17;
    _stmt.bindLong(_argIndex, lastOpenedOn);
    _argIndex = 18;
    _stmt.bindLong(_argIndex, collectionId);
    _argIndex = 19;
    _stmt.bindString(_argIndex, fileType);
    _argIndex = 20;
    _stmt.bindLong(_argIndex, bookFinishedTimestamp);
    _argIndex = 21;
    final int _tmp_5 = isBookFinishedEventSynced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 22;
    _stmt.bindString(_argIndex, publisherUuid);
    _argIndex = 23;
    _stmt.bindString(_argIndex, startReadingFrom);
    _argIndex = 24;
    // previewPagesLeft and previewPagesLeftLastlyTracked may be null and are then written as NULL,
    // clearing any stored count.
    if (previewPagesLeft == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, previewPagesLeft);
    }
    _argIndex = 25;
    if (previewPagesLeftLastlyTracked == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, previewPagesLeftLastlyTracked);
    }
    _argIndex = 26;
    // Placeholders 26 and 27 belong to the WHERE clause, not the SET list.
    _stmt.bindString(_argIndex, serverUUID);
    _argIndex = 27;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userId);
    }
    // The outer try releases the statement and the inner try ends the transaction. This nesting
    // makes the release happen even when the update or endTransaction throws.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the UPDATE changed.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookInfo.release(_stmt);
    }
  }

  // Like updateBookInfo, but it writes lastUpdatedOnServerTimestamp instead of localBookFilePath
  // and accepts null for most text fields. It returns the count of rows matched by serverUUID and
  // userId.
  @Override
  int updateBookInfoFromServer(final String serverUUID, final Long userId, final String status,
      final String fileName, final String title, final String coverImageUrl,
      final String coverImageFilePath, final String description, final String shareURL,
      final boolean bookFileUpdateAvailable, final boolean isPublisherVerified,
      final String inAppProductId, final String purchaseToken, final boolean isPurchasedOnServer,
      final String monetizationTypeStr, final boolean isLikedByCurrentUser,
      final boolean isBookLikeShareShown, final long lastOpenedOn, final long collectionId,
      final String fileType, final long bookFinishedTimestamp,
      final boolean isBookFinishedEventSynced, final Long lastUpdatedOnServerTimestamp,
      final String publisherUuid, final String startReadingFrom, final Integer previewPagesLeft,
      final Long previewPagesLeftLastlyTracked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookInfoFromServer.acquire();
    int _argIndex = 1;
    // status, fileName, title and fileType are still bound without null checks, so they must be
    // non-null. The other strings bind NULL when absent.
    _stmt.bindString(_argIndex, status);
    _argIndex = 2;
    _stmt.bindString(_argIndex, fileName);
    _argIndex = 3;
    _stmt.bindString(_argIndex, title);
    _argIndex = 4;
    // A null here stores NULL in coverImageURL, overwriting any previous value instead of keeping
    // it.
    if (coverImageUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coverImageUrl);
    }
    _argIndex = 5;
    if (coverImageFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coverImageFilePath);
    }
    _argIndex = 6;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 7;
    if (shareURL == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareURL);
    }
    _argIndex = 8;
    final int _tmp = bookFileUpdateAvailable ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 9;
    final int _tmp_1 = isPublisherVerified ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 10;
    if (inAppProductId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, inAppProductId);
    }
    _argIndex = 11;
    if (purchaseToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseToken);
    }
    _argIndex = 12;
    final int _tmp_2 = isPurchasedOnServer ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 13;
    // A null monetization string is written as NULL at placeholder 13, not converted.
    if (monetizationTypeStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, monetizationTypeStr);
    }
    _argIndex = 14;
    final int _tmp_3 = isLikedByCurrentUser ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_3);
    _argIndex = 15;
    final int _tmp_4 = isBookLikeShareShown ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_4);
    _argIndex = 16;
    _stmt.bindLong(_argIndex, lastOpenedOn);
    _argIndex = 17;
    _stmt.bindLong(_argIndex, collectionId);
    _argIndex = 18;
    _stmt.bindString(_argIndex, fileType);
    _argIndex = 19;
    _stmt.bindLong(_argIndex, bookFinishedTimestamp);
    _argIndex = 20;
    final int _tmp_5 = isBookFinishedEventSynced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 21;
    // lastUpdatedOnServerTimestamp, at 21, is the column only this update sets; null clears it.
    if (lastUpdatedOnServerTimestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastUpdatedOnServerTimestamp);
    }
    _argIndex = 22;
    if (publisherUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, publisherUuid);
    }
    _argIndex = 23;
    if (startReadingFrom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startReadingFrom);
    }
    _argIndex = 24;
    if (previewPagesLeft == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, previewPagesLeft);
    }
    _argIndex = 25;
    if (previewPagesLeftLastlyTracked == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, previewPagesLeftLastlyTracked);
    }
    _argIndex = 26;
    // A null serverUUID binds NULL, and `serverUUID = NULL` matches no row, so the call returns 0.
    // The same holds for a null userId below.
    if (serverUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverUUID);
    }
    _argIndex = 27;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userId);
    }
    // Same nested try structure as updateBookInfo: the transaction inside, the statement release
    // outside.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookInfoFromServer.release(_stmt);
    }
  }

  // Wraps the superclass's upsertBookInfoByServerUuid in one transaction, so a failure partway
  // through leaves the table as it was before the call.
  @Override
  public long upsertBookInfoByServerUuid(final BookInfoEntity bookInfoEntity) {
    __db.beginTransaction();
    try {
      // Nested DAO calls made by the superclass body join this transaction, and the result is
      // returned unchanged.
      final long _result = super.upsertBookInfoByServerUuid(bookInfoEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose `_id` equals the entity's id and returns the number of rows removed, 0
  // when no row has that id.
  @Override
  public int delete(final BookInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deleteAdapterOfBookInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one entity and returns its row id. With OR FAIL, a constraint conflict throws,
  // endTransaction then runs without success and nothing is kept. An id of 0 is replaced by a key
  // SQLite chooses through nullif.
  @Override
  public long insertOrFail(final BookInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertAdapterOfBookInfoEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all 35 columns of the row with the entity's `_id` and returns the rows changed. OR
  // ABORT makes a constraint violation throw, and the transaction is then ended without
  // committing.
  @Override
  public int update(final BookInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfBookInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
