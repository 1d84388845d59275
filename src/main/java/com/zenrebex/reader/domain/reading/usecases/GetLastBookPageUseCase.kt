package com.zenrebex.reader.domain.reading.usecases

import app.reader.engine.BookEngine
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.reading.models.BookPageDM
import javax.inject.Inject

class GetLastBookPageUseCase @Inject constructor(private val bookProvider: BookEngine) :
    SafeUseCase<Void, BookPageDM>() {

    override fun getExecutionType(): BaseUseCase.ExecutionType {
        return BaseUseCase.ExecutionType.DISK
    }

    /**
     * Input is ignored, as Void has no instances; the engine supplies the page with no position
     * given.
     */
    override fun execute(input: Void?): BookPageDM = bookProvider.getFirstPage()


}
