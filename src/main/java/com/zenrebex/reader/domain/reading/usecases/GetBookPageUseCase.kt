/*
 * Asks BookEngine for the page at a given BookPositioning and returns it as a BookPageDM, with the
 * work marked as DISK.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.BookPositioning
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class GetBookPageUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<BookPositioning, BookPageDM>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(bookPositioning: BookPositioning?): BookPageDM {
        // The !! makes a null positioning throw NullPointerException before the engine is reached.
        return bookProvider.getPageAt(bookPositioning!!)
    }
}
