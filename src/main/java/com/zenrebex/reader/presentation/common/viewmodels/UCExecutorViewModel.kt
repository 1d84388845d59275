/*
 * Runs use cases for a ViewModel and reports their progress as loading, success or error
 * UCResultWrapper values in MutableLiveData. Blocking and callback-based use cases go to an
 * executor chosen from the use case's executionType. The worker thread is renamed while the use
 * case runs, and the outcome is posted back to the LiveData. Suspending and updating use cases run
 * instead in coroutines, on viewModelScope or on this class's own Job plus Main context. The
 * execute, stream and executeUseCase entry points create a fresh LiveData, while the observe
 * methods reuse one the caller already holds. onCleared cancels the Job before subclass clean-up
 * runs.
 */
package com.zenrebex.reader.presentation.common.viewmodels

import android.os.Looper
import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.BaseUseCase.ExecutionType
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import com.zenrebex.reader.domain.common.usecases.UpdatingUseCase
import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses pass the AppExecutors whose networkIO, diskIO and mainThread executors back
 * selectExecutor, and must implement onViewModelCleared.
 */
abstract class UCExecutorViewModel protected constructor(private val mExecutors: AppExecutors) :
    ViewModel(), UseCaseExecutor, CoroutineScope {

    /**
     * Parent of every coroutine started through this class's own CoroutineScope; cancelling it in
     * onCleared stops executeContinuousUseCase work, while executeUseCase relies on viewModelScope
     * instead.
     */
    private val job: Job = Job()

    /** Called when the view model is cleared, before the base class clean-up. */
    abstract fun onViewModelCleared()

    /**
     * Each read builds a new context, but it always holds the same job, so cancellation reaches
     * every coroutine launched on it.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main


    /**
     * Uses setValue, so it must be called on the main thread; the loading state keeps the last
     * data so observers can keep showing it while the use case runs again.
     */
    private fun <REQ, RES> setLoadingAndRunSync(
        executor: Executor,
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        resultWrapper.value = UCResultWrapper.loading(resultWrapper.value?.data)
        dispatchSync(executor, useCase, request, resultWrapper)
    }

    /**
     * Each execution type has its own executor; any other enum value throws before anything is
     * queued.
     */
    private fun selectExecutor(useCase: BaseUseCase): Executor {
        return when (useCase.executionType) {
            ExecutionType.NET -> mExecutors.networkIO()
            ExecutionType.DISK -> mExecutors.diskIO()
            ExecutionType.MAIN -> mExecutors.mainThread()
            else -> throw IllegalStateException("Bad usecase executor type")
        }
    }

    private fun isOnMainThread(): Boolean {
        // Compares thread identity with the main looper's thread rather than comparing names.
        return Thread.currentThread() === Looper.getMainLooper().thread
    }

    // Off the main thread, waits until the async use case has called back.
    private fun <REQ, RES> executeBlocking(
        useCase: AsyncUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        // A latch is created only off the main thread, so the main thread never blocks; there the
        // call returns as soon as executeAsync does, and the result arrives later through the
        // callback.
        var latch: CountDownLatch? = null
        if (!isOnMainThread()) {
            latch = CountDownLatch(1)
        }

        useCase.executeAsync(request, LatchedUseCaseCallback(latch, useCase, resultWrapper))

        // Blocks the worker until onResult counts down, which keeps the executor thread, and its
        // temporary name, tied to this use case until it answers; an interrupt here surfaces in
        // runAsyncUseCaseNamed.
        latch?.await()
    }

    private class LatchedUseCaseCallback<REQ, RES>(
        private val latch: CountDownLatch?,
        private val useCase: AsyncUseCase<REQ, RES>,
        private val resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) :
        AsyncUseCase.AsyncCallback<RES> {

        override fun onResult(result: RES, exception: UseCaseException?) {
            // The latch is released before the result is posted; postValue works from any thread,
            // so the waiting worker may resume first without losing the value.
            latch?.countDown()
            if (exception != null) {
                Log.e(
                    useCase.toString(),
                    "Execution of $useCase failed\nSetting error on Main",
                    exception
                )
                // An error carries no data, so any earlier data in the wrapper is replaced, not
                // kept.
                resultWrapper.postValue(UCResultWrapper.error(exception, null))
            } else {
                Log.d(
                    useCase.toString(),
                    "Execution of $useCase successful\nSetting result $result on Main"
                )
                resultWrapper.postValue(UCResultWrapper.success(result))
            }
        }
    }

    private fun <REQ, RES> dispatchAsync(
        executor: Executor, useCase: AsyncUseCase<REQ, RES>,
        request: REQ?, resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        // The use case runs on the chosen executor's thread, not the caller's, and passes this
        // view model for the blocking wait.
        executor.execute {
            runAsyncUseCaseNamed(useCase, this, request, resultWrapper)
        }
    }

    private fun <REQ, RES> runAsyncUseCaseNamed(
        useCase: AsyncUseCase<REQ, RES>,
        model: UCExecutorViewModel,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        // Appends the use case's text to the thread name so logs show which use case occupies the
        // thread; the old name is put back at the end.
        currentThread.name = "$oldName$useCase"

        Log.d(
            useCase.toString(),
            "Starting execution of $useCase on ${currentThread.name}"
        )

        try {
            model.executeBlocking(useCase, request, resultWrapper)
        } catch (e: InterruptedException) {
            // An interrupted wait is reported to observers as a UseCaseException subtype instead
            // of escaping the executor.
            resultWrapper.postValue(UCResultWrapper.error(ThreadInterruptedException(e), null))
        }

        currentThread.name = oldName
    }

    private fun <REQ, RES> startAsyncUseCase(
        executor: Executor,
        useCase: AsyncUseCase<REQ, RES>,
        request: REQ?
    ): MutableLiveData<UCResultWrapper<RES>> {
        val resultWrapper = MutableLiveData<UCResultWrapper<RES>>()
        val loadingResult = UCResultWrapper.loading<RES>(null)
        // On the main thread, setValue makes loading visible at once; other threads must use
        // postValue, which applies it later on the main thread.
        if (isOnMainThread()) {
            resultWrapper.value = loadingResult
        } else {
            resultWrapper.postValue(loadingResult)
        }
        dispatchAsync(executor, useCase, request, resultWrapper)
        return resultWrapper
    }

    private fun <REQ, RES> setLoadingAndDispatchAsync(
        executor: Executor,
        useCase: AsyncUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {

        // This uses postValue even when called on the main thread, so the loading state lands
        // later; it copies the current data, for example the previous page, into it.
        resultWrapper.postValue(UCResultWrapper.loading(resultWrapper.value?.data))

        dispatchAsync(executor, useCase, request, resultWrapper)
    }

    private fun <REQ, RES> dispatchSync(
        executor: Executor,
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        executor.execute {
            runSyncUseCaseNamed(useCase, request, resultWrapper)
        }
    }

    private fun <REQ, RES> runSyncUseCaseNamed(
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {

        val currentThread = Thread.currentThread()

        val oldName = currentThread.name
        currentThread.name = "$oldName$useCase"

        Log.d(
            useCase.toString(),
            "Starting execution of $useCase on ${currentThread.name}"
        )

        try {
            // The wrapper's current value is handed to the use case as its previous state; only
            // UseCaseException is caught, so other exceptions propagate out of the executor task.
            val result = useCase.execute(request, resultWrapper.value)

            Log.d(
                useCase.toString(),
                "Result: $result on: ${currentThread.name}"
            )

            // The result is posted from the worker thread, so observers receive it on the main
            // thread.
            resultWrapper.postValue(UCResultWrapper.success(result))

        } catch (e: UseCaseException) {

            Log.e(
                useCase.toString(),
                "Execution of $useCase failed\nSetting error on Main",
                e
            )

            resultWrapper.postValue(UCResultWrapper.error(e, null))
        }

        currentThread.name = oldName
    }


    private fun <REQ, RES> startSyncUseCase(
        executor: Executor,
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?
    ): MutableLiveData<UCResultWrapper<RES>> {
        // A new LiveData per call, so every execute call gives its caller an independent result
        // stream.
        val resultWrapper = MutableLiveData<UCResultWrapper<RES>>()
        val loadingResult = UCResultWrapper.loading<RES>(null)
        if (isOnMainThread()) {
            resultWrapper.value = loadingResult
        } else {
            resultWrapper.postValue(loadingResult)
        }
        dispatchSync(executor, useCase, request, resultWrapper)
        return resultWrapper
    }

    override fun <REQ, RES> execute(
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?
    ): MutableLiveData<UCResultWrapper<RES>> {
        return startSyncUseCase(selectExecutor(useCase), useCase, request)
    }

    override fun <REQ, RES> execute(useCase: ExecutableUseCase<REQ, RES>): MutableLiveData<UCResultWrapper<RES>> {
        // Same as the two-argument form with a null request.
        return startSyncUseCase(selectExecutor(useCase), useCase, null)
    }

    final override fun <REQ, RES> executeNow(
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?
    ): UCResultWrapper<RES> {
        // Runs on the calling thread with no LiveData and a null previous state, returning the
        // wrapper directly; a failure becomes an error wrapper instead of a thrown exception.
        return try {
            UCResultWrapper.success(useCase.execute(request, null))
        } catch (e: UseCaseException) {
            UCResultWrapper.error<RES>(e, null).also {
                Log.e(
                    useCase.toString(),
                    "Execution of $useCase failed: executeSynchronousUseCase",
                    e
                )
            }
        }
    }

    override fun <REQ, RES> stream(
        useCase: AsyncUseCase<REQ, RES>,
        request: REQ?
    ): MutableLiveData<UCResultWrapper<RES>> {
        // Returns a new LiveData that starts in loading state and receives the async use case's
        // result.
        return startAsyncUseCase(selectExecutor(useCase), useCase, request)
    }


    override fun <REQ, RES> stream(useCase: AsyncUseCase<REQ, RES>): MutableLiveData<UCResultWrapper<RES>> {
        return startAsyncUseCase(selectExecutor(useCase), useCase, null)
    }

    override fun <REQ, RES> observeStream(
        useCase: AsyncUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        // Reuses the caller's LiveData, keeping its current data in the loading state before
        // dispatching.
        setLoadingAndDispatchAsync(selectExecutor(useCase), useCase, request, resultWrapper)
    }

    override fun <REQ, RES> observeExecution(
        useCase: ExecutableUseCase<REQ, RES>,
        request: REQ?,
        resultWrapper: MutableLiveData<UCResultWrapper<RES>>
    ) {
        // Unlike observeStream, this path sets loading synchronously and therefore needs the main
        // thread.
        setLoadingAndRunSync(selectExecutor(useCase), useCase, request, resultWrapper)
    }

    @CallSuper
    override fun onCleared() {
        // The job is cancelled first so no continuous use case keeps posting while the subclass
        // releases its resources.
        job.cancel()
        onViewModelCleared()
        super.onCleared()
    }

    fun <REQUEST, UPDATE_DATA, RESULT> executeContinuousUseCase(
        request: REQUEST,
        continuousUseCase: UpdatingUseCase<REQUEST, UPDATE_DATA, RESULT>,
        resultWrapperLiveData: MutableLiveData<UCResultWrapper<RESULT>>
    ) {
        launch(coroutineContext) {
            // Every update the use case reports is passed through convert and posted as success;
            // this path never posts loading or error states.
            continuousUseCase.execute(request, object : UseCaseCallback<UPDATE_DATA> {
                override fun onResult(result: UPDATE_DATA) {
                    resultWrapperLiveData.postValue(
                        UCResultWrapper.success(
                            continuousUseCase.convert(
                                result
                            )
                        )
                    )
                }
            })
        }
    }

    /**
     * Reuses the given wrapper when there is one, otherwise creates a new one; the caller gets
     * back whichever was used.
     */
    fun <REQUEST, RESPONSE> executeUseCase(
        coroutineUseCase: CoroutineUseCase<REQUEST, RESPONSE>,
        request: REQUEST? = null,
        resultWrapper: MutableLiveData<UCResultWrapper<RESPONSE>>? = null
    ): MutableLiveData<UCResultWrapper<RESPONSE>> {

        val wrapper = resultWrapper ?: MutableLiveData()

        // setValue here requires the main thread; the loading state is visible before the
        // coroutine starts.
        wrapper.value =
            UCResultWrapper.loading(null)
        viewModelScope.launch {
            try {
                // viewModelScope dispatches on the main thread, so the success and error values
                // can be set directly after the suspend call returns.
                coroutineUseCase.executeSuspend(request).let { response ->

                    wrapper.value =
                        UCResultWrapper.success(response)
                    Timber.d("executeUseCase: ${coroutineUseCase::class.simpleName} : $response")
                }
            } catch (e: UseCaseException) {
                // Only UseCaseException becomes an error state; cancellation of viewModelScope
                // when the model is cleared ends the coroutine without setting a value.
                Timber.e(e, "executeUseCase: ${coroutineUseCase::class.simpleName}")

                wrapper.value =
                    UCResultWrapper.error(e, null)
            }
        }

        return wrapper
    }

    /**
     * Wraps the InterruptedException thrown while a worker waits on the latch, so it fits the
     * error channel that takes UseCaseException.
     */
    class ThreadInterruptedException(e: InterruptedException) :
        UseCaseException(e)
}
