/*
 * Abstract base for use cases that run synchronously and return a result directly, unlike the
 * suspending ones, with an optional error handler.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

abstract class ExecutableUseCase<REQUEST, RESULT> : BaseUseCase {
    /**
     * @param request Request Type
     * @return Result Type
     */
    @Throws(UseCaseException::class)
    abstract fun execute(request: REQUEST? = null,
                         errorHandler: ErrorHandler? = null): RESULT

    /**
     * Reports the concrete subclass's simple name, so logs name the actual use case.
     */
    override fun toString(): String = javaClass.simpleName
}
