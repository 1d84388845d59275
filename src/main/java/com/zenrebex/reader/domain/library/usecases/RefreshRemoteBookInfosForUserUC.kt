package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import android.text.TextUtils
import repository.BookInfoRepository
import com.zenrebex.reader.domain.library.usecases.utils.BookInfoUtils
import com.zenrebex.reader.domain.signin.models.UserModel
import app.callbacks.BookRepository
import app.callbacks.UserPreferences
import app.models.BookAccessInfo
import java.util.UUID
import javax.inject.Inject

/**
 * Use case for refreshing remote book information for a user.
 *
 * This use case fetches remote book information from the server,
 * compares it with local book information, and updates local data as needed.
 */
class RefreshRemoteBookInfosForUserUC @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    private val mPreferencesRepository: UserPreferences,
    private val mDownloadBookCoverUC: DownloadBookCoverUC,
    private val mStoreBookInfoUC: StoreBookInfoUC,
    private val mBuyBookOnServerUC: ConfirmBookPurchaseUC,
    private val mBookInfoRepository: BookInfoRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<UserModel, Boolean>(clearSessionUC) {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    /**
     * Performs the refresh operation authorized for a specific user.
     *
     * @param request The user for whom to refresh book information
     * @return True if any local data was updated
     */
    override suspend fun authorizedExecution(request: UserModel?): Boolean {
        // A null request throws here, so this use case always needs a user.
        val remoteBooks = mBookInfoProvider.getBooksForUser(request!!.session)
        val localBooksByUuid = mapByUuid(mBookInfoRepository.getBookInfosFor(request))
        // Local books are read first, but a null remote list returns false before any local data
        // is changed.
        if (remoteBooks == null) return false
        // When the stored user differs from this one, edition checks are skipped and this user is
        // saved at the end.
        val isLocalRefresh = mPreferencesRepository.isUser(request)

        var hasUpdates = false

        // Process each remote book
        for (remoteBook in remoteBooks) {
            var localBook = localBooksByUuid[remoteBook.serverUUID]

            if (localBook != null) {
                // Book exists locally - keep the locally stored values
                remoteBook.bookId = localBook.bookId
                remoteBook.collectionId = localBook.collectionId
                remoteBook.createdTime = localBook.createdTime
                remoteBook.lastOpenedOn = localBook.lastOpenedOn
                remoteBook.isBookLikeShareShown = localBook.isBookLikeShareShown
                remoteBook.currentPage = localBook.currentPage
                remoteBook.readingPosition = localBook.readingPosition
                val purchasedToken = localBook.purchasedToken
                remoteBook.purchasedToken = purchasedToken
                val userUuid = request.session

                // Handle purchased book
                if (!remoteBook.isPurchasedOnServer && purchasedToken != null) {
                    val bookInfo = BookAccessInfo(localBook, purchasedToken, userUuid)
                    localBook = mBuyBookOnServerUC.executeSuspend(bookInfo)
                    remoteBook.isPurchasedOnServer = localBook.isPurchasedOnServer
                }

                // Update cover image if available
                localBook.coverImageFilePath?.let {
                    remoteBook.coverImageFilePath = it
                }

                // Check for edition updates
                if (isLocalRefresh) {
                    remoteBook.isBookFileUpdateAvailable = when {
                        // Once a local update flag is set it stays true; otherwise it is set only
                        // when edition file names differ.
                        localBook.isBookFileUpdateAvailable -> true
                        else -> hasDifferentEdition(localBook, remoteBook)
                    }
                }

                // Handle preview pages count
                remoteBook.previewPagesLeft?.let { remotePagesLeft ->
                    val bookUuid = remoteBook.serverUUID.toString()
                    mBookInfoRepository.setBookProgress(userUuid, bookUuid, remotePagesLeft)

                    val localPagesLeft = mBookInfoRepository.getPreviewPagesLeft(bookUuid, userUuid)
                    // The lower count wins: remote 3 against local 5 updates to 3, but remote 7
                    // leaves 5.
                    if (remotePagesLeft <= localPagesLeft) {
                        mBookInfoRepository.updatePreviewPagesLeft(bookUuid, userUuid, remotePagesLeft)
                    }
                }

                // Update if needed
                if (needsLocalUpdate(localBook, remoteBook)) {
                    // This replaces the createdTime copied from the local book with the current
                    // time.
                    storeRemoteBookInfo(request, remoteBook)
                    hasUpdates = true
                }

                // Remove from map of books to clean up
                localBooksByUuid.remove(localBook.serverUUID)
            } else {
                // New book from remote
                remoteBook.collectionId = 1L

                // Store the new book
                storeRemoteBookInfo(request, remoteBook)
                hasUpdates = true
            }
        }

        // Clean up books not found on server
        cleanUpLocalBooks(localBooksByUuid)
        // Matched books were removed from the map, so anything left exists only locally and counts
        // as an update.
        if (localBooksByUuid.isNotEmpty()) {
            hasUpdates = true
        }

        // Update user in preferences
        if (!isLocalRefresh) {
            // Saving the user makes the next refresh for the same user take the edition-check
            // path.
            mPreferencesRepository.setUser(request)
        }

        return hasUpdates
    }

    /**
     * Stores remote book information, updating cover image if needed.
     */
    private fun storeRemoteBookInfo(user: UserModel, remoteBook: Media365BookInfo) {
        remoteBook.userId = user.id
        remoteBook.createdTime = System.currentTimeMillis()

        // A cover is downloaded only for renamed files; otherwise any copied local cover path is
        // kept.
        if (BookInfoUtils.isFileRenamed(remoteBook)) {
            remoteBook.coverImageFilePath = mDownloadBookCoverUC.execute(remoteBook)
        }

        mStoreBookInfoUC.execute(remoteBook)
    }

    /**
     * Removes local book files for books not found on the server.
     */
    private fun cleanUpLocalBooks(localBooks: Map<UUID?, Media365BookInfo>) {
        for (book in localBooks.values) {
            val localBookPath = book.localBookPath
            if (!TextUtils.isEmpty(localBookPath)) {
                mBookInfoRepository.deleteFile(localBookPath!!)
                book.localBookFilePath = null
            }

            val coverImagePath = book.coverImageFilePath
            if (!TextUtils.isEmpty(coverImagePath)) {
                mBookInfoRepository.deleteFile(coverImagePath!!)
                book.coverImageFilePath = null
            }

            // The record is saved after its files are deleted, with the deleted path fields cleared.
            mBookInfoRepository.saveBookInfo(book)
        }
    }

    /**
     * Checks if two books have different editions.
     */
    private fun hasDifferentEdition(oldBook: Media365BookInfo, newBook: Media365BookInfo): Boolean {
        // A book with a null or empty local path was never downloaded, so it never reports a new
        // edition.
        return oldBook.localBookPath?.takeIf { it.isNotEmpty() }?.let {
            oldBook.fileName != newBook.fileName
        } ?: false
    }

    /**
     * Converts a list of books to a map keyed by UUID.
     */
    private fun mapByUuid(books: List<Media365BookInfo>?): HashMap<UUID?, Media365BookInfo> {
        if (books == null) {
            return HashMap()
        }
        val booksByUuid = HashMap<UUID?, Media365BookInfo>(books.size)
        for (book in books) {
            // On duplicate UUIDs, the later book replaces the earlier one.
            booksByUuid[book.serverUUID] = book
        }
        return booksByUuid
    }


    private fun needsLocalUpdate(localBook: Media365BookInfo, remoteBook: Media365BookInfo): Boolean {
        val remotePublisherUuid = remoteBook.publisherUuid
        // A null remote publisher is ignored; only a real change forces an update.
        if (remotePublisherUuid != null && remotePublisherUuid != localBook.publisherUuid) {
            return true
        }
        val localLastUpdated = localBook.lastUpdatedOnServerTimestamp
        // A remote book without a timestamp throws here.
        val remoteLastUpdated = remoteBook.lastUpdatedOnServerTimestamp!!
        return when {
            // A missing or zero local timestamp always forces an update.
            localLastUpdated == null ||
                    localLastUpdated == 0L ||
                    remoteLastUpdated > localLastUpdated -> true
            remoteBook.isBookFinishedEventSynced && !localBook.isBookFinishedEventSynced -> true
            remoteBook.previewPagesLeft != localBook.previewPagesLeft -> true
            remoteBook.previewPagesLeftLastlyTracked != localBook.previewPagesLeftLastlyTracked -> true
            else -> false
        }
    }
}
