/*
 * Clears search highlights in the book engine as CPU-typed work. The request is ignored, and null
 * is always returned to match the Void result type.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class ClearSearchUC @Inject constructor(
    private val bookProvider: BookEngine
) : CoroutineUseCase<Void, Void>() {
    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.CPU

    override suspend fun execute(request: Void?): Void? {
        bookProvider.clearSearchHighlights()
        return null
    }
}
