package com.fenlerel.ubreader.common.repositories.implementations

import android.graphics.Bitmap
import app.repository.BookRepository
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.BookInfoRepository
import transformers.RepoModelTransformers
import java.util.UUID
import javax.inject.Inject

/**
 * Adapts the local book store (BookRepository, implemented by BookInfoLocalDSImpl) to
 * BookInfoRepository, as CollectionRepositoryImpl does for collections: models go through
 * RepoModelTransformers and every BaseRepoException reaches the use cases as BaseUCException.
 * Written from the use cases that call it; BookInfoLocalRepositoryModule binds it.
 */
class BookInfoRepositoryImpl @Inject constructor(
    private val localStorage: BookRepository
) : BookInfoRepository {

    private inline fun <T> local(block: BookRepository.() -> T): T {
        try {
            return localStorage.block()
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }

    private fun books(list: List<app.repo.model.BookInfoRepoModel?>): MutableList<Media365BookInfo> =
        RepoModelTransformers.toBookInfoModels(list.filterNotNull())

    override fun getBookInfo(bookId: Long): Media365BookInfo? =
        local { RepoModelTransformers.toBookInfoModel(findBookById(bookId, null)) }

    override fun getLastReadBook(userId: Long): Media365BookInfo? =
        local { RepoModelTransformers.toBookInfoModel(findLastOpenedBook(userId)) }

    override fun getBookInfo(localBookFilePath: String): Media365BookInfo? =
        local { RepoModelTransformers.toBookInfoModel(findBookByPath(localBookFilePath)) }

    override fun getBookInfo(bookId: Long, userId: Long): Media365BookInfo? =
        local { RepoModelTransformers.toBookInfoModel(findBookById(bookId, userId)) }

    override fun getBookInfo(serverUuid: UUID, localId: Long): Media365BookInfo? =
        getBookInfo(serverUuid, localId as Long?)

    override fun getBookInfo(serverUuid: UUID, user: UserModel?): Media365BookInfo? =
        getBookInfo(serverUuid, user?.id)

    private fun getBookInfo(serverUuid: UUID, userId: Long?): Media365BookInfo? =
        local { RepoModelTransformers.toBookInfoModel(findBook(serverUuid.toString(), userId)) }

    override fun getBookInfos(): List<Media365BookInfo> = local { books(libraryBooks) }

    override fun getAllBookInfos(): List<Media365BookInfo> = local { books(allBooks) }

    override fun getBookInfosFor(user: UserModel?): List<Media365BookInfo> = getBookInfosForUser(user)

    override fun getBookInfosForUser(user: UserModel?): List<Media365BookInfo> =
        local { books(getBooksBySeries(user?.id)) }

    override fun getLocalBooks(user: UserModel): List<Media365BookInfo> = getBookInfos()

    override fun getAllBooks(userId: Long): MutableList<Media365BookInfo> =
        local { books(getBooksByCollection(userId)) }

    override fun getCollectionBooks(userId: Long, collectionId: Long): MutableList<Media365BookInfo> =
        local { books(getBooksInRange(userId, collectionId)) }

    override fun searchBooksByTitle(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo> =
        local { books(searchBooksInFolder(userId, collectionId, text)) }

    override fun searchBooksByAuthor(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo> =
        local { books(searchBooks(userId, collectionId, text)) }

    override fun searchBooksByTitleAndAuthor(userId: Long, collectionId: Long, text: String): MutableList<Media365BookInfo> =
        local { books(searchBooksInCollection(userId, collectionId, text)) }

    // The store lists every book the user has read, newest first (a limit of -1 is none).
    override fun getContinueReadingMediaBooks(userId: Long, language: String?): List<Media365BookInfo> =
        local { books(getBooksPage(userId, -1)) }

    // Whether the book's user marks have been migrated from the old database.
    override fun bookExists(bookId: Long): Boolean = local { isBookInLibrary(bookId) }

    // A book is stored under its row id (a server book downloaded after its details were stored) or its file.
    override fun containsBookInfo(bookInfo: Media365BookInfo): Boolean {
        if (bookInfo.bookId > 0 && local { findBookById(bookInfo.bookId, bookInfo.userId) } != null) return true
        val path = bookInfo.localBookFilePath ?: return false
        return getBookInfo(path) != null
    }

    override fun insertBookInfo(bookInfo: Media365BookInfo): Long =
        local { insertItem(RepoModelTransformers.toBookInfoRepo(bookInfo)) }

    override fun insertBook(bookInfo: Media365BookInfo): String? =
        local { insertBook(RepoModelTransformers.toBookInfoRepo(bookInfo)).toString() }

    override fun updateBookInfo(bookInfo: Media365BookInfo): Int =
        local { updateItem(RepoModelTransformers.toBookInfoRepo(bookInfo)) }

    // A stored book, local or not, is saved under its row id (the store's saveBook matches only by
    // server UUID, which a local book lacks, e.g. one moved to another collection).
    override fun saveBookInfo(bookInfo: Media365BookInfo) {
        updateBookInfo(bookInfo)
    }

    override fun deleteBookInfo(bookInfo: Media365BookInfo) {
        local { deleteItem(RepoModelTransformers.toBookInfoRepo(bookInfo)) }
    }

    // Records that the book's user marks have been migrated.
    override fun deleteBook(bookId: Long) = local { deleteBook(bookId) }

    override fun deleteBookFile(path: String?) {
        if (path != null) deleteFile(path)
    }

    override fun deleteFile(path: String) = local { deleteCoverFile(path) }

    override fun saveCover(fileName: String, cover: Bitmap?): String? =
        if (cover == null) null else local { saveCover(fileName, cover) }

    override fun getPreviewPagesLeft(bookUuid: String, userId: String): Int =
        local { countBooks(bookUuid, userId) }

    // GetBookOpenStatusUC lowers a stored count through this member.
    override fun setPreviewPagesLeft(bookUuid: String, userId: String, pagesLeft: Int) =
        updatePreviewPagesLeft(bookUuid, userId, pagesLeft)

    override fun updatePreviewPagesLeft(bookUuid: String, userId: String, pagesLeft: Int) =
        local { updateLastPosition(bookUuid, userId, pagesLeft) }

    // The store keeps a count already there (its insert ignores a second one).
    override fun setBookProgress(userId: String, bookUuid: String, pagesLeft: Int) =
        local { updateProgress(userId, bookUuid, pagesLeft) }

    override fun getUserMarks(bookId: Long): Flow<List<UserMarkDomainModel<String>>> =
        local { getUserMarksForBook(bookId) }.map { RepoModelTransformers.toUserMarkModels(it.toMutableList()) }

    override fun observeUserMarks(bookId: Long): Flow<List<UserMarkDomainModel<String>>> = getUserMarks(bookId)

    override fun queryOldUserMarks(bookInfo: Media365BookInfo): List<UserMarkDomainModel<String>> =
        local { RepoModelTransformers.toUserMarkModels(getBookmarksForBook(RepoModelTransformers.toBookInfoRepo(bookInfo)).toMutableList()) }

    override fun saveUserMark(userMark: UserMarkDomainModel<String>): UserMarkDomainModel<String> =
        local { RepoModelTransformers.toUserMarkModel(updateBookmark(RepoModelTransformers.toUserMarkRepo(userMark))) }

    // UserMarksViewModel deletes a mark through this member (its mDeleteUserMarkUC).
    override fun updateUserMark(userMark: UserMarkDomainModel<String>): Boolean =
        local { deleteUserMark(RepoModelTransformers.toUserMarkRepo(userMark)) }
}
