/*
 * Builds a ReadingProgress from the engine's page count and current page index, both read from the
 * engine at call time.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.ReadingProgress
import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class BookInfoUseCase @Inject constructor(
    private val bookProvider: BookEngine
) : SafeUseCase<Void, ReadingProgress>() {

    /**
     * The Void request is never read, so callers may pass null.
     */
    @Throws(BaseUCException::class)
    override fun doExecute(request: Void?) =
        ReadingProgress(bookProvider.getPageCount(), bookProvider.getCurrentPageIndex())

    override val executionType: ExecutionType = ExecutionType.DISK
}
