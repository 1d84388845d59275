/*
 * Has BookRepository detect the language of an uploaded book file and returns a
 * BookInfoLanguageModel for the given book, user, file path and file name.
 */
package com.zenrebex.reader.domain.upload.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject

class DetectBookLanguageUC @Inject constructor(
        private val bookInfoProvider: BookRepository,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<DetectBookLanguageUC.DetectBookLanguageParams, BookInfoLanguageModel>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(params: DetectBookLanguageParams?): BookInfoLanguageModel {
        // Arguments go in the order bookId, userId, filePath, fileName, matching the field order
        // of the params. A null params object throws NullPointerException before the call.
        return bookInfoProvider.detectLanguage(
                params!!.bookId,
                params.userId,
                params.filePath,
                params.fileName)
    }

    class DetectBookLanguageParams {
        @JvmField
        var bookId: String? = null
        @JvmField
        var userId: String? = null
        @JvmField
        var filePath: String? = null
        @JvmField
        var fileName: String? = null
    }
}
