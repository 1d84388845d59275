/*
 * Returns a user's info for a book, preferring a copy already found for that user. Otherwise it
 * fetches the info, stamps it, downloads its cover and stores it. The lookup by book UUID and user
 * id runs first, so a hit skips the fetch, the cover download and the store.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import app.book.request.BookInfoUserIdRequest
import javax.inject.Inject

class GetBookInfoUC @Inject constructor(
    private val mRetrieveBookInfoUC: RetrieveBookInfoUC,
    private val mDownloadBookCoverUC: DownloadBookCoverUC,
    private val mStoreBookInfoUC: AddBookUC,
    private val mGetBookInfoForUserUC: LoadBookInfoUseCase,
    clearSessionUC: ClearSessionUseCase
) :
    BaseAuthorizedUseCase<BookInfoUserIdRequest, Media365BookInfo>(clearSessionUC) {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    @Throws(UseCaseException::class)
    private fun downloadCoverIfNeeded(mediaBookInfo: Media365BookInfo) {
        mediaBookInfo.coverImageFilePath = mDownloadBookCoverUC.execute(mediaBookInfo, null)
    }

    override suspend fun authorizedExecution(request: BookInfoUserIdRequest?): Media365BookInfo? {
        val userId = request!!.userId
        mGetBookInfoForUserUC.executeSuspend(
            LoadBookInfoUseCase.BookLookup(request.bookUUID, userId)
        )?.let {
            return it
        }
        // A null from the fetch ends the call with null, so nothing is stamped or stored.
        val bookInfo = mRetrieveBookInfoUC.executeSuspend(request) ?: return null

        bookInfo.userId = userId
        bookInfo.createdTime = System.currentTimeMillis()

        // Runs before the store call, so the object handed to AddBookUC already carries the cover
        // path.
        downloadCoverIfNeeded(bookInfo)
        mStoreBookInfoUC.execute(bookInfo, null)

        return bookInfo
    }
}
