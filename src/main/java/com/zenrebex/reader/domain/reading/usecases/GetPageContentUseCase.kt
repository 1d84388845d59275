/*
 * Resolves what a tap on a page leads to. The request's page and point go to the book engine, and
 * its reading action is returned, or null when it finds none. It is declared with the MAIN
 * execution type.
 */
package com.zenrebex.reader.domain.reading.usecases

import app.domain.model.ReadingAction
import app.reader.engine.BookEngine
import request.LinkTapRequest
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import javax.inject.Inject

/**
 * Looks up the reading action for the requested page and point.
 */
class GetPageContentUseCase @Inject constructor(
    private val bookProvider: BookEngine
) : ExecutableUseCase<LinkTapRequest, ReadingAction?>() {

    override fun execute(
        request: LinkTapRequest?,
        errorHandler: ErrorHandler?
    ): ReadingAction? {
        // A null request throws NullPointerException. After that, the smart cast lets
        // request.point be read without a second !!.
        return bookProvider.getLinkAt(request!!.page, request.point)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.MAIN
}
