/*
 * For a subscribed user, makes sure a book has a local finish time and reports it to the server
 * once. The time is stored through BookInfoRepository before BookRepository.saveBookTime is tried.
 * The synced flag is set and saved only after that call returns, so a failed attempt leaves the
 * same timestamp to send on a later run. For an unsubscribed user the book is returned untouched.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import repository.BookInfoRepository
import app.book.request.BookInfoUserRequest
import timber.log.Timber

class SyncBookProgressUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    private val mBookInfoRepository: BookInfoRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<BookInfoUserRequest, Media365BookInfo>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: BookInfoUserRequest?): Media365BookInfo {

        request!!
        val bookInfo = request.bookInfo
        val user = request.user

        // stamp the time the book was finished, if not set yet
        if (user.isSubscribed) {
            // A zero or negative value counts as unset; once the event is marked synced, the stamp
            // is left alone even if it is zero.
            if (bookInfo.bookFinishedTimestamp <= 0 && !bookInfo.isBookFinishedEventSynced) {
                // Seconds, not milliseconds: 5_432_100 ms becomes 5_432 after integer division.
                bookInfo.bookFinishedTimestamp = System.currentTimeMillis() / 1000
                Timber.d("Book is Finished Timestamp set at: %d", bookInfo.bookFinishedTimestamp)
                mBookInfoRepository.saveBookInfo(bookInfo)
            }
            // if not synced yet and the book has a server id, sync it
            if (!bookInfo.isBookFinishedEventSynced && bookInfo.serverUUID != null) {
                try {
                    mBookInfoProvider.saveBookTime(
                        bookInfo.serverUUID.toString(), user.sessionToken, bookInfo.bookFinishedTimestamp
                    )
                    bookInfo.isBookFinishedEventSynced = true
                    mBookInfoRepository.saveBookInfo(bookInfo)
                } catch (e: BaseUCException) {
                    Timber.e(e)
                }
            }
        }
        return bookInfo
    }
}
