/*
 * Fetches a book's file URL over the network through BookRepository, running as the authorized
 * step of BaseAuthorizedUseCase.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import app.callbacks.BookRepository
import app.book.request.BookInfoRequest
import javax.inject.Inject

class GetBookFileUrlUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    clearSessionUC: ClearSessionUseCase,
) : BaseAuthorizedUseCase<BookInfoRequest, String>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(data: BookInfoRequest?): String {
        // The request is passed on unchanged; a null request throws at the !!.
        return mBookInfoProvider.getBookFileUrl(data!!)
    }

}
