/*
 * Asks BookRepository whether a book already exists for a given book id, user id and upload path,
 * and returns its boolean answer.
 */
package com.zenrebex.reader.domain.upload.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject

class CheckBookInfoUC @Inject constructor(
        private val bookInfoProvider: BookRepository,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<CheckBookInfoUC.CheckBookInfoParams, Boolean>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(params: CheckBookInfoParams?): Boolean {
        // Fields of the params are passed as set, including null ones; only a null params object
        // fails here.
        return bookInfoProvider.hasBook(
                params!!.bookId,
                params.userId,
                params.uploadPath)
    }

    class CheckBookInfoParams {
        @JvmField
        var bookId: String? = null
        @JvmField
        var userId: String? = null
        @JvmField
        var uploadPath: String? = null
    }
}
