/*
 * Builds a BookUploadRequest from a book's basic info plus an owner id and book key, and passes it
 * to BookRepository.getBookCount. It returns the Int? that call yields.
 */
package com.zenrebex.reader.domain.upload.usecases

import app.book.request.BookUploadRequest
import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.BasicBookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject

class SaveBookInfoUC @Inject constructor(
        private val bookInfoProvider: BookRepository,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<SaveBookInfoUC.SaveBookInfoParams, Int?>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(params: SaveBookInfoParams?): Int? {
        // When bookInfo is null, the let block is skipped and the use case returns null with no
        // repository call. A null params object itself throws NullPointerException.
        return params!!.bookInfo?.let {
            // The arguments are positional. Owner id and book key come from params, the book file
            // from bookInfo.bookInfoEntity, and the remaining values from bookInfo itself.
            bookInfoProvider.getBookCount(
                    BookUploadRequest(
                            params.ownerId,
                            params.bookKey,
                            it.bookInfoEntity.localBookFilePath,
                            it.coverImageUrl,
                            it.title,
                            it.languageLocale,
                            it.authorsString,
                            it.genreName,
                            it.description
                    ))
        }
    }

    class SaveBookInfoParams {
        @JvmField
        var bookInfo: BasicBookInfo? = null
        @JvmField
        var ownerId: String? = null
        @JvmField
        var bookKey: String? = null
    }
}
