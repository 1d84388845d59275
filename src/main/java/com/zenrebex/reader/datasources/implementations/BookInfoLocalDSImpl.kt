/*
 * Serves book records, reading progress, user marks and cover images to the repository layer from
 * local storage. Nearly every method maps between repository models and stored entities through
 * ModelMapper, makes one DAO call, and rethrows any exception as BaseRepoException, so callers see
 * one error type. Two methods instead open an older SQLite database through OldDbHelper, check
 * that the tables they need exist, read rows with raw queries, and close the database in a finally
 * block. Marks read from that database carry id 0, which updateBookmark treats as a request to
 * insert rather than update. Cover images are kept as files under the app's files directory.
 */
package com.zenrebex.reader.datasources.implementations

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import app.data.entity.BookInfoWithAuthorsDS
import app.data.entity.MigratedUserMarks
import app.data.entity.PreviewPagesLeftEntity
import app.di.scope.FragmentScope
import app.repo.model.BookInfoRepoModel
import app.repository.BookRepository
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.datasources.db.dao.BookDao
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao
import com.zenrebex.reader.datasources.db.dao.UserMarksDao
import com.zenrebex.reader.datasources.db.migrations.OldDbHelper
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import com.zenrebex.reader.repositories.common.exceptions.FileSystemRepoException
import datamapping.ModelMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import jalsanex.UserMarkRepoModel
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Date
import javax.inject.Inject

/**
 * Implements BookRepository over the injected DAOs and Application; the constructor parameters are
 * not properties, so the init block copies each one into the matching private field that the
 * methods use.
 */
@FragmentScope
class BookInfoLocalDSImpl @Inject constructor(
    mContext: Application,
    mBookInfoWithAuthorsDAO: BookDao,
    mUserMarksDAO: UserMarksDao,
    mMigratedUserMarksForBookDAO: MigratedUserMarkDao,
    previewPagesLeftDAO: PreviewPagesLeftDao
) : BookRepository {

    private val bookInfoWithAuthorsDAO: BookDao
    private val userMarksDAO: UserMarksDao
    private val migratedUserMarksForBookDAO: MigratedUserMarkDao
    private val context: Application
    private val previewPagesLeftDAO: PreviewPagesLeftDao

    init {
        this.context = mContext
        this.bookInfoWithAuthorsDAO = mBookInfoWithAuthorsDAO
        this.userMarksDAO = mUserMarksDAO
        this.migratedUserMarksForBookDAO = mMigratedUserMarksForBookDAO
        this.previewPagesLeftDAO = previewPagesLeftDAO
    }

    /**
     * Returns the books from getOpenedBooks ordered by readingSeconds, highest first, using the
     * comparator at the bottom of the class; the list the DAO returned is sorted in place before
     * mapping.
     */
    override fun getBooksByCollection(collectionId: Long): List<BookInfoRepoModel> {
        try {
            val books = bookInfoWithAuthorsDAO.getOpenedBooks(collectionId)
            Collections.sort(books, DescendingBookInfoComparator())
            // The !! turns a null mapper result into a NullPointerException, which the catch wraps
            // like any DAO failure; the other list methods here follow the same pattern.
            return ModelMapper.toBookInfoModels(books)!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Delegates to findBookInfoByServerUuid, so a book that is not found gives null rather than an
     * exception.
     */
    override fun findBook(serverUuid: String, userId: Long) =
        findBookInfoByServerUuid(serverUuid, userId)

    override fun findLastOpenedBook(mediaCollectionId: Long) =
        loadBook(mediaCollectionId)

    /**
     * Maps the getUnsyncedFinishedBooks result in the order the DAO gives; unlike
     * getBooksByCollection, nothing is sorted here.
     */
    override fun getRecentBooks(collectionId: Long): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.getUnsyncedFinishedBooks(collectionId)
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun getAllBooks(): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(bookInfoWithAuthorsDAO.allBooks)!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * True only when the DAO reports at least one removed row, so deleting a mark that is no
     * longer stored returns false instead of throwing.
     */
    override fun deleteUserMark(userMark: UserMarkRepoModel): Boolean {
        try {
            val deletedCount = userMarksDAO.delete(ModelMapper.toMarkDs(userMark))
            return deletedCount > 0
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun searchBooks(
        folderId: Long,
        mediaCollectionId: Long,
        authorName: String
    ): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.searchBooksByAuthor(
                    folderId, mediaCollectionId, authorName
                )
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * folderId may be null and is passed to getUserBooks unchanged.
     */
    override fun getBooksBySeries(folderId: Long?): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(bookInfoWithAuthorsDAO.getUserBooks(folderId))!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun searchBooksInCollection(
        folderId: Long,
        mediaCollectionId: Long,
        searchString: String
    ): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.searchBooksByTitleOrAuthor(
                    folderId, mediaCollectionId, searchString
                )
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun saveBook(bookInfoRepoModel: BookInfoRepoModel): Long {
        try {
            return bookInfoWithAuthorsDAO.upsertBookByServerUuid(ModelMapper.toBookInfoDs(bookInfoRepoModel))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Inserts a new PreviewPagesLeftEntity for this book and user pair; the entity takes the book
     * uuid first, while this method takes the user uuid first. updateLastPosition changes the same
     * pair's value, and countBooks and observeBookCount read it.
     */
    override fun updateProgress(userUuid: String, bookUuid: String, percentCompleted: Int) {
        try {
            previewPagesLeftDAO.insert(
                PreviewPagesLeftEntity(
                    bookUuid, userUuid, percentCompleted
                )
            )
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun updateItem(repoModel: BookInfoRepoModel): Int {
        // Mapping runs before the try, so an exception from ModelMapper.toBookInfoDs reaches the
        // caller as it is and is not wrapped in BaseRepoException.
        val bookInfo = ModelMapper.toBookInfoDs(repoModel)
        try {
            return bookInfoWithAuthorsDAO.updateBook(bookInfo)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * The early return skips the mapper when no row matches both the server uuid and the user id,
     * so the mapper only receives a book that was found.
     */
    public fun findBookInfoByServerUuid(bookServerUUID: String, userId: Long): BookInfoRepoModel? {
        try {
            val bookInfo =
                bookInfoWithAuthorsDAO.getBookByServerUuid(bookServerUUID, userId) ?: return null
            return ModelMapper.toBookInfoModel(bookInfo)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    public fun loadBook(mediaCollectionId: Long): BookInfoRepoModel? {
        try {
            return ModelMapper.toBookInfoModel(
                bookInfoWithAuthorsDAO.getLastOpenedBook(
                    mediaCollectionId
                )
            )
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun insertItem(repoModel: BookInfoRepoModel): Long {
        // Mapping is outside the try, as in updateItem.
        val bookInfoDs = ModelMapper.toBookInfoDs(repoModel)
        try {
            return bookInfoWithAuthorsDAO.insertBook(bookInfoDs)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun deleteItem(repoModel: BookInfoRepoModel): Int {
        // Mapping is outside the try, as in updateItem.
        val bookInfoDS = ModelMapper.toBookInfoDs(repoModel)
        try {
            return bookInfoWithAuthorsDAO.deleteBook(bookInfoDS)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Compresses the bitmap as WEBP at quality 100 into a file named coverName in the app's files
     * directory, replacing any file with that name, and returns the file's absolute path.
     */
    override fun saveCover(
        coverName: String, cover: Bitmap
    ): String {

        val avatarFile = File(context.filesDir, coverName)
        try {
            FileOutputStream(avatarFile).use { out ->
                cover.compress(Bitmap.CompressFormat.WEBP, 100, out)
                // The return is inside use, so the stream is closed before the path reaches the
                // caller.
                return avatarFile.absolutePath
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun getLibraryBooks(): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(bookInfoWithAuthorsDAO.getLocalBooks())!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * mediaCollectionId is an Int here, while the search methods take a Long.
     */
    override fun getBooksPage(folderId: Long, mediaCollectionId: Int): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.getRecentlyReadBooks(
                    folderId,
                    mediaCollectionId
                )
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Returns the stored value for the book and user pair written by updateProgress and
     * updateLastPosition.
     */
    override fun countBooks(bookUuid: String, userUuid: String): Int {
        try {
            return previewPagesLeftDAO.getPagesLeft(bookUuid, userUuid)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Only the building of the Flow is inside the try. Mapping runs on each emission from
     * getMarksByBookId, so an exception raised while the flow is collected reaches the collector
     * unwrapped.
     */
    override fun getUserMarksForBook(folderId: Long): Flow<List<UserMarkRepoModel>> {
        try {
            return userMarksDAO.getMarksByBookId(folderId).map {
                ModelMapper.toMarkModels(it)
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun findBookByPath(path: String): BookInfoRepoModel? {
        try {
            return ModelMapper.toBookInfoModel(bookInfoWithAuthorsDAO.getBookByFilePath(path))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun updateLastPosition(
        bookUuid: String, userUuid: String, percentCompleted: Int
    ) {
        try {
            previewPagesLeftDAO.updatePagesLeft(bookUuid, userUuid, percentCompleted)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun searchBooksInFolder(
        folderId: Long,
        mediaCollectionId: Long,
        bookTitle: String
    ): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.searchBooksByTitle(
                    folderId, mediaCollectionId, bookTitle
                )
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * True when the migrated-marks table holds at least one row for localBookId, which is the kind
     * of row deleteBook below inserts.
     */
    override fun isBookInLibrary(localBookId: Long): Boolean {
        try {
            return migratedUserMarksForBookDAO.countByBookId(localBookId) > 0
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun getBooksInRange(
        userId: Long,
        collectionId: Long
    ): List<BookInfoRepoModel?> {
        try {
            return ModelMapper.toBookInfoModels(
                bookInfoWithAuthorsDAO.getUserBooksInCollection(userId, collectionId)
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * A missing file does nothing. Only an existing file that cannot be deleted throws, and it
     * throws FileSystemRepoException directly, not BaseRepoException.
     */
    override fun deleteCoverFile(localMediaFilePath: String) {
        val coverFile = File(localMediaFilePath)
        if (coverFile.exists()) {
            if (!coverFile.delete()) {
                throw FileSystemRepoException("Media book file not deleted: $localMediaFilePath")
            }
        }
    }

    /**
     * Inserts a MigratedUserMarks row for localBookId with 0L as its first field, rather than
     * removing anything. Any DAO failure is rethrown as BaseRepoException.
     */
    override fun deleteBook(localBookId: Long) {
        try {
            migratedUserMarksForBookDAO.insertOrFail(
                MigratedUserMarks(0L, localBookId)
            )
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Gives a Flow of the same value that countBooks reads once; as in getUserMarksForBook, only
     * the call that builds the flow is inside the try.
     */
    override fun observeBookCount(bookUuid: String, userUuid: String): Flow<Int> {
        try {
            return previewPagesLeftDAO.observePagesLeft(bookUuid, userUuid)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * For chapterId 3, the position argument passed to the DAO is the string "3;%": the chapter
     * number, then a semicolon and a percent sign.
     */
    override fun getBookmarks(bookId: Long, chapterId: Int): List<UserMarkRepoModel> {
        try {
            return ModelMapper.toMarkModels(
                userMarksDAO.getMarksByBookIdAndPosition(
                    bookId, "$chapterId;%"
                )
            )!!
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Uses upsertBook, while saveBook above goes through upsertBookByServerUuid; both return the
     * DAO's Long.
     */
    override fun insertBook(bookInfoRepoModel: BookInfoRepoModel): Long {
        try {
            return bookInfoWithAuthorsDAO.upsertBook(ModelMapper.toBookInfoDs(bookInfoRepoModel))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Reads this book's marks from the older database by matching the book's local file path
     * against book_info.book_path. If either table is missing, it returns the empty list. The
     * database is closed in finally on every path, including that early return.
     */
    override fun getBookmarksForBook(repoModel: BookInfoRepoModel): List<UserMarkRepoModel> {
        val oldMarks = ArrayList<UserMarkRepoModel>()
        val db = OldDbHelper(context).openDatabase()

        try {
            if (!tableExists("book_info", db) || !tableExists("BOOKMARKS", db)) {
                return oldMarks
            }

            val bookMarksQuery =
                "SELECT bm.TEXT_SNIPPET,bm.START_POSITION, bm.END_POSITION, bm.NOTE, bm.TYPE, bm.CHAPTER, bm.START_PAGE FROM book_info as bi " + "JOIN BOOKMARKS as bm ON bi._id = bm.BOOK WHERE bi.book_path = ?"
            // The column indexes used below follow the SELECT order, from 0 for TEXT_SNIPPET to 6
            // for START_PAGE.
            val bookMarksCursor: Cursor = db.rawQuery(
                bookMarksQuery, arrayOf(
                    repoModel.getLocalBookFilePath()
                )
            )

            bookMarksCursor.use {
                while (it.moveToNext()) {
                    val startSelector =
                        if (it.isNull(0)) null else it.getString(0) // TEXT_SNIPPET
                    var startPosition = it.getString(1) // START_POSITION
                    val endPosition = it.getString(2) // END_POSITION
                    val note = it.getString(3) // NOTE
                    val type = it.getString(4) // TYPE
                    val chapter = it.getString(5) // CHAPTER
                    // Rows whose TYPE is not one of the strings toUserMarkType knows are skipped.
                    // A null TYPE fails the !! and ends the whole read with BaseRepoException
                    // instead of skipping only that row.
                    val markType = toUserMarkType(type!!) ?: continue
                    if (markType == UserMarkType.BOOKMARK) {
                        // bookmarks take their position from the start page
                        startPosition = it.getString(6) // START_PAGE
                    }

                    // A userMarkId of 0 marks the mark as not yet stored in the current tables.
                    // createdAt is the time of reading because the query selects no creation time,
                    // and bookId comes from the repo model, not from the old row.
                    val oldMark = UserMarkRepoModel(
                        userMarkId = 0L,
                        userMarkType = markType,
                        startPosition = startPosition!!,
                        endPosition = endPosition,
                        note = note,
                        selector = startSelector,
                        chapter = chapter,
                        createdAt = Date(),
                        bookId = repoModel.getId(),
                    )
                    oldMarks.add(oldMark)
                }
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        } finally {
            db.close()
        }

        return oldMarks
    }

    /**
     * A userMarkId of 0 means insert: the id from insertOrFail is written back onto the same
     * model, so the caller's instance gains its new id. Any other id updates the existing row. In
     * both cases the object passed in is returned.
     */
    override fun updateBookmark(userMarkRepoModel: UserMarkRepoModel): UserMarkRepoModel {
        try {
            if (userMarkRepoModel.userMarkId == 0L) {
                val userMarkId = userMarksDAO.insertOrFail(ModelMapper.toMarkDs(userMarkRepoModel))
                userMarkRepoModel.userMarkId = userMarkId
            } else {
                userMarksDAO.update(ModelMapper.toMarkDs(userMarkRepoModel))
            }
            return userMarkRepoModel
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Finds the old database's _id for the book's file path, then reads INT_COLUMN from SETTINGS
     * under a key built from that id; for _id 42 the key is "42_index". It returns null when
     * either table is missing, when the path has no book_info row, or when no SETTINGS row has
     * that key.
     */
    override fun getBookCoverPath(repoModel: BookInfoRepoModel): String? {
        val db = OldDbHelper(context).openDatabase()
        try {
            if (!tableExists("SETTINGS", db) || !tableExists("book_info", db)) {
                return null
            }
            val query = "SELECT bi._id FROM book_info as bi WHERE bi.book_path = ?"
            val cursor = db.rawQuery(query, arrayOf(repoModel.getLocalBookFilePath()))
            cursor.use {
                if (!it.moveToNext()) {
                    return null
                }
                // book id
                val oldQuery = "SELECT INT_COLUMN FROM SETTINGS WHERE `KEY` = ?"
                val oldCursor = db.rawQuery(oldQuery, arrayOf("${it.getString(0)}_index"))
                // Both cursors are closed by their use blocks even when a return leaves from
                // inside them, and then the finally block closes the database.
                oldCursor.use {
                    if (oldCursor.moveToNext()) {
                        return oldCursor.getString(0)
                    }
                }
                return null
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        } finally {
            db.close()
        }
    }

    /**
     * The elvis return exits before the mapper when getBookById finds nothing, so a missing book
     * gives null; a null userId is passed on unchanged.
     */
    override fun findBookById(bookId: Long, userId: Long?): BookInfoRepoModel? {
        try {
            return ModelMapper.toBookInfoModel(
                bookInfoWithAuthorsDAO.getBookById(bookId, userId) ?: return null
            )
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }


    /**
     * Checks sqlite_master for a table with exactly this name and returns true when the query
     * gives at least one row.
     */
    private fun tableExists(tableName: String, db: SQLiteDatabase): Boolean {
        val cursor = db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
            arrayOf(tableName)
        )
        cursor.use { return it.moveToNext() }
    }

    /**
     * Matches the stored TYPE strings exactly and case-sensitively. ANNOTATION maps to NOTE, and
     * any other value gives null, which getBookmarksForBook uses to skip the row.
     */
    private fun toUserMarkType(type: String) = when (type) {
        "HIGHLIGHY" -> UserMarkType.HIGHLIGHT
        "ANNOTATION" -> UserMarkType.NOTE
        "BOOKMARK" -> UserMarkType.BOOKMARK
        else -> null
    }

    private class DescendingBookInfoComparator : Comparator<BookInfoWithAuthorsDS> {
        override fun compare(
            lhs: BookInfoWithAuthorsDS, rhs: BookInfoWithAuthorsDS
        ): Int {
            // Comparing rhs to lhs reverses the natural order. With 300 and 120 reading seconds,
            // comparing the 300-second book to the 120-second book gives a negative result, so the
            // 300-second book sorts first.
            return rhs.readingSeconds.compareTo(lhs.readingSeconds)
        }
    }
}
