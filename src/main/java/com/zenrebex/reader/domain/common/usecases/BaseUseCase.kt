package com.zenrebex.reader.domain.common.usecases

/**
 * What every use case base shares: the kind of thread its work belongs on, which picks the
 * dispatcher (CoroutineUseCase, CoroutineFlowUseCase) or the executor (UCExecutorViewModel).
 */
interface BaseUseCase {
    val executionType: ExecutionType

    enum class ExecutionType {
        DISK, NET, MAIN, CPU
    }
}
