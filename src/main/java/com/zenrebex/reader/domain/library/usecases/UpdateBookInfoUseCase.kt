/*
 * Passes a StringPair request to BookRepository.syncBook as the authorized step of
 * BaseAuthorizedUseCase and returns nothing.
 */
package com.zenrebex.reader.domain.library.usecases

import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.exceptions.UserUnauthorizedException
import javax.inject.Inject
import app.book.request.StringPair

class UpdateBookInfoUseCase @Inject constructor(
    private val mBookInfoProvider: BookRepository,
    clearSessionUC: ClearSessionUseCase
) : BaseAuthorizedUseCase<StringPair, Unit>(clearSessionUC) {

    override val executionType = BaseUseCase.ExecutionType.NET

    @Throws(UserUnauthorizedException::class)
    override suspend fun authorizedExecution(request: StringPair?) {
        // A null request throws NullPointerException here; errors from syncBook are not caught in
        // this class.
        mBookInfoProvider.syncBook(request!!)
    }
}
