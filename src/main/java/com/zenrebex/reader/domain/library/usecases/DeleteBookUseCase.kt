/*
 * Forwards a SaveQuoteRequest to BookRepository.saveProgress as the authorized step of
 * BaseAuthorizedUseCase, which gets the ClearSessionUseCase at construction, and returns nothing.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import app.book.request.SaveQuoteRequest

class DeleteBookUseCase @Inject constructor(
    private val mIBookInfoProvider: BookRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<SaveQuoteRequest, Unit>(clearSessionUC) {
    override val executionType = BaseUseCase.ExecutionType.NET
    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: SaveQuoteRequest?) {
        // The !! throws NullPointerException before any repository call when the request is null;
        // otherwise the request object goes through unchanged.
        mIBookInfoProvider.saveProgress(request!!)
    }
}
