/*
 * Fetches a text selection from the book engine for the page index and the start and end points
 * carried in the request.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.TextSelection
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import params.SelectionParams
import javax.inject.Inject

class LoadBookContentUseCase @Inject constructor(
    private val bookProvider: BookEngine
) : ExecutableUseCase<SelectionParams, TextSelection?>() {

    override val executionType = ExecutionType.DISK

    /**
     * The error handler argument is not used here. A null request throws NullPointerException at
     * the !! before the engine is reached.
     */
    @Throws(BaseUCException::class)
    override fun execute(request: SelectionParams?, errorHandler: ErrorHandler?): TextSelection? =
        request!!.let { bookProvider.getSelection(it.pageIndex, it.startPoint, it.endPoint) }
}
