/*
 * Sends a BookSessionRequest to BookRepository.saveSettings as the authorized step of
 * BaseAuthorizedUseCase and returns Unit.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import app.book.request.BookSessionRequest

class UpdateBookStatusUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<BookSessionRequest, Unit>(clearSessionUC) {

    /**
     * Declared as a getter rather than a stored value, but it yields NET on every read, just as a
     * plain initializer would.
     */
    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: BookSessionRequest?) {
        // The !! rejects a null request with NullPointerException before saveSettings is called.
        mBookInfoProvider.saveSettings(request!!)
    }
}
