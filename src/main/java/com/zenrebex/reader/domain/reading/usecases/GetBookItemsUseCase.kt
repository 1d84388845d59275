/*
 * Fetches the table of contents from the book engine as a list of reader items, run as disk work.
 * The request is ignored, and the engine's list is returned unchanged.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.ReaderItem
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class GetBookItemsUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<Void?, List<ReaderItem>>() {
    override fun doExecute(request: Void?): List<ReaderItem> {
        return bookProvider.getTableOfContents()
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    /**
     * Pairs an available height with an available width. As a data class, it gets equality,
     * hashing and copy built from both fields.
     */
    data class AvailableHeightWidthDM(val availableHeight: Int, val availableWidth: Int)
}
