/*
 * Serves as the base for use cases that deliver their result through a callback instead of
 * suspending or returning it.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

abstract class AsyncUseCase<REQUEST, RESULT> : BaseUseCase {
    abstract fun executeAsync(request: REQUEST?, callback: AsyncCallback<RESULT>)

    override fun toString(): String {
        return javaClass.simpleName
    }

    interface AsyncCallback<RESULT> {
        /**
         * The result and an optional exception arrive in one call, so receivers must check the
         * exception before relying on the result.
         */
        fun onResult(result: RESULT, exception: UseCaseException?)
    }
}
