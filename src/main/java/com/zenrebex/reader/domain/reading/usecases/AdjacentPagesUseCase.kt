/*
 * Asks the book engine for two pages near the end of the book, without reading the request
 * position, and returns them as one pair. The work is declared as disk-bound for the base use
 * case.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.BookPositioning
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class AdjacentPagesUseCase @Inject constructor(
    private val bookProvider: BookEngine
) : SafeUseCase<BookPositioning, Pair<BookPageDM?, BookPageDM?>>() {
    override val executionType: ExecutionType = ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(request: BookPositioning?): Pair<BookPageDM?, BookPageDM?> {
        // The page count itself is used as the index. For a 10-page book, the second element is
        // fetched at index 10 and the first at index 8.
        val lastPageIndex = bookProvider.getPageCount()
        val lastPage = bookProvider.getNextPage(BookPositioning(lastPageIndex, 0f, 0f, 1f))

        val preLastPage =
            bookProvider.getNextPage(BookPositioning(lastPageIndex - 2, 0f, 0f, 1f))

        // The earlier page comes first in the pair, and either element may be null.
        return Pair(preLastPage, lastPage)
    }
}
