package com.zenrebex.reader.presentation.common.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs use cases and hands back their results wrapped in {@link UCResultWrapper}.
 */
public interface UseCaseExecutor {

    /**
     * Runs an executable use case without a request.
     */
    @NotNull <REQ, RES> MutableLiveData<UCResultWrapper<RES>> execute(@NotNull final ExecutableUseCase<REQ, RES> useCase);

    /**
     * Runs an executable use case with the given request (may be {@code null}).
     */
    @NotNull <REQ, RES> MutableLiveData<UCResultWrapper<RES>> execute(@NotNull final ExecutableUseCase<REQ, RES> useCase, @Nullable final REQ request);

    /**
     * Runs an executable use case and returns its result directly.
     */
    @NotNull public <REQ, RES> UCResultWrapper<RES> executeNow(@NotNull final ExecutableUseCase<REQ, RES> useCase, @Nullable final REQ request);

    /**
     * Runs an async use case without a request.
     */
    @NotNull <REQ, RES> MutableLiveData<UCResultWrapper<RES>> stream(@NotNull final AsyncUseCase<REQ, RES> useCase);

    /**
     * Runs an async use case with the given request (may be {@code null}).
     */
    @NotNull <REQ, RES> MutableLiveData<UCResultWrapper<RES>> stream(@NotNull final AsyncUseCase<REQ, RES> useCase, @Nullable final REQ request);

    /**
     * Runs an async use case with the given request, using the supplied {@link MutableLiveData} for its results.
     */
    <REQ, RES> void observeStream(@NotNull final AsyncUseCase<REQ, RES> useCase, @Nullable final REQ request, @NotNull final MutableLiveData<UCResultWrapper<RES>> observer);

    /**
     * Runs an executable use case with the given request, using the supplied {@link MutableLiveData} for its result.
     */
    <REQ, RES> void observeExecution(@NotNull final ExecutableUseCase<REQ, RES> useCase, @Nullable REQ request, @NotNull final MutableLiveData<UCResultWrapper<RES>> observer);
}
