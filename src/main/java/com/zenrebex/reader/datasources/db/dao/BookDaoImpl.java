/*
 * Implements the book data-access methods on top of a Room database. Each query method binds its
 * arguments, opens a transaction, reads BookInfo rows through one cursor and builds
 * BookInfoWithAuthorsDS objects whose author lists come from a batched BookAuthor lookup. Every
 * row-reading method takes the same steps over its cursor: collect each book _id into a
 * LongSparseArray of empty lists, call loadAuthorsByBookId to fill those lists, rewind, then map
 * each row to an object and attach its list. The write methods (delete, insert, update and the two
 * upserts) call the BookDao superclass inside a transaction, so its statements commit or roll back
 * together. All methods share the one database handle given to the constructor.
 */
package com.zenrebex.reader.datasources.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.conversion.BookConverters;
import app.data.entity.BookAuthorEntity;
import app.data.entity.BookInfoWithAuthorsDS;

import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.datasources.db.Media365DB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Final subclass of BookDao. It supplies the SQL and cursor mapping for the abstract queries and
 * wraps the superclass write helpers in transactions. No state is kept between calls other than
 * the database handle, so each method builds and releases its own statement and cursor.
 */
public final class BookDaoImpl extends BookDao {
    /**
     * Database used for every query and transaction in this class. It is the same Media365DB
     * object that the constructor hands to the superclass, stored under its RoomDatabase type
     * because only the generic transaction and query calls are needed here.
     */
    private final RoomDatabase __db;

    /**
     * The superclass and this field receive the same database object. Superclass helpers called
     * from the write wrappers below therefore run on the connection whose transaction this class
     * opened, and their statements become part of that transaction.
     */
    public BookDaoImpl(final Media365DB __db) {
        super(__db);
        this.__db = __db;
    }

    /**
     * Reports which type-converter classes must be supplied for this DAO. The list is empty, and
     * the enum conversions used below are made through static calls on BookConverters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns a shared immutable list, so a caller cannot add entries to
        // it.
        return Collections.emptyList();
    }

    /**
     * Fills the lists already stored in _map with BookAuthor rows, keyed by book id. Callers first
     * put one empty list per book id into the map. This method only appends to those lists, never
     * adds or removes keys, and returns nothing, so callers read the results back through their
     * own references to the same lists. An author row whose bookId is not a key is skipped. Every
     * row-reading method in this class calls it once, between its first pass over the cursor and
     * its mapping pass.
     */
    private void loadAuthorsByBookId(@NonNull final LongSparseArray<ArrayList<BookAuthorEntity>> _map) {
        // With no keys there is no book to find authors for, so no statement is built and no query
        // runs; the caller's map stays empty.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one statement's bind parameters: fetch in chunks
        if (_map.size() > 999) {
            // Each chunk is a new sparse array that holds the same list objects as _map. Only the
            // keys are split across chunks; the list values are shared references, so authors
            // appended while a chunk is handled land in the caller's lists.
            LongSparseArray<ArrayList<BookAuthorEntity>> chunk = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            // Walks the keys in the map's own sorted index order. For example, with a chunk size
            // of 999 and 2500 keys, the recursive calls receive 999, 999 and then 502 keys, and
            // each list is filled exactly once because each key lands in exactly one chunk.
            for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
                // keyAt and valueAt at the same index pair each book id with its own list, so the
                // chunk keeps the id-to-list link intact.
                chunk.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                // A full chunk is handled at once and then replaced by a fresh array, so no chunk
                // ever holds more than MAX_BIND_PARAMETER_CNT keys and the list references already
                // handed to the recursive call are not touched again by this loop.
                if (chunk.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    // The recursive call receives a smaller map and fills the shared lists through
                    // it; its return value is not needed because the lists are the output.
                    loadAuthorsByBookId(chunk);
                    chunk = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            // Handles the remainder left after the last full chunk. Without this call the trailing
            // keys, 502 in the example above, would keep empty author lists.
            if (chunk.size() > 0) {
                loadAuthorsByBookId(chunk);
            }
            // The chunked calls have already filled every list, so this return keeps the
            // single-statement path below from running for the oversized map, which would also
            // bind more parameters than allowed.
            return;
        }
        // Builds the SQL text piece by piece because the number of placeholders depends on how
        // many keys the map holds.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column order in this SELECT fixes the positions 0 to 3 read further down; changing
        // the SELECT list means changing those index constants too.
        _stringBuilder.append("SELECT `id`,`serverUUID`,`name`,`bookId` FROM `BookAuthor` WHERE `bookId` IN (");
        final int _inputSize = _map.size();
        // appendPlaceholders writes _inputSize comma-separated question marks; for 3 keys the
        // finished statement ends with IN (?,?,?). Ids are then bound as parameters instead of
        // being written into the SQL text.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The closing parenthesis must follow the placeholders before the text is turned into a
        // string, otherwise the IN list would be left open.
        final String _sql = _stringBuilder.toString();
        // The acquired query declares exactly _inputSize arguments, matching the number of
        // placeholders just written, so every bind index below is in range.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // SQLite bind positions start at 1, so the map key at index i is bound at position i + 1.
        int _argIndex = 1;
        // Binds the keys in the map's index order; the order of the ids inside the IN list does
        // not affect which rows come back.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs without the cursor-copy option and without a cancellation signal. The rows are read
        // in one forward pass here, so the cursor never needs to be rewound.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Looks the key column up by name rather than relying on position 3. This call returns
            // -1 instead of throwing when the column is absent.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
            // With no bookId column no row can be matched to a book, so the method returns and
            // leaves every list as it was; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions taken from the SELECT list above. They are used for the values
            // copied into each BookAuthorEntity, while the lookup key uses the index found by
            // name.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfServerUuid = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfBookId = 3;
            // Each result row is one author. A book with three authors produces three rows that
            // all append to that book's list, in the order the cursor returns them.
            while (_cursor.moveToNext()) {
                // The key read here decides which caller list receives this author.
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Finds the caller's list for this author's book. A miss returns null, and the
                // check below then drops the row instead of failing.
                final ArrayList<BookAuthorEntity> _tmpRelation = _map.get(_tmpKey);
                // Only rows whose bookId matched a key reach the mapping code, so a stray row
                // never creates a new entry in the map.
                if (_tmpRelation != null) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUuid;
                    // serverUUID may be NULL and is kept as a Java null rather than being
                    // converted to some default text.
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUuid = null;
                    } else {
                        _tmpServerUuid = _cursor.getString(_cursorIndexOfServerUuid);
                    }
                    final String _tmpName;
                    // name and bookId are read without an isNull check, unlike serverUUID above,
                    // so their values are whatever the cursor returns for the stored data.
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final long _tmpBookId;
                    _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                    // The constructor takes id, serverUUID, name and bookId in the same order as
                    // the SELECT list.
                    final BookAuthorEntity _item_1 = new BookAuthorEntity(_tmpId, _tmpServerUuid, _tmpName, _tmpBookId);
                    // Appending to the shared list is this method's only output; the caller sees
                    // the new author through its own reference to the same list.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closes the cursor on every exit, including the early return for a missing bookId
            // column and any exception thrown while reading rows.
            _cursor.close();
        }
    }

    /**
     * Runs the superclass delete inside one transaction so that all of its statements commit
     * together. setTransactionSuccessful is reached only if super.deleteBook returns normally. If
     * it throws, endTransaction in the finally block ends the transaction without that mark and
     * the changes made so far are rolled back.
     */
    @Override
    public int deleteBook(final BookInfoWithAuthorsDS fullBookInfo) {
        // Opened before the delegated call so that every statement the superclass runs belongs to
        // this transaction.
        __db.beginTransaction();
        try {
            // Returns whatever count the superclass reports; this wrapper neither inspects nor
            // changes it.
            final int _result = super.deleteBook(fullBookInfo);
            // Must come after the delegated call and before endTransaction, because only a
            // transaction marked successful is committed when it ends.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path, so an exception from the superclass does not
            // leave the transaction open on the connection.
            __db.endTransaction();
        }
    }

    /**
     * Returns every BookInfo row, with no user or collection filter, each paired with its author
     * list. An empty table gives an empty list, never null. The rows come back in whatever order
     * SQLite produces, since the query has no ORDER BY.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getAllBooks() {
        // SELECT * returns every BookInfo column. Columns are located by name below, so their
        // position in the table does not matter, but every name that is looked up must exist.
        final String _sql = "SELECT * FROM BookInfo";
        // The query has no placeholders, so the statement is acquired with zero arguments and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check that this blocking read is not made from inside a suspending transaction;
        // it throws instead of running the query in that case.
        __db.assertNotSuspendingTransaction();
        // The book query and the author query run inside one transaction, so both see the same
        // database state and no author change made by another connection can fall between them.
        __db.beginTransaction();
        try {
            // The true flag lets Room copy the rows into memory when they do not fit in one cursor
            // window, which keeps the rewind and second pass below working on large results. No
            // cancellation signal is passed.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // getColumnIndexOrThrow throws if a named column is missing, so a schema change
                // that drops or renames any of these columns fails here instead of producing wrong
                // data.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // Maps each book _id to the list that will receive its authors. LongSparseArray
                // keeps the keys as primitive longs in sorted order, which is the order
                // loadAuthorsByBookId binds them in.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass: registers one empty list per distinct book id before any author is
                // loaded; no book object is built yet.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // The containsKey guard means a repeated _id keeps the list it already has
                    // instead of being given a new one, so no author list is lost if the same id
                    // appears twice.
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewinds to before the first row, so the next moveToNext lands on row 0. Without
                // this the second loop would start after the last row and the method would return
                // an empty list.
                _cursor.moveToPosition(-1);
                // Fills every registered list through one batched query, or a few chunked ones,
                // instead of running one author query per book.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Capacity is set to the row count, so the list never has to grow while the books
                // are added.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Second pass: turns each row into one BookInfoWithAuthorsDS, in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    // _id is the same column used as the map key in the first pass, so it links
                    // this row to its author list.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    // Nullable text columns are tested with isNull first so that a NULL stays a
                    // Java null.
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
                    }
                    final String _tmpStatus;
                    // status is optional in the mapped object: a NULL column gives a null status
                    // rather than some default value.
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final String _tmpFileName;
                    // fileName and title are read with getString without an isNull check, so their
                    // value is whatever the cursor returns for the stored data.
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                    final String _tmpTitle;
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    final String _tmpCoverImageURL;
                    // coverImageURL, description, shareURL and the two file paths below each
                    // follow the same isNull pattern, so any of them can be null in the result.
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    // Boxed Long rather than long: the isNull branch yields null, so a missing
                    // server timestamp stays distinct from a stored 0.
                    if (_cursor.isNull(_cursorIndexOfLastUpdatedOnServerTimestamp)) {
                        _tmpLastUpdatedOnServerTimestamp = null;
                    } else {
                        _tmpLastUpdatedOnServerTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedOnServerTimestamp);
                    }
                    final Long _tmpUserId;
                    // userId is also boxed, so a book stored without a user keeps a null userId in
                    // the object.
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                    }
                    final long _tmpCreatedTime;
                    // createdTime is a primitive long and is read without a null check.
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    final boolean _tmpIsBookFileUpdateAvailable;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsBookFileUpdateAvailable);
                    // Booleans are stored as integers and any nonzero value reads as true; a
                    // stored 1 gives true and 0 gives false.
                    _tmpIsBookFileUpdateAvailable = _tmp != 0;
                    final boolean _tmpIsPublisherVerified;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublisherVerified);
                    _tmpIsPublisherVerified = _tmp_1 != 0;
                    final String _tmpInAppProductId;
                    // inAppProductId and purchaseToken below are optional text and become null
                    // when the column is NULL.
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
                    // isPurchasedOnServer uses the same integer-to-boolean rule: 0 is false, every
                    // other value is true.
                    _tmpIsPurchasedOnServer = _tmp_2 != 0;
                    final MonetizationType _tmpMonetizationType;
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    // BookConverters turns the stored monetization text into a MonetizationType;
                    // what it returns for NULL or unknown text is decided by that converter.
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    // lastOpenedOn and collectionId are primitive longs read without a null check.
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    // fileType is converted the same way, through BookConverters, into a
                    // DocumentType.
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    // percentageBookFinished is read as a float, with no null check.
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    // readingPosition, publisherUuid, convertedFromPath and startReadingFrom are
                    // optional text, each mapped to null when the column is NULL.
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Integer rather than int, so a NULL previewPagesLeft becomes null instead of
                    // 0.
                    if (_cursor.isNull(_cursorIndexOfPreviewPagesLeft)) {
                        _tmpPreviewPagesLeft = null;
                    } else {
                        _tmpPreviewPagesLeft = _cursor.getInt(_cursorIndexOfPreviewPagesLeft);
                    }
                    final Long _tmpPreviewPagesLeftLastlyTracked;
                    // Boxed Long for the same reason: the object can tell a missing value from 0.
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
                    // currentPage and pagesCount follow the same boxed pattern and end up null
                    // when either column is NULL.
                    if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                        _tmpPagesCount = null;
                    } else {
                        _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                    }
                    // Always finds a list, since the first pass registered every _id present in
                    // the cursor. A book without authors gets an empty list, not null.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // The arguments follow the constructor's parameter order, which differs from
                    // the read order above: _tmpLocalBookFilePath is passed before
                    // _tmpCoverImageFilePath. Keep that order when adding or moving columns.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // The author list is attached after construction; the object holds the same
                    // list instance that loadAuthorsByBookId filled.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Marks the transaction successful only after every row was mapped. An exception
                // during mapping skips this line, and the transaction is then ended without the
                // mark.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closed on every path out of the try, before the statement is released and before
                // the transaction ends.
                _cursor.close();
                // Returns the query object to Room's pool for reuse, so it must not be used after
                // this line.
                _statement.release();
            }
        } finally {
            // Ends the transaction opened above, whether the method returns or throws.
            __db.endTransaction();
        }
    }

    /**
     * Returns the books whose serverUUID is NULL or '', each with its authors, in no guaranteed
     * order. No user filter is applied. The reading steps match getAllBooks; only the WHERE clause
     * differs.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getLocalBooks() {
        // The parentheses group the two serverUUID tests into one condition, so a row qualifies
        // when either test holds; a row with any other serverUUID text is left out.
        final String _sql = "SELECT * FROM BookInfo WHERE (serverUUID IS NULL OR serverUUID = '')";
        // Only literals appear in the SQL, so the statement has no bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same guard as in every read here: the blocking query must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Keeps the book query and the author lookup on one consistent view of the database.
        __db.beginTransaction();
        try {
            // The copy flag again allows Room to hold the rows in memory so the cursor can be
            // walked twice.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Column lookup by name; a missing column throws before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per local book id, filled later by the author loader.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass over the filtered rows, collecting ids only.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // A repeated id keeps its existing list.
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Back to before the first row, so the mapping loop sees every row again.
                _cursor.moveToPosition(-1);
                // Loads the authors of all local books with one batched lookup.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of local books found.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps each local book row in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    // Every row here passed the serverUUID filter, and the isNull branch decides
                    // whether the object receives null or the stored text.
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // The first pass registered this id, so the lookup returns a list, possibly
                    // empty.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Same constructor argument order as in getAllBooks, with the local file path
                    // before the cover file path.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the list that the batched lookup filled for this book.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Reached only after every local book row was mapped.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor even if a row fails to map.
                _cursor.close();
                // Hands the query object back to Room's pool.
                _statement.release();
            }
        } finally {
            // Ends the transaction on every path.
            __db.endTransaction();
        }
    }

    /**
     * Returns books that have been opened at least once, meaning lastOpenedOn is above 0, and that
     * belong to the given user or have userId NULL or ''. Order is not defined because the query
     * has no ORDER BY. Each book carries its author list.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getOpenedBooks(final Long userId) {
        // lastOpenedOn > 0 drops rows whose value is 0 or negative. The user test is in
        // parentheses so that it is combined with the lastOpenedOn test as one unit; without them
        // AND would bind tighter than OR and rows with a NULL userId would pass regardless of
        // lastOpenedOn.
        final String _sql = "SELECT * FROM BookInfo WHERE lastOpenedOn > 0 AND (userId = ? OR userId IS NULL OR userId = '')";
        // One placeholder, for the userId comparison.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId is bound as SQL NULL. Equality with NULL is never true in SQLite, so only
        // the IS NULL and '' branches can then match.
        if (userId == null) {
            // bindNull is needed because bindLong takes a primitive and cannot carry a null.
            _statement.bindNull(_argIndex);
        } else {
            // Unboxes the Long into the long that bindLong expects; this branch only runs when
            // userId is not null.
            _statement.bindLong(_argIndex, userId);
        }
        // Blocking read; Room rejects it inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Book rows and author rows are read under one transaction.
        __db.beginTransaction();
        try {
            // Copy flag set so the two passes over the cursor stay valid.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Throws if any expected column is missing from the result.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // Holds one author list per opened book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // Collects ids of the opened books before any authors are read.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // Keeps the first list for a repeated id.
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind required before the mapping pass, which starts with moveToNext.
                _cursor.moveToPosition(-1);
                // Fills every opened book's list in one batched lookup.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Capacity equals the number of opened books found.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Builds one object per row, in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    // The stored userId may be NULL because the query admits rows with a NULL
                    // userId; the object then carries a null userId.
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    // Every row returned here has lastOpenedOn above 0, because of the WHERE
                    // clause.
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Non-null for every row, because the first pass added each id.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Argument order matches the constructor, not the order of the reads above.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Links the filled author list to the new object.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark placed after all rows are mapped.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed on success and on failure.
                _cursor.close();
                // The statement returns to the pool after use.
                _statement.release();
            }
        } finally {
            // Transaction ended on every path.
            __db.endTransaction();
        }
    }

    /**
     * Finds a book whose localBookFilePath or convertedFromPath equals filePath, and returns it
     * with its authors, or null if no row matches. If several rows match, only the first row the
     * cursor returns is mapped, although authors are still loaded for every matching row.
     */
    @Override
    public BookInfoWithAuthorsDS getBookByFilePath(final String filePath) {
        // The same path is compared against two columns, so a book is found both by its current
        // file and by the file it was converted from.
        final String _sql = "SELECT * FROM BookInfo WHERE localBookFilePath=? OR convertedFromPath=?";
        // Two placeholders, both bound to filePath below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Position 1 is the localBookFilePath comparison.
        _statement.bindString(_argIndex, filePath);
        _argIndex = 2;
        // Position 2 repeats the same value for the convertedFromPath comparison; both positions
        // must be bound or the second test would compare against NULL.
        _statement.bindString(_argIndex, filePath);
        // Blocking read guard, as in the other queries.
        __db.assertNotSuspendingTransaction();
        // The single-book lookup still runs the author query, so it shares the same transaction
        // pattern.
        __db.beginTransaction();
        try {
            // Copy flag set because the cursor is walked once for ids and then again by
            // moveToFirst.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw here.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // Even for a single result, every matching id gets an author list.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // Registers the ids of all matching rows, not just the first.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind so that moveToFirst below works from the start.
                _cursor.moveToPosition(-1);
                // Loads authors for every matching row; only the first row's list is used below.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Assigned in exactly one of the two branches below.
                final BookInfoWithAuthorsDS _result;
                // moveToFirst returns false for an empty result, which leads to the null return.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
                    }
                    final String _tmpCoverImageFilePath;
                    if (_cursor.isNull(_cursorIndexOfCoverImageFilePath)) {
                        _tmpCoverImageFilePath = null;
                    } else {
                        _tmpCoverImageFilePath = _cursor.getString(_cursorIndexOfCoverImageFilePath);
                    }
                    final String _tmpLocalBookFilePath;
                    // localBookFilePath is read with an isNull check; the row may have matched
                    // through convertedFromPath instead, so this value need not equal filePath.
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
                    final String _tmpPublisherUuid;
                    if (_cursor.isNull(_cursorIndexOfPublisherUuid)) {
                        _tmpPublisherUuid = null;
                    } else {
                        _tmpPublisherUuid = _cursor.getString(_cursorIndexOfPublisherUuid);
                    }
                    final String _tmpConvertedFromPath;
                    // convertedFromPath is likewise optional; a row found by its local path can
                    // have a null value here.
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
                    // Present for the first row, since the first pass covered every row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Same constructor order as the list methods, with the local file path before
                    // the cover file path.
                    _result =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors of this one book.
                    _result.setAuthors(_tmpAuthorsRelation);
                } else {
                    // No matching row: the method returns null rather than throwing.
                    _result = null;
                }
                // Marked successful on both the found and the not-found path.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit path.
                _cursor.close();
                // Statement returned to Room's pool.
                _statement.release();
            }
        } finally {
            // Transaction ended whether or not a book was found.
            __db.endTransaction();
        }
    }

    /**
     * Returns the book with the given _id if its userId equals the given user or is NULL or '',
     * otherwise null. The user test can hide a book that exists but belongs to another user.
     * Authors are attached to the result.
     */
    @Override
    public BookInfoWithAuthorsDS getBookById(final long bookId, final Long userId) {
        // The id test and the grouped user test must both hold; the parentheses keep the OR
        // branches from bypassing the id test.
        final String _sql = "SELECT * FROM BookInfo WHERE _id = ? AND (userId = ? OR userId IS NULL OR userId = '')";
        // Two placeholders: the book id, then the user id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // bookId is a primitive long, so it is always bound as a value and never as NULL.
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        // A null userId binds SQL NULL, which leaves only rows with userId NULL or '' able to
        // match.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Non-null user ids are compared against the userId column.
            _statement.bindLong(_argIndex, userId);
        }
        // Guard against running this blocking read inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The book and author reads share this transaction.
        __db.beginTransaction();
        try {
            // Copy flag allows the cursor to be walked twice.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Throws if the result lacks any expected column.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One author list per id in the result.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // At most the one row with this _id passes the id test when _id is unique; the
                // loop does not depend on that.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before the mapping step.
                _cursor.moveToPosition(-1);
                // Loads this book's authors.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Set to the mapped book or to null below.
                final BookInfoWithAuthorsDS _result;
                // No row when the id does not exist or the user test failed.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    // Read back from the row; equals the bookId argument for any row that passed
                    // the WHERE clause.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    // The row's own userId may be NULL, since such rows pass the user test.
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Always present for the first row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _result =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // The result carries the list filled by the author loader.
                    _result.setAuthors(_tmpAuthorsRelation);
                } else {
                    // Not found, or filtered out by the user test.
                    _result = null;
                }
                // Transaction marked successful for both outcomes.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released to the pool.
                _statement.release();
            }
        } finally {
            // Transaction ended on every path.
            __db.endTransaction();
        }
    }

    /**
     * Returns the book with the given serverUUID for exactly the given userId, with its authors,
     * or null. Unlike the id lookup, rows with a NULL userId are not admitted here. If several
     * rows match, only the first is mapped.
     */
    @Override
    public BookInfoWithAuthorsDS getBookByServerUuid(final String serverUuid, final Long userId) {
        // Both tests are plain equalities, so a row matches only when serverUUID and userId both
        // equal the bound values.
        final String _sql = "SELECT * FROM BookInfo WHERE serverUUID = ? AND userId = ?";
        // Two placeholders: serverUuid, then userId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The server id is bound as text at position 1.
        _statement.bindString(_argIndex, serverUuid);
        _argIndex = 2;
        // A null userId binds SQL NULL, and equality with NULL is never true in SQLite, so in that
        // case no row matches and the method returns null.
        if (userId == null) {
            // bindNull keeps the parameter count matched even when there is no user value.
            _statement.bindNull(_argIndex);
        } else {
            // Otherwise the user id is bound as a long.
            _statement.bindLong(_argIndex, userId);
        }
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // The book and author reads share one transaction.
        __db.beginTransaction();
        try {
            // Copy flag set for the two walks over the cursor.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Throws if a column is missing.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per matching id.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // Registers every matching row before the authors are loaded.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before moveToFirst.
                _cursor.moveToPosition(-1);
                // Batched author load for the matching rows.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Assigned once below.
                final BookInfoWithAuthorsDS _result;
                // An empty result gives null.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    // serverUUID still goes through the isNull check even though the WHERE clause
                    // compared it with a bound value.
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // The first pass registered this id.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Same argument order as elsewhere.
                    _result =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the loaded authors.
                    _result.setAuthors(_tmpAuthorsRelation);
                } else {
                    // No book with this server id for this user.
                    _result = null;
                }
                // Commit mark for both outcomes.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement back to the pool.
                _statement.release();
            }
        } finally {
            // Transaction ended on every path.
            __db.endTransaction();
        }
    }

    /**
     * Returns the given user's books that have a finish timestamp above 0, whose finished event is
     * not yet marked synced, and whose publisher is marked verified. Each book carries its
     * authors. Order is undefined because the query has no ORDER BY.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getUnsyncedFinishedBooks(final Long userId) {
        // All four tests must hold. isBookFinishedEventSynced = 0 and isPublisherVerified = 1
        // compare the stored integers directly, so a verified flag stored as any value other than
        // 1 does not qualify here, even though the boolean mapping below reads any nonzero value
        // as true.
        final String _sql = "SELECT * FROM BookInfo WHERE userId = ? AND bookFinishedTimestamp > 0 AND isBookFinishedEventSynced = 0 AND isPublisherVerified = 1";
        // One placeholder, for userId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null user binds SQL NULL; equality with NULL is never true, so no row qualifies in
        // that case.
        if (userId == null) {
            // Keeps the single parameter bound when userId is null.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the given user id.
            _statement.bindLong(_argIndex, userId);
        }
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author queries run under one transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One author list per unsynced finished book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // Collects ids before authors are loaded.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind for the mapping pass.
                _cursor.moveToPosition(-1);
                // Batched author load.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of qualifying books.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps each qualifying row in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    // Every row here has isPublisherVerified stored as 1, so this reads as true.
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    // Above 0 for every returned row, by the WHERE clause.
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    // Stored as 0 for every returned row, so the mapped flag is false.
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after all rows are mapped.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns every book in the given collection, from any user or none, with authors; the order
     * is undefined because the query has no ORDER BY.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getBooksInCollection(final long collectionId) {
        // Only the collection id is tested; no user filter applies.
        final String _sql = "SELECT * FROM BookInfo WHERE collectionId=?";
        // One placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // collectionId is primitive, so a value is always bound.
        _statement.bindLong(_argIndex, collectionId);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author queries share this transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per book in the collection.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Batched author load.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the collection's book count.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps each row in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    // Equals the collectionId argument for every returned row.
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns the books whose userId equals currentUserId, newest createdTime first, each with
     * authors. Rows with a NULL userId are not included.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getUserBooks(final Long currentUserId) {
        // ORDER BY createdTime DESC puts the largest createdTime first; rows with equal
        // createdTime have no defined order among themselves.
        final String _sql = "SELECT * FROM BookInfo WHERE userId = ? ORDER BY createdTime DESC";
        // One placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null user binds SQL NULL and, with a plain equality test, no row matches, giving an
        // empty list.
        if (currentUserId == null) {
            // Keeps the parameter bound in the null case.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per user book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass in createdTime order; the map ignores that order and keeps its keys
                // sorted by id.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Batched author load.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of user books.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // The mapping pass follows the cursor, so the list keeps the createdTime DESC
                // order of the SQL.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    // This is the value the rows were sorted by.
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns the books in one collection whose userId equals the given user or is NULL or '',
     * with authors. The order is undefined because the query has no ORDER BY.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getUserBooksInCollection(final Long currentUserId,
                                                                final long collectionId) {
        // The user test is grouped in parentheses so that it combines with the collection test as
        // one unit; every returned row is in the collection.
        final String _sql = "SELECT * FROM BookInfo WHERE (userId = ? OR userId IS NULL OR userId = '') AND collectionId=?";
        // Two placeholders: user, then collection.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null user binds SQL NULL, which leaves only the IS NULL and '' branches able to match.
        if (currentUserId == null) {
            // Keeps position 1 bound.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        // The collection id goes to position 2, matching its place in the SQL.
        _argIndex = 2;
        // Always bound as a value, since collectionId is primitive.
        _statement.bindLong(_argIndex, collectionId);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per matching book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Batched author load.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the result count.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps each row in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    // Same enum conversion as elsewhere; the stored text reaches BookConverters
                    // unchanged.
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns up to limit books of the given user that have both currentPage and pagesCount set,
     * most recently opened first, each with authors.
     */
    @Override
    public List<BookInfoWithAuthorsDS> getRecentlyReadBooks(final Long currentUserId,
                                                            final int limit) {
        // Rows with a NULL currentPage or NULL pagesCount are excluded. ORDER BY lastOpenedOn DESC
        // runs before LIMIT, so the newest rows are kept: with limit 5 and eight qualifying books,
        // the five with the largest lastOpenedOn are returned.
        final String _sql = "SELECT * FROM BookInfo WHERE currentPage IS NOT NULL AND pagesCount IS NOT NULL AND userId = ? ORDER BY lastOpenedOn DESC LIMIT ?";
        // Two placeholders: userId, then the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null user binds SQL NULL, and the plain equality then matches no row.
        if (currentUserId == null) {
            // Keeps position 1 bound.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        // The limit is bound as a parameter at position 2.
        _argIndex = 2;
        // The int is widened to long for binding. SQLite treats a negative LIMIT as no upper
        // bound, and a limit of 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // One list per book within the limit.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects at most limit ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Authors are loaded only for the books kept by LIMIT.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of rows returned, which is at most limit.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Mapping follows the lastOpenedOn DESC order of the cursor.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    // The sort key of this query.
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // The WHERE clause guarantees a value here, so the isNull branch does not fire
                    // for these rows; the generic check still runs.
                    if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
                        _tmpCurrentPage = null;
                    } else {
                        _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
                    }
                    final Integer _tmpPagesCount;
                    // Also non-NULL for every row, by the WHERE clause.
                    if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                        _tmpPagesCount = null;
                    } else {
                        _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                    }
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns the single most recently opened book (lastOpenedOn above 0) for the given user or
     * with userId NULL or '', with its authors, or null when no book qualifies.
     */
    @Override
    public BookInfoWithAuthorsDS getLastOpenedBook(final Long currentUserId) {
        // The grouped user test is combined with lastOpenedOn > 0; ORDER BY lastOpenedOn DESC with
        // LIMIT 1 keeps only the row with the largest value. If two rows share that value, which
        // one is kept is not defined.
        final String _sql = "SELECT * FROM BookInfo WHERE (userId = ? OR userId IS NULL OR userId = '')AND lastOpenedOn > 0 ORDER BY lastOpenedOn DESC LIMIT 1";
        // One placeholder, for the user.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null user binds SQL NULL, leaving only the IS NULL and '' branches able to match.
        if (currentUserId == null) {
            // Keeps the parameter bound.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two walks.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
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
                // With LIMIT 1 this holds at most one entry.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // Registers the one id, if any.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before moveToFirst.
                _cursor.moveToPosition(-1);
                // Loads the authors of the selected book.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Assigned once below.
                final BookInfoWithAuthorsDS _result;
                // False when no opened book qualifies.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    // The value that ranked this row first.
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for the row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _result =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _result.setAuthors(_tmpAuthorsRelation);
                } else {
                    // Nothing opened yet for this user: null is returned.
                    _result = null;
                }
                // Commit mark on both outcomes.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass insert inside one transaction so that all of its statements commit
     * together or are rolled back if it throws. The returned long comes straight from the
     * superclass.
     */
    @Override
    public long insertBook(final BookInfoWithAuthorsDS fullBookInfo) {
        // Opened before the delegated call so every statement it makes joins this transaction.
        __db.beginTransaction();
        try {
            // The superclass does the insertion; this wrapper only sets the transaction boundary.
            final long _result = super.insertBook(fullBookInfo);
            // Reached only when the insert returns normally.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; without the success mark the insert is rolled
            // back.
            __db.endTransaction();
        }
    }

    /**
     * Returns books in one collection, for the given user or with userId NULL or '', that have at
     * least one author whose name contains searchQuery. Results are newest createdTime first, and
     * each book carries its full author list, not only the matching authors.
     */
    @Override
    public List<BookInfoWithAuthorsDS> searchBooksByAuthor(final Long currentUserId,
                                                           final long collectionId,
                                                           final String searchQuery) {
        // The LEFT JOIN yields one row per book and author, and the LIKE on author.name keeps only
        // rows whose author matches. A book with no author row has a NULL author.name, which never
        // satisfies LIKE, so it is excluded. DISTINCT collapses a book that matched through two
        // authors back to one row. LIKE is case-insensitive for ASCII letters, so the query ann
        // matches the name Joanna.
        final String _sql = "SELECT DISTINCT book.* FROM BookInfo as book "
                + "LEFT JOIN BookAuthor as author ON book._id = author.bookId "
                + "WHERE (book.userId = ? OR book.userId IS NULL OR book.userId = '') AND book.collectionId = ? AND author.name LIKE '%' || ? || '%' ORDER BY createdTime DESC";
        // Three placeholders: user, collection and search text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null user binds SQL NULL, leaving only the IS NULL and '' branches able to match.
        if (currentUserId == null) {
            // Keeps position 1 bound.
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        _argIndex = 2;
        // The collection id goes to position 2.
        _statement.bindLong(_argIndex, collectionId);
        _argIndex = 3;
        // The search text is bound as is and wrapped in % by the SQL, so % or _ typed into it act
        // as LIKE wildcards.
        _statement.bindString(_argIndex, searchQuery);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Only book.* columns are selected, so the author columns from the join are not in
                // the cursor and the same names as in the other queries apply.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
                final int _cursorIndexOfCoverImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageFilePath");
                final int _cursorIndexOfLocalBookFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookFilePath");
                final int _cursorIndexOfLastUpdatedOnServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "lastUpdatedOnServerTimestamp");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                final int _cursorIndexOfIsBookFileUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFileUpdateAvailable");
                final int _cursorIndexOfIsPublisherVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisherVerified");
                final int _cursorIndexOfInAppProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppProductId");
                final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
                final int _cursorIndexOfIsPurchasedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isPurchasedOnServer");
                final int _cursorIndexOfMonetizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizationType");
                final int _cursorIndexOfIsLikedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByCurrentUser");
                final int _cursorIndexOfIsBookLikeShareShown = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookLikeShareShown");
                final int _cursorIndexOfLastOpenedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedOn");
                final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                final int _cursorIndexOfBookFinishedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "bookFinishedTimestamp");
                final int _cursorIndexOfIsBookFinishedEventSynced = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFinishedEventSynced");
                final int _cursorIndexOfPercentageBookFinished = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "percentageBookFinished");
                final int _cursorIndexOfReadingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readingPosition");
                final int _cursorIndexOfPublisherUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherUuid");
                final int _cursorIndexOfConvertedFromPath = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedFromPath");
                final int _cursorIndexOfStartReadingFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadingFrom");
                final int _cursorIndexOfPreviewPagesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeft");
                final int _cursorIndexOfPreviewPagesLeftLastlyTracked = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "previewPagesLeftLastlyTracked");
                final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
                final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
                // One list per matching book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // Guards against a repeated book id; DISTINCT already removes fully identical
                    // rows.
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // The author query loads every author of each matched book, so the list is not
                // limited to names that matched the search.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of distinct matching books.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps rows in the createdTime DESC order of the SQL.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    // The book id, used again below to fetch the author list.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the complete author list.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns books in one collection, for the given user or with userId NULL or '', whose title
     * or any author name contains searchQuery, newest createdTime first, each with its full author
     * list.
     */
    @Override
    public List<BookInfoWithAuthorsDS> searchBooksByTitleOrAuthor(final Long currentUserId,
                                                                  final long collectionId,
                                                                  final String searchQuery) {
        // Because the join is a LEFT JOIN, a book without authors still appears once with a NULL
        // author.name and can match through its title. A book with a matching title and two
        // authors produces two joined rows that DISTINCT merges. Example: the query sea matches
        // the title The Silent Sea whatever the authors are called.
        final String _sql = "SELECT DISTINCT book.* FROM BookInfo as book "
                + "LEFT JOIN BookAuthor as author ON book._id = author.bookId "
                + "WHERE (book.userId = ? OR book.userId IS NULL OR book.userId = '') AND book.collectionId = ? AND (book.title LIKE '%' || ? || '%' OR author.name LIKE '%' || ? || '%') ORDER BY createdTime DESC";
        // Four placeholders: user, collection, and the search text twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null user binds SQL NULL, leaving only the IS NULL and '' branches able to match.
        if (currentUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        _argIndex = 2;
        // Collection id at position 2.
        _statement.bindLong(_argIndex, collectionId);
        _argIndex = 3;
        // Position 3 is the title pattern.
        _statement.bindString(_argIndex, searchQuery);
        _argIndex = 4;
        // Position 4 repeats the same text for the author-name pattern; both must be bound.
        _statement.bindString(_argIndex, searchQuery);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Only book columns are in the cursor.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
                final int _cursorIndexOfCoverImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageFilePath");
                final int _cursorIndexOfLocalBookFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookFilePath");
                final int _cursorIndexOfLastUpdatedOnServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "lastUpdatedOnServerTimestamp");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                final int _cursorIndexOfIsBookFileUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFileUpdateAvailable");
                final int _cursorIndexOfIsPublisherVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisherVerified");
                final int _cursorIndexOfInAppProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppProductId");
                final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
                final int _cursorIndexOfIsPurchasedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isPurchasedOnServer");
                final int _cursorIndexOfMonetizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizationType");
                final int _cursorIndexOfIsLikedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByCurrentUser");
                final int _cursorIndexOfIsBookLikeShareShown = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookLikeShareShown");
                final int _cursorIndexOfLastOpenedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedOn");
                final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                final int _cursorIndexOfBookFinishedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "bookFinishedTimestamp");
                final int _cursorIndexOfIsBookFinishedEventSynced = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFinishedEventSynced");
                final int _cursorIndexOfPercentageBookFinished = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "percentageBookFinished");
                final int _cursorIndexOfReadingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readingPosition");
                final int _cursorIndexOfPublisherUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherUuid");
                final int _cursorIndexOfConvertedFromPath = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedFromPath");
                final int _cursorIndexOfStartReadingFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadingFrom");
                final int _cursorIndexOfPreviewPagesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeft");
                final int _cursorIndexOfPreviewPagesLeftLastlyTracked = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "previewPagesLeftLastlyTracked");
                final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
                final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
                // One list per matching book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // A repeated id keeps its existing list.
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Loads all authors of each matched book, including books that matched only by
                // title.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of distinct matches.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps rows in createdTime DESC order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the full author list.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Returns books in one collection, for the given user or with userId NULL or '', whose title
     * contains searchQuery, each with authors. No join is needed, and since the query has no ORDER
     * BY the result order is not defined.
     */
    @Override
    public List<BookInfoWithAuthorsDS> searchBooksByTitle(final Long currentUserId,
                                                          final long collectionId,
                                                          final String searchQuery) {
        // title LIKE '%' || ? || '%' matches the text anywhere in the title, ignoring case for
        // ASCII letters; a row with a NULL title never matches.
        final String _sql = "SELECT * FROM BookInfo WHERE (userId = ? OR userId IS NULL OR userId = '') AND collectionId = ?  AND title LIKE '%' || ? || '%' ";
        // Three placeholders: user, collection, search text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null user binds SQL NULL, leaving only the IS NULL and '' branches able to match.
        if (currentUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Binds the user id.
            _statement.bindLong(_argIndex, currentUserId);
        }
        _argIndex = 2;
        // Collection id at position 2.
        _statement.bindLong(_argIndex, collectionId);
        _argIndex = 3;
        // The search text is bound as is, so % and _ inside it act as wildcards.
        _statement.bindString(_argIndex, searchQuery);
        // Blocking read guard.
        __db.assertNotSuspendingTransaction();
        // Book and author reads share the transaction.
        __db.beginTransaction();
        try {
            // Copy flag for the two passes.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Missing columns throw.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUUID");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageURL");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareURL");
                final int _cursorIndexOfCoverImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageFilePath");
                final int _cursorIndexOfLocalBookFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookFilePath");
                final int _cursorIndexOfLastUpdatedOnServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "lastUpdatedOnServerTimestamp");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                final int _cursorIndexOfIsBookFileUpdateAvailable = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFileUpdateAvailable");
                final int _cursorIndexOfIsPublisherVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisherVerified");
                final int _cursorIndexOfInAppProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppProductId");
                final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
                final int _cursorIndexOfIsPurchasedOnServer = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isPurchasedOnServer");
                final int _cursorIndexOfMonetizationType = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizationType");
                final int _cursorIndexOfIsLikedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByCurrentUser");
                final int _cursorIndexOfIsBookLikeShareShown = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookLikeShareShown");
                final int _cursorIndexOfLastOpenedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedOn");
                final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                final int _cursorIndexOfBookFinishedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "bookFinishedTimestamp");
                final int _cursorIndexOfIsBookFinishedEventSynced = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "isBookFinishedEventSynced");
                final int _cursorIndexOfPercentageBookFinished = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "percentageBookFinished");
                final int _cursorIndexOfReadingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readingPosition");
                final int _cursorIndexOfPublisherUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherUuid");
                final int _cursorIndexOfConvertedFromPath = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedFromPath");
                final int _cursorIndexOfStartReadingFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadingFrom");
                final int _cursorIndexOfPreviewPagesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPagesLeft");
                final int _cursorIndexOfPreviewPagesLeftLastlyTracked = CursorUtil.getColumnIndexOrThrow(_cursor,
                        "previewPagesLeftLastlyTracked");
                final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
                final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
                // One list per matching book.
                final LongSparseArray<ArrayList<BookAuthorEntity>> _collectionBookAuthorEntity = new LongSparseArray<ArrayList<BookAuthorEntity>>();
                // First pass collects ids.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionBookAuthorEntity.containsKey(_tmpKey)) {
                        _collectionBookAuthorEntity.put(_tmpKey, new ArrayList<BookAuthorEntity>());
                    }
                }
                // Rewind before mapping.
                _cursor.moveToPosition(-1);
                // Loads the authors even though the search did not use them.
                loadAuthorsByBookId(_collectionBookAuthorEntity);
                // Sized to the number of matches.
                final List<BookInfoWithAuthorsDS> _result = new ArrayList<BookInfoWithAuthorsDS>(_cursor.getCount());
                // Maps each row in cursor order.
                while (_cursor.moveToNext()) {
                    final BookInfoWithAuthorsDS _item;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpServerUUID;
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpServerUUID = null;
                    } else {
                        _tmpServerUUID = _cursor.getString(_cursorIndexOfServerUuid);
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
                    // The title that matched the search pattern.
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    final String _tmpCoverImageURL;
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageURL = null;
                    } else {
                        _tmpCoverImageURL = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpShareURL;
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShareURL = null;
                    } else {
                        _tmpShareURL = _cursor.getString(_cursorIndexOfShareUrl);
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
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfMonetizationType);
                    _tmpMonetizationType = BookConverters.toMonetizationType(_tmp_3);
                    final boolean _tmpIsLikedByCurrentUser;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLikedByCurrentUser);
                    _tmpIsLikedByCurrentUser = _tmp_4 != 0;
                    final boolean _tmpIsBookLikeShareShown;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookLikeShareShown);
                    _tmpIsBookLikeShareShown = _tmp_5 != 0;
                    final long _tmpLastOpenedOn;
                    _tmpLastOpenedOn = _cursor.getLong(_cursorIndexOfLastOpenedOn);
                    final long _tmpCollectionId;
                    _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                    final DocumentType _tmpFileType;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfFileType);
                    _tmpFileType = BookConverters.toDocumentType(_tmp_6);
                    final long _tmpBookFinishedTimestamp;
                    _tmpBookFinishedTimestamp = _cursor.getLong(_cursorIndexOfBookFinishedTimestamp);
                    final boolean _tmpIsBookFinishedEventSynced;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookFinishedEventSynced);
                    _tmpIsBookFinishedEventSynced = _tmp_7 != 0;
                    final float _tmpPercentageBookFinished;
                    _tmpPercentageBookFinished = _cursor.getFloat(_cursorIndexOfPercentageBookFinished);
                    final String _tmpReadingPosition;
                    if (_cursor.isNull(_cursorIndexOfReadingPosition)) {
                        _tmpReadingPosition = null;
                    } else {
                        _tmpReadingPosition = _cursor.getString(_cursorIndexOfReadingPosition);
                    }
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
                    // Present for each row.
                    final ArrayList<BookAuthorEntity> _tmpAuthorsRelation = _collectionBookAuthorEntity.get(_cursor.getLong(_cursorIndexOfId));
                    // Constructor order, not read order.
                    _item =
                            new BookInfoWithAuthorsDS(_tmpId, _tmpServerUUID, _tmpStatus, _tmpFileName, _tmpTitle, _tmpCoverImageURL, _tmpDescription, _tmpShareURL, _tmpLocalBookFilePath, _tmpCoverImageFilePath, _tmpLastUpdatedOnServerTimestamp, _tmpUserId, _tmpCreatedTime, _tmpIsBookFileUpdateAvailable, _tmpIsPublisherVerified, _tmpInAppProductId, _tmpPurchaseToken, _tmpIsPurchasedOnServer, _tmpMonetizationType, _tmpIsLikedByCurrentUser, _tmpIsBookLikeShareShown, _tmpLastOpenedOn, _tmpCollectionId, _tmpFileType, _tmpBookFinishedTimestamp, _tmpIsBookFinishedEventSynced, _tmpPercentageBookFinished, _tmpReadingPosition, _tmpPublisherUuid, _tmpConvertedFromPath, _tmpStartReadingFrom, _tmpPreviewPagesLeft, _tmpPreviewPagesLeftLastlyTracked, _tmpCurrentPage, _tmpPagesCount);
                    // Attaches the authors.
                    _item.setAuthors(_tmpAuthorsRelation);
                    _result.add(_item);
                }
                // Commit mark after mapping.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every exit.
                _cursor.close();
                // Statement released.
                _statement.release();
            }
        } finally {
            // Transaction ended.
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass update inside one transaction and returns its count unchanged; if the
     * superclass throws, the transaction ends without the success mark and its changes are rolled
     * back.
     */
    @Override
    public int updateBook(final BookInfoWithAuthorsDS fullBookInfo) {
        // Opened first so the superclass statements join it.
        __db.beginTransaction();
        try {
            // All update logic is in the superclass.
            final int _result = super.updateBook(fullBookInfo);
            // Reached only after a normal return.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path.
            __db.endTransaction();
        }
    }

    /**
     * Wraps the superclass upsert keyed by server UUID in one transaction, so whichever statements
     * it runs commit together or not at all. The returned long comes from the superclass.
     */
    @Override
    public long upsertBookByServerUuid(final BookInfoWithAuthorsDS fullBookInfo) {
        // Opened before the delegated call.
        __db.beginTransaction();
        try {
            // The superclass decides how a matching server UUID is handled.
            final long _result = super.upsertBookByServerUuid(fullBookInfo);
            // Commit mark after a normal return.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; a thrown exception leads to a rollback.
            __db.endTransaction();
        }
    }

    /**
     * Same transaction wrapper around the general superclass upsert; the result is passed through
     * untouched.
     */
    @Override
    public long upsertBook(final BookInfoWithAuthorsDS fullBookInfo) {
        // Opened before the delegated call.
        __db.beginTransaction();
        try {
            // All upsert logic is in the superclass.
            final long _result = super.upsertBook(fullBookInfo);
            // Reached only if the upsert returned normally.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path, committing only when the success mark was set.
            __db.endTransaction();
        }
    }
}
