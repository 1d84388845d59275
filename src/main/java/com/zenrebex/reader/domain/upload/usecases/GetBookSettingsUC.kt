/*
 * Fetches a book's settings from BookRepository for one user and book, as a network-type
 * authorized use case.
 */
package com.zenrebex.reader.domain.upload.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.models.BookSettingsModel
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject

class GetBookSettingsUC @Inject constructor(
        private val bookInfoProvider: BookRepository,
        clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<GetBookSettingsUC.GetBookSettingsParams, BookSettingsModel>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(params: GetBookSettingsParams?): BookSettingsModel {
        // The repository takes userId first and bookId second, the reverse of the field order in
        // GetBookSettingsParams, so keep this order when editing the call.
        return bookInfoProvider.getBookSettings(params!!.userId, params.bookId)
    }

    /**
     * Both ids default to null and are passed on as given.
     */
    class GetBookSettingsParams {
        @JvmField
        var bookId: String? = null
        @JvmField
        var userId: String? = null
    }
}
