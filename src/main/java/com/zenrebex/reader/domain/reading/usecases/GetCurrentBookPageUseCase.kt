/*
 * Takes no input and returns whatever BookEngine.getLastPage yields; the Void parameter is never
 * read, so callers pass null.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class GetCurrentBookPageUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<Void, BookPageDM>() {

    /**
     * DISK, the same execution type the other engine page reads here use.
     */
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Void?): BookPageDM = bookProvider.getLastPage()

}
