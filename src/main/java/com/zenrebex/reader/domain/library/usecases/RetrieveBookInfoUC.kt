/*
 * Fetches a Media365BookInfo for a BookInfoUserIdRequest by passing the request to
 * BookRepository.getBookInfo inside the authorized step of BaseAuthorizedUseCase, and returns that
 * result unchanged.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import app.book.request.BookInfoUserIdRequest

class RetrieveBookInfoUC @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<BookInfoUserIdRequest, Media365BookInfo>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: BookInfoUserIdRequest?): Media365BookInfo {
        // A null request throws NullPointerException here before the repository is called;
        // exceptions from getBookInfo are not caught in this class.
        return mBookInfoProvider.getBookInfo(request!!)
    }
}
