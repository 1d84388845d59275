package com.zenrebex.reader.domain.common.usecases

import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CoroutineUseCase<REQUEST, RESULT> : BaseUseCase {
    /**
     * DISK and NET both map to Dispatchers.IO.
     */
    private fun getDispatcher(): CoroutineContext = when (executionType) {
        ExecutionType.DISK, ExecutionType.NET -> Dispatchers.IO
        ExecutionType.MAIN -> Dispatchers.Main
        ExecutionType.CPU -> Dispatchers.Default
    }

    protected abstract suspend fun execute(request: REQUEST? = null): RESULT?

    @Suppress("UNCHECKED_CAST")
    @Throws(UseCaseException::class)
    suspend fun executeSuspend(request: REQUEST? = null): RESULT {
        // execute always runs on the dispatcher chosen by executionType, and the caller resumes in
        // its own context afterwards. Callers take the result as RESULT itself, which is nullable
        // where the use case may answer null.
        return withContext(getDispatcher()) {
            execute(request)
        } as RESULT
    }
}
