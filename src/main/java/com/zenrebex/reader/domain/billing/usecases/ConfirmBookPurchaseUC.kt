/*
 * Confirms a book purchase with the server for a signed-in user, then stores the book info and
 * returns that same object whether or not confirmation succeeded. The class extends
 * BaseAuthorizedUseCase and passes it the session-clearing use case; the work itself happens in
 * authorizedExecution.
 */
package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.reader.domain.billing.exceptions.FailedToConfirmPurchaseUCException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseAuthorizedUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import app.models.BookAccessInfo
import app.callbacks.BookRepository
import javax.inject.Inject

class ConfirmBookPurchaseUC @Inject
constructor(
        private val bookPurchaseProvider: BookRepository,
        clearSessionUC: ClearSessionUseCase,
        private val storeBookInfoUC: AddBookUC
) : BaseAuthorizedUseCase<BookAccessInfo, Media365BookInfo>(clearSessionUC) {

    override val executionType = ExecutionType.NET

    protected override suspend fun authorizedExecution(request: BookAccessInfo?): Media365BookInfo {

        val bookInfo = request!!.bookInfo

        try {

            bookPurchaseProvider.confirmBookPurchase(
                    request.title,
                    bookInfo.serverUUID.toString(),
                    bookInfo.inAppProductId,
                    request.token)

            // Set only when confirmBookPurchase returns without throwing; on failure the flag
            // keeps whatever value it already had.
            bookInfo.isPurchasedOnServer = true
        } catch (e: FailedToConfirmPurchaseUCException) {
            // A failed confirmation clears the stored token instead of failing the call; any other
            // exception type propagates and skips the store step.
            bookInfo.purchasedToken = null
        }

        // Runs on both the success and the caught-failure path, so the saved record shows the
        // outcome.
        storeBookInfoUC.execute(bookInfo)

        return bookInfo
    }
}
