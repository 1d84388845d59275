package repository

import android.graphics.Bitmap
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.signin.models.UserModel
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * The local store of book infos, their files, covers, preview page counts and user marks, as the
 * use cases call it. Preview counts are keyed by the book's server UUID and the user's id, both as
 * strings.
 */
interface BookInfoRepository {
    @Throws(BaseUCException::class)
    fun getBookInfo(bookId: Long): Media365BookInfo?

    /** The book this user (or no user) opened last, or null: the last read book. */
    @Throws(BaseUCException::class)
    fun getLastReadBook(userId: Long): Media365BookInfo?

    /** The book stored for this local file path, or null. */
    fun getBookInfo(localBookFilePath: String): Media365BookInfo?

    @Throws(BaseUCException::class)
    fun getBookInfo(bookId: Long, userId: Long): Media365BookInfo?

    @Throws(BaseUCException::class)
    fun getBookInfo(serverUuid: UUID, localId: Long): Media365BookInfo?

    @Throws(BaseUCException::class)
    fun getBookInfo(serverUuid: UUID, user: UserModel?): Media365BookInfo?

    @Throws(BaseUCException::class)
    fun getBookInfos(): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getAllBookInfos(): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getBookInfosFor(user: UserModel?): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getBookInfosForUser(user: UserModel?): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getLocalBooks(user: UserModel): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getAllBooks(userId: Long): MutableList<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getCollectionBooks(userId: Long, collectionId: Long): MutableList<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun searchBooksByTitle(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun searchBooksByAuthor(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun searchBooksByTitleAndAuthor(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun getContinueReadingMediaBooks(userId: Long, language: String?): List<Media365BookInfo>

    @Throws(BaseUCException::class)
    fun bookExists(bookId: Long): Boolean

    @Throws(BaseUCException::class)
    fun containsBookInfo(bookInfo: Media365BookInfo): Boolean

    /** Returns the new row id. */
    @Throws(BaseUCException::class)
    fun insertBookInfo(bookInfo: Media365BookInfo): Long

    /** Returns the new book's id as text. */
    @Throws(BaseUCException::class)
    fun insertBook(bookInfo: Media365BookInfo): String?

    /** Returns the number of rows changed. */
    @Throws(BaseUCException::class)
    fun updateBookInfo(bookInfo: Media365BookInfo): Int

    @Throws(BaseUCException::class)
    fun saveBookInfo(bookInfo: Media365BookInfo)

    @Throws(BaseUCException::class)
    fun deleteBookInfo(bookInfo: Media365BookInfo)

    @Throws(BaseUCException::class)
    fun deleteBook(bookId: Long)

    @Throws(BaseUCException::class)
    fun deleteBookFile(path: String?)

    @Throws(BaseUCException::class)
    fun deleteFile(path: String)

    /** Stores the cover under the file name and returns its path. */
    @Throws(BaseUCException::class)
    fun saveCover(fileName: String, cover: Bitmap?): String?

    @Throws(BaseUCException::class)
    fun getPreviewPagesLeft(bookUuid: String, userId: String): Int

    @Throws(BaseUCException::class)
    fun setPreviewPagesLeft(bookUuid: String, userId: String, pagesLeft: Int)

    @Throws(BaseUCException::class)
    fun updatePreviewPagesLeft(bookUuid: String, userId: String, pagesLeft: Int)

    /** Stores the preview page count for the pair unless one is stored already. */
    @Throws(BaseUCException::class)
    fun setBookProgress(userId: String, bookUuid: String, pagesLeft: Int)

    @Throws(BaseUCException::class)
    fun getUserMarks(bookId: Long): Flow<List<UserMarkDomainModel<String>>>

    @Throws(BaseUCException::class)
    fun observeUserMarks(bookId: Long): Flow<List<UserMarkDomainModel<String>>>

    @Throws(BaseUCException::class)
    fun queryOldUserMarks(bookInfo: Media365BookInfo): List<UserMarkDomainModel<String>>

    @Throws(BaseUCException::class)
    fun saveUserMark(userMark: UserMarkDomainModel<String>): UserMarkDomainModel<String>

    @Throws(BaseUCException::class)
    fun updateUserMark(userMark: UserMarkDomainModel<String>): Boolean
}
