/*
 * Closes the book engine as disk-typed work through SafeUseCase. doExecute and closeBook have the
 * same effect, and both ignore the request value.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject

class CloseBookUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<Unit, Unit>() {
    override fun doExecute(request: Unit?) {
        closeBook(request)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    fun closeBook(request: Unit?) {
        bookProvider.close()
    }
}
