/*
 * Asks the book engine for a page fitted to an available size and returns that page. The whole
 * size request is passed straight through to the engine.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class UpdateAvailableSizeUseCase @Inject constructor(
    private val bookProvider: BookEngine
) : SafeUseCase<UpdateAvailableSizeUseCase.AvailableHeightWidthDM, BookPageDM>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    /**
     * Carries the page index together with the available height and width. As a data class, it
     * compares and copies by these three values.
     */
    data class AvailableHeightWidthDM(
        val currentPage: Int,
        val availableHeight: Int,
        val availableWidth: Int,
    )

    /**
     * A null request is handed to getPage as it is, because this use case makes no check of its
     * own.
     */
    @Throws(BaseUCException::class)
    override fun doExecute(request: AvailableHeightWidthDM?): BookPageDM {
        return bookProvider.getPage(request)
    }
}
