/*
 * Gets the highlight outline for one sentence on a page by passing the request's page index and
 * sentence to the book engine. A null Path from the engine passes straight through, as disk work.
 */
package com.zenrebex.reader.domain.reading.usecases

import android.graphics.Path
import app.reader.engine.BookEngine
import request.PagePathRequest
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

/**
 * Gets a [Path] from the book provider for the requested page index and sentence.
 */
class GetPagePathUseCase @Inject constructor(
    private val bookProvider: BookEngine,
) : SafeUseCase<PagePathRequest, Path?>() {

    override fun doExecute(request: PagePathRequest?): Path? {
        // A null request throws NullPointerException inside doExecute. After that, the smart cast
        // covers the access to the sentence field.
        return bookProvider.getSentenceHighlightPath(request!!.pageIndex, request.sentence)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK
}
