/*
 * Combines BookInfoDao and BookAuthorDao, both taken from Media365DB in the constructor, into
 * whole-book operations that write a BookInfo row and then its author rows inside one Room
 * transaction. Each write converts the incoming book with toModel, writes the book row first, and
 * only then stamps every author with the book id before inserting the authors. The abstract
 * queries return BookInfoWithAuthorsDS results, many of them filtered to one user plus rows whose
 * userId is NULL or empty.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import app.data.entity.BookAuthorEntity;
import app.data.entity.BookInfoEntity;
import app.data.entity.BookInfoWithAuthorsDS;
import com.zenrebex.reader.datasources.db.Media365DB;

import java.util.List;

@Dao
public abstract class BookDao {

    /**
     * Obtained once in the constructor; every write method goes through these two DAOs rather than
     * its own SQL.
     */
    private final BookInfoDao bookInfoDao;
    private final BookAuthorDao bookAuthorDao;


    /**
     * Constructor
     *
     * @param db Database from where DAOs are retrieved
     */
    BookDao(Media365DB db) {
        bookInfoDao = db.bookInfoDao();
        bookAuthorDao = db.bookAuthorDao();
    }

    /**
     * Replaces book authors by first fully deleting all old authors
     * and then fully inserting all authors of bookInfo
     *
     * @param bookInfo     The whole DS object of entities representing a book
     * @param updatedBookId The id of the book whose authors will be updated
     * @return The id of the updated book
     */
    private long replaceBookAuthors(BookInfoWithAuthorsDS bookInfo, long updatedBookId) {
        // Deleting first means authors left out of the new list disappear; e.g. book 42 with old
        // authors A and B and a new list of B and C ends with rows for B and C, not A.
        bookAuthorDao.deleteByBookId(updatedBookId);
        for (BookAuthorEntity author : bookInfo.getAuthors()) {
            // Mutates the caller's author objects so their bookId matches the row just written.
            author.setBookId(updatedBookId);
        }
        bookAuthorDao.insertOrIgnoreList(bookInfo.getAuthors());
        return updatedBookId;
    }


    /**
     * Removes the BookInfo row matched by the model's primary key and returns the count; this
     * method issues no delete on BookAuthor.
     */
    @Transaction
    public int deleteBook(BookInfoWithAuthorsDS bookInfo) {
        return bookInfoDao.delete(bookInfo.toModel());
    }

    @Transaction
    public long insertBook(BookInfoWithAuthorsDS bookInfo) {
        // insertOrFail throws on a conflicting book, rolling back the transaction before any
        // author is written.
        long bookId = bookInfoDao.insertOrFail(bookInfo.toModel());
        for (BookAuthorEntity author : bookInfo.getAuthors()) {
            author.setBookId(bookId);
        }
        bookAuthorDao.insertOrIgnoreList(bookInfo.getAuthors());
        return bookId;
    }

    @Transaction
    public int updateBook(BookInfoWithAuthorsDS bookInfoWithAuthors) {
        BookInfoEntity updatedBook = bookInfoWithAuthors.toModel();

        // updated book info
        int updatedRows = bookInfoDao.update(updatedBook);
        // When no book row matched, the authors are left as they are and 0 is returned.
        if (updatedRows == 0) {
            return 0;
        }

        // delete old authors and insert new ones
        bookAuthorDao.deleteByBookId(bookInfoWithAuthors.getLocalId());
        List<BookAuthorEntity> bookAuthors = bookInfoWithAuthors.getAuthors();
        // A null author list still clears the old authors and inserts none.
        if (bookAuthors != null) {
            for (BookAuthorEntity author : bookAuthors) {
                author.setBookId(bookInfoWithAuthors.getLocalId());
            }
            bookAuthorDao.insertOrIgnoreList(bookAuthors);
        }

        return updatedRows;
    }

    /**
     * Updates a book, matched by its server UUID, with all authors inside a transaction.
     * If updated - reinserts all its authors
     *
     * @param bookInfo The whole book entity (DB Book definition with list of authors)
     * @return the updated book id, or 0 if no book was updated
     */
    @Transaction
    public long upsertBookByServerUuid(BookInfoWithAuthorsDS bookInfo) {
        // Matches on server UUID and user id without inserting, so an unknown book returns 0 and
        // its authors are not touched.
        long bookId = bookInfoDao.upsertBookInfoByServerUuid(bookInfo.toModel());
        if (bookId <= 0) {
            return 0;
        }
        return replaceBookAuthors(bookInfo, bookId);
    }

    @Transaction
    public long upsertBook(BookInfoWithAuthorsDS bookInfo) {
        // Same flow as upsertBookByServerUuid, but the update also writes localBookFilePath and
        // leaves lastUpdatedOnServerTimestamp as stored.
        long bookId = bookInfoDao.upsertBookInfo(bookInfo.toModel());
        if (bookId <= 0) {
            return 0;
        }
        return replaceBookAuthors(bookInfo, bookId);
    }

    @SuppressWarnings("unused")
    @Transaction
    @Query("SELECT * FROM BookInfo")
    public abstract List<BookInfoWithAuthorsDS> getAllBooks();

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE (serverUUID IS NULL OR serverUUID = '')")
    public abstract List<BookInfoWithAuthorsDS> getLocalBooks();

    /**
     * Rows owned by the given user or by nobody (NULL or empty userId) that were opened at least
     * once.
     */
    @Transaction
    @Query("SELECT * FROM BookInfo WHERE lastOpenedOn > 0 AND (userId = :userId OR userId IS NULL OR userId = '')")
    public abstract List<BookInfoWithAuthorsDS> getOpenedBooks(Long userId);

    /**
     * Matches either the current file or the path the book was converted from; null when neither
     * matches.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM BookInfo WHERE localBookFilePath=:path OR convertedFromPath=:path")
    public abstract BookInfoWithAuthorsDS getBookByFilePath(String path);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE _id = :bookDBId AND (userId = :userId OR userId IS NULL OR userId = '')")
    public abstract BookInfoWithAuthorsDS getBookById(long bookDBId, Long userId);

    /**
     * Unlike getBookById, rows without an owner are excluded, and a null userId matches nothing
     * because = NULL is never true in SQL.
     */
    @Transaction
    @Query("SELECT * FROM BookInfo WHERE serverUUID = :serverUUID AND userId = :userId")
    public abstract BookInfoWithAuthorsDS getBookByServerUuid(String serverUUID, Long userId);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE userId = :userId AND bookFinishedTimestamp > 0 AND isBookFinishedEventSynced = 0 AND isPublisherVerified = 1")
    public abstract List<BookInfoWithAuthorsDS> getUnsyncedFinishedBooks(Long userId);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE collectionId=:collectionId")
    public abstract List<BookInfoWithAuthorsDS> getBooksInCollection(long collectionId);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE userId = :userId ORDER BY createdTime DESC")
    public abstract List<BookInfoWithAuthorsDS> getUserBooks(Long userId);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE (userId = :userId OR userId IS NULL OR userId = '') AND collectionId=:collectionId")
    public abstract List<BookInfoWithAuthorsDS> getUserBooksInCollection(Long userId, long collectionId);

    /**
     * Only books with both page fields set, newest lastOpenedOn first, at most limit rows.
     */
    @Transaction
    @Query("SELECT * FROM BookInfo WHERE currentPage IS NOT NULL AND pagesCount IS NOT NULL AND userId = :userId ORDER BY lastOpenedOn DESC LIMIT :limit")
    public abstract List<BookInfoWithAuthorsDS> getRecentlyReadBooks(Long userId, int limit);

    /**
     * The single most recently opened book of the user or of no owner; null if none was opened.
     */
    @Transaction
    @Query("SELECT * FROM BookInfo WHERE (userId = :userId OR userId IS NULL OR userId = '')AND lastOpenedOn > 0 ORDER BY lastOpenedOn DESC LIMIT 1")
    public abstract BookInfoWithAuthorsDS getLastOpenedBook(Long userId);

    /**
     * Although this is a LEFT JOIN, the LIKE on author.name drops books with no author, and
     * DISTINCT turns a book with two matching authors into one row; e.g. "ann" matches the author
     * "Joanne".
     */
    @Transaction
    @Query("SELECT DISTINCT book.* FROM BookInfo as book LEFT JOIN BookAuthor as author ON book._id = author.bookId WHERE (book.userId = :userId OR book.userId IS NULL OR book.userId = '') AND book.collectionId = :parentCollectionId AND author.name LIKE '%' || :searchString || '%' ORDER BY createdTime DESC")
    public abstract List<BookInfoWithAuthorsDS> searchBooksByAuthor(Long userId, long parentCollectionId, String searchString);

    /**
     * A title match or any author match selects the book; DISTINCT collapses the one row per
     * author that the join produces.
     */
    @Transaction
    @Query("SELECT DISTINCT book.* FROM BookInfo as book LEFT JOIN BookAuthor as author ON book._id = author.bookId WHERE (book.userId = :userId OR book.userId IS NULL OR book.userId = '') AND book.collectionId = :parentCollectionId AND (book.title LIKE '%' || :searchString || '%' OR author.name LIKE '%' || :searchString || '%') ORDER BY createdTime DESC")
    public abstract List<BookInfoWithAuthorsDS> searchBooksByTitleOrAuthor(Long userId, long parentCollectionId, String searchString);

    @Transaction
    @Query("SELECT * FROM BookInfo WHERE (userId = :userId OR userId IS NULL OR userId = '') AND collectionId = :parentCollectionId  AND title LIKE '%' || :searchString || '%' ")
    public abstract List<BookInfoWithAuthorsDS> searchBooksByTitle(Long userId, long parentCollectionId, String searchString);
}
