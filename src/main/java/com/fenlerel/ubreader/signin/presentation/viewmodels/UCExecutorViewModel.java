/*
 * Runs use cases on background executors and publishes their progress and outcome as LiveData
 * holding UCResult values. Synchronous use cases return their value directly on the chosen
 * executor. Asynchronous ones, called repository calls here, report through a callback while the
 * executor thread waits. Each public path either reuses the caller's LiveData, keeping its earlier
 * data during loading, or creates and returns a fresh one. It then posts loading first, and
 * success or error when the work ends. executeSynchronously skips executors entirely and returns
 * the result on the calling thread.
 */
package com.fenlerel.ubreader.signin.presentation.viewmodels;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import core.base.concurrent.AppExecutors;

import com.fenlerel.ubreader.signin.domain.exceptions.UseCaseException;
import com.fenlerel.ubreader.signin.presentation.UCResult;
import com.fenlerel.ubreader.signin.usecases.base.AsyncUseCase;
import com.fenlerel.ubreader.signin.usecases.base.ExecutorType;
import com.fenlerel.ubreader.signin.usecases.base.SyncUseCase;

import timber.log.Timber;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class UCExecutorViewModel extends ViewModel implements UseCaseExecutor {

    /**
     * Supplies the worker, repository and computation executors that selectExecutor picks from.
     */
    private AppExecutors executors;

    protected UCExecutorViewModel(AppExecutors executors) {
        this.executors = executors;
    }

    /**
     * Runs an asynchronous use case. Its callback posts success or error, using postValue because
     * the callback may fire on any thread. Off the main thread, this method returns only after
     * that callback has run.
     */
    private <RES, REQ> void executeBlocking(AsyncUseCase<RES, REQ> useCase, REQ requestValues, MutableLiveData<UCResult<RES>> result) throws InterruptedException {
        // Off the main thread, wait until the callback has delivered its result
        CountDownLatch countDownLatch = isMainThread() ? null : new CountDownLatch(1);
        useCase.execute(requestValues, (res, throwable) -> {
            // The countdown happens before posting. The waiting thread can therefore resume while
            // the callback is still building and posting the result.
            if (countDownLatch != null) countDownLatch.countDown();
            if (throwable != null) {
                Timber.e(throwable, "Execution of %s failed\nSetting error on Main", useCase);
                // An error carries null data, so any earlier data is dropped from the published
                // result.
                result.postValue(UCResult.error(throwable, null));
            } else {
                Timber.d("Execution of %s successful\nSetting result %s on Main", useCase, res);
                result.postValue(UCResult.success(res));
            }
        });

        // On the main thread no latch exists, so the method returns at once and the outcome
        // arrives only through the callback.
        if (countDownLatch != null) countDownLatch.await();
    }

    /**
     * Compares the current thread with the main looper's thread. This decides between setValue and
     * postValue and whether executeBlocking waits.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Wraps an interruption of the latch wait so it can travel as a UseCaseException inside an
     * error result.
     */
    public static class ThreadInterruptedException extends UseCaseException {
        ThreadInterruptedException(InterruptedException e) {
            super(e);
        }
    }

    /**
     * Reuses the caller's LiveData: it picks the executor from the use case's type, posts loading,
     * then starts the run.
     */
    @Override
    public <RES, REQ> void executeUseCase(@NonNull SyncUseCase<RES, REQ> useCase, @Nullable REQ requestValues, @NonNull MutableLiveData<UCResult<RES>> result) {
        final Executor executor = selectExecutor(useCase);
        executeWithLoading(executor, useCase, requestValues, result);
    }

    /**
     * Creates a new LiveData, starts the use case with the given values, and returns it for the
     * caller to observe.
     */
    @NonNull
    @Override
    public <RES, REQ> MutableLiveData<UCResult<RES>> observeUseCasesWithParams(@NonNull SyncUseCase<RES, REQ> useCase, @Nullable REQ requestValues) {
        final Executor executor = selectExecutor(useCase);
        return observeUseCaseOn(executor, useCase, requestValues);
    }

    private <RES, REQ> void executeWithLoading(@NonNull Executor executor, @NonNull SyncUseCase<RES, REQ> useCase, @Nullable REQ requestValues, @NonNull MutableLiveData<UCResult<RES>> result) {
        // Loading keeps the previous result's data, so something already shown stays available
        // while it refreshes; with no prior value the data is null. LiveData keeps only the last
        // value posted before the main thread handles it, so a very fast run can replace loading
        // before observers see it.
        result.postValue(UCResult.loading(result.getValue() != null ? result.getValue().data : null));
        runUseCase(executor, useCase, requestValues, result);
    }

    @NonNull
    @Override
    public <RES, REQ> MutableLiveData<UCResult<RES>> observeUseCases(@NonNull SyncUseCase<RES, REQ> useCase) {
        // Behaves like observeUseCasesWithParams with null request values.
        final Executor executor = selectExecutor(useCase);
        return observeUseCaseOn(executor, useCase, null);
    }

    /**
     * The callback-based counterpart of executeUseCase; it reuses the caller's LiveData in the
     * same way.
     */
    @Override
    public <RES, REQ> void executeRepositoryCall(@NonNull AsyncUseCase<RES, REQ> repositoryCall, @Nullable REQ requestValues, @NonNull MutableLiveData<UCResult<RES>> result) {
        final Executor executor = selectExecutor(repositoryCall);
        executeRepositoryCallWithLoading(executor, repositoryCall, requestValues, result);
    }

    private <REQ, RES> void executeRepositoryCallWithLoading(Executor executor, AsyncUseCase<RES, REQ> repositoryCall, REQ requestValues, MutableLiveData<UCResult<RES>> result) {
        // Repeats the loading step of executeWithLoading for callback-based calls.
        result.postValue(UCResult.loading(result.getValue() != null ? result.getValue().data : null));
        runRepositoryCall(executor, repositoryCall, requestValues, result);
    }

    @NonNull
    @Override
    public <RES, REQ> MutableLiveData<UCResult<RES>> observeRepositoryCallWithParams(@NonNull AsyncUseCase<RES, REQ> repositoryCall, @Nullable REQ requestValues) {
        final Executor executor = selectExecutor(repositoryCall);
        return observeRepositoryCallOn(executor, repositoryCall, requestValues);
    }

    @NonNull
    @Override
    public <RES, REQ> MutableLiveData<UCResult<RES>> observeRepositoryCall(@NonNull AsyncUseCase<RES, REQ> repositoryCall) {
        // Behaves like observeRepositoryCallWithParams with null request values.
        final Executor executor = selectExecutor(repositoryCall);
        return observeRepositoryCallOn(executor, repositoryCall, null);
    }

    @Override
    @NonNull
    public <RES, REQ> UCResult<RES> executeSynchronously(@NonNull SyncUseCase<RES, REQ> useCase,
                                                         @Nullable REQ requestValues) {
        UCResult<RES> useCaseResponse;
        try {
            RES result = useCase.execute(requestValues, null);
            useCaseResponse = UCResult.success(result);
        } catch (UseCaseException e) {
            useCaseResponse = UCResult.error(e, null);
            Timber.e(e, "executeSynchronousUseCase: ");
        }
        return useCaseResponse;
    }

    // Maps the executor type requested by the use case to one of the app executors
    private Executor selectExecutor(@NonNull ExecutorType e) {
        Executor executor;
        // Codes 0, 1 and 2 map to the worker, repository and computation executors. Any other code
        // throws IllegalStateException. Every public caller selects the executor first, so that
        // happens before anything is posted or created.
        switch (e.getExecutorType()) {
            case 0:
                executor = executors.workerExecutor();
                break;
            case 1:
                executor = executors.repositoryExecutor();
                break;
            case 2:
                executor = executors.computationExecutor();
                break;
            default:
                throw new IllegalStateException("Bad usecase executor type");
        }
        return executor;
    }

    @NonNull
    private <RES, REQ> MutableLiveData<UCResult<RES>> observeUseCaseOn(
            @NonNull Executor executor,
            @NonNull SyncUseCase<RES, REQ> useCase,
            @Nullable REQ requestValues) {
        MutableLiveData<UCResult<RES>> result = new MutableLiveData<>();

        UCResult<RES> data = UCResult.loading(null);
        // A fresh LiveData has no value yet, so loading carries null data. On the main thread
        // setValue makes loading visible at once, before the run starts. Off the main thread only
        // postValue is allowed.
        if (isMainThread()) result.setValue(data);
        else result.postValue(data);

        runUseCase(executor, useCase, requestValues, result);
        return result;
    }

    /**
     * Has the same shape as observeUseCaseOn, but starts a callback-based call instead.
     */
    private <RES, REQ> MutableLiveData<UCResult<RES>> observeRepositoryCallOn(Executor executor, AsyncUseCase<RES, REQ> repositoryCall, REQ requestValues) {
        MutableLiveData<UCResult<RES>> result = new MutableLiveData<>();

        UCResult<RES> data = UCResult.loading(null);
        if (isMainThread()) result.setValue(data);
        else result.postValue(data);

        runRepositoryCall(executor, repositoryCall, requestValues, result);
        return result;
    }

    /**
     * Runs the use case on the executor and passes it the LiveData's current value as the previous
     * result. That value is whatever the main thread has applied so far, which may not yet include
     * a loading value posted just before.
     */
    private <RES, REQ> void runUseCase(@NonNull Executor executor,
                                       @NonNull SyncUseCase<RES, REQ> useCase,
                                       @Nullable REQ parameters,
                                       @NonNull MutableLiveData<UCResult<RES>> result) {
        executor.execute(() -> {
            // The worker thread carries the use case name while it runs
            Thread thread = Thread.currentThread();
            String name = thread.getName();
            // The simple class name is appended with no separator. For example, a pool thread
            // "pool-1-thread-2" running a class FetchUser becomes "pool-1-thread-2FetchUser".
            thread.setName(name + useCase.getClass().getSimpleName());
            Timber.d("Starting execution of %s on %s", useCase, thread.getName());
            try {
                RES output = useCase.execute(parameters, result.getValue());
                Timber.d("Result: %s, on: %s", output, thread.getName());
                result.postValue(UCResult.success(output));
            } catch (UseCaseException e) {
                Timber.w(e, "Execution of %s failed\nSetting error on Main", useCase);
                // The error carries null data, so earlier data is not carried into the error
                // result.
                result.postValue(UCResult.error(e, null));
            }

            // Restores the original name because pooled threads are reused; without this, names
            // would grow with each run.
            thread.setName(name);
        });
    }

    /**
     * Runs the callback-based call on the executor thread. Through executeBlocking, it holds that
     * thread until the callback reports, so the renamed thread and its pool slot span the whole
     * call.
     */
    private <RES, REQ> void runRepositoryCall(Executor executor, AsyncUseCase<RES, REQ> repositoryCall, REQ parameters, MutableLiveData<UCResult<RES>> result) {
        executor.execute(() -> {
            // The worker thread carries the use case name while it runs
            Thread thread = Thread.currentThread();
            String name = thread.getName();
            thread.setName(name + repositoryCall.getClass().getSimpleName());
            Timber.d("Starting execution of %s on %s", repositoryCall, thread.getName());
            try {
                executeBlocking(repositoryCall, parameters, result);
            } catch (InterruptedException e) {
                // An interrupted wait becomes an error with null data, wrapped in
                // ThreadInterruptedException. The call itself may still finish later and post its
                // own result over this error.
                result.postValue(UCResult.error(new ThreadInterruptedException(e), null));
            }
            thread.setName(name);
        });
    }
}
