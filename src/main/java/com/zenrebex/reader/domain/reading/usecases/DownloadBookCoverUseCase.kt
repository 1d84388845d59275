/*
 * Fetches a book cover as a Bitmap over the network through BookRepository, keyed by a server UUID
 * string that is passed straight through.
 */
package com.zenrebex.reader.domain.reading.usecases

import android.graphics.Bitmap
import app.callbacks.BookRepository
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import javax.inject.Inject

class DownloadBookCoverUseCase @Inject constructor(private val bookInfoProvider: BookRepository) :
    ExecutableUseCase<String, Bitmap>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    override fun execute(
        serverUuid: String?,
        errorHandler: ErrorHandler?
    ): Bitmap {
        // The !! throws NullPointerException on a null UUID before any download starts, and the
        // errorHandler argument is never used here.
        return bookInfoProvider.downloadBookCover(serverUuid!!)
    }

}
