/*
 * Removes a book from the user's favourites on the server, then clears the liked flag and stores
 * the book locally through AddBookUC.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import app.callbacks.BookRepository
import app.book.request.UnlikeBookRequest
import javax.inject.Inject

class SyncBookInfoUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    private val mStoreBookInfoUC: AddBookUC,
    clearSessionUC: ClearSessionUseCase,
) : BaseAuthorizedUseCase<UnlikeBookRequest, Unit>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(data: UnlikeBookRequest?) {
        // A null request ends quietly instead of throwing.
        if (data == null) return

        val bookInfo = data.media365BookInfo
        val user = data.userModel
        // The server call comes first, so if it throws, the local flag and stored book stay
        // unchanged. A null serverUUID throws here.
        mBookInfoProvider.removeBookAsFav(user.sessionToken, bookInfo.serverUUID!!.toString())
        bookInfo.isLikedByCurrentUser = false
        // No error handler is passed.
        mStoreBookInfoUC.execute(bookInfo, null)
    }

}
