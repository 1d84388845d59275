/*
 * Sends an edited book's annotation to the book repository as a network-type use case. The
 * authorization flow around authorizedExecution comes from BaseAuthorizedUseCase, which receives
 * the ClearSessionUseCase.
 */
package com.fenlerel.ubreader.edit.usecase

import app.book.request.BookEditRequest
import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject

class UpdateBookInfoUseCase @Inject constructor(
    private val bookInfoProvider: BookRepository,
    clearSessionUseCase: ClearSessionUseCase
) : BaseAuthorizedUseCase<BookEditRequest, Unit>(clearSessionUseCase) {
    /**
     * Marks this use case as network work for the base class.
     */
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    /**
     * The request must be non-null; a null request throws NullPointerException before the
     * repository is called.
     */
    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: BookEditRequest?) {
        // FIXME remove !! operator
        bookInfoProvider.updateAnnotation(request!!)
    }
}
