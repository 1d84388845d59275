/*
 * Serves as the base for use cases that return a Flow. Subclasses build the flow in execute.
 * executeSuspend then moves that upstream work onto the dispatcher chosen by executionType, while
 * collection stays in the collector's context.
 */
package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class CoroutineFlowUseCase<REQUEST, RESULT> : BaseUseCase {
    @Throws(UseCaseException::class)
    suspend fun executeSuspend(request: REQUEST? = null): Flow<RESULT> {
        // flowOn only affects operators before it, so operators a caller chains after
        // executeSuspend run in the collector's context.
        return execute(request).flowOn(getDispatcher())
    }

    protected abstract suspend fun execute(request: REQUEST? = null): Flow<RESULT>

    /**
     * Unlike the private copy in CoroutineUseCase, this one is protected, so subclasses can reuse
     * it. DISK and NET both map to Dispatchers.IO.
     */
    protected fun getDispatcher(): CoroutineContext = when (executionType) {
        ExecutionType.DISK, ExecutionType.NET -> Dispatchers.IO
        ExecutionType.MAIN -> Dispatchers.Main
        ExecutionType.CPU -> Dispatchers.Default
    }
}
