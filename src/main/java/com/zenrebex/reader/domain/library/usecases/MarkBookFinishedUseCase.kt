/*
 * As its authorized step, takes a BookUserRequest and calls BookRepository.deleteBook with the
 * user's session token and the book's server UUID as a string. It then sets the book's liked flag
 * and passes the book to AddBookUC. The repository call comes first, so if it throws, the flag is
 * not set and AddBookUC does not run.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import app.book.request.BookUserRequest

class MarkBookFinishedUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    private val mStoreBookInfoUC: AddBookUC,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<BookUserRequest, Unit>(clearSessionUC) {

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: BookUserRequest?) {
        // Fails with NullPointerException on a null request; after this statement the compiler
        // smart-casts request to non-null for the lines below.
        request!!
        val bookInfo = request.bookInfo
        mBookInfoProvider.deleteBook(request.user.sessionToken, bookInfo.serverUUID.toString())
        bookInfo.isLikedByCurrentUser = true
        mStoreBookInfoUC.execute(bookInfo, null)
    }
}
