/*
 * Sends a book's remaining preview page count to the book repository over the network. It is an
 * authorized use case built with the session-clearing use case.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import params.LogPreviewPagesLeftParams
import javax.inject.Inject

class SaveReadingPositionUseCase @Inject constructor(
    clearSessionUseCase: ClearSessionUseCase,
    private val bookProvider: BookRepository
) : BaseAuthorizedUseCase<LogPreviewPagesLeftParams, Unit>(clearSessionUseCase) {

    override val executionType = ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: LogPreviewPagesLeftParams?) {
        request!!.let {
            bookProvider.setBookProgress(it.session, it.bookId, it.previewPagesLeft)
        }
    }
}
