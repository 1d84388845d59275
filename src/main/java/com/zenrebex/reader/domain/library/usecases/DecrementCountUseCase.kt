/*
 * Lowers by one the preview pages a user has left for a book. It reads the count through
 * BookInfoRepository and then writes the new value back.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import repository.BookInfoRepository
import app.book.request.DecreasePreviewPagesLeftRequest
import javax.inject.Inject

class DecrementCountUseCase @Inject constructor(
    private val bookInfoRepository: BookInfoRepository,
) :
    ExecutableUseCase<DecreasePreviewPagesLeftRequest, Unit>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun execute(data: DecreasePreviewPagesLeftRequest?, error: ErrorHandler?) {

        // Preview counts are keyed by the book's and the user's server UUIDs, as
        // GetBookOpenStatusUC stores them. Neither may be null.
        val bookId = data!!.bookInfo.serverUUID!!.toString()
        val userId = data.userModel.serverUUID.toString()

        val remaining = bookInfoRepository.getPreviewPagesLeft(bookId, userId)

        // No lower bound is applied: 3 becomes 2, and 0 becomes -1.
        bookInfoRepository.updatePreviewPagesLeft(bookId, userId, remaining - 1)
    }

}
