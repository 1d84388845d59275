/*
 * Takes no input and returns the BookPageDM that BookEngine.getFirstPage yields; the Void argument
 * is ignored and can only be null.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class GetLastBookPageUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<Void, BookPageDM>() {

    /**
     * DISK matches GetCurrentBookPageUseCase, which reads the engine in the same way.
     */
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    override fun doExecute(input: Void?): BookPageDM = bookProvider.getFirstPage()


}
