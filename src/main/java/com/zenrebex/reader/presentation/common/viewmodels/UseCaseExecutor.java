package com.zenrebex.reader.presentation.common.viewmodels;

import androidx.lifecycle.m0;

import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import t9.k_2;
import t9.l_2;

/**
 * Runs use cases and hands back their results wrapped in {@link UCResultWrapper}.
 */
public interface UseCaseExecutor {

    /**
     * Runs an executable use case without a request.
     */
    @k_2 <REQ, RES> m0<UCResultWrapper<RES>> execute(@k_2 final ExecutableUseCase<REQ, RES> useCase);

    /**
     * Runs an executable use case with the given request (may be {@code null}).
     */
    @k_2 <REQ, RES> m0<UCResultWrapper<RES>> execute(@k_2 final ExecutableUseCase<REQ, RES> useCase, @l_2 final REQ request);

    /**
     * Runs an executable use case and returns its result directly.
     */
    @k_2 public <REQ, RES> UCResultWrapper<RES> executeNow(@k_2 final ExecutableUseCase<REQ, RES> useCase, @l_2 final REQ request);

    /**
     * Runs an async use case without a request.
     */
    @k_2 <REQ, RES> m0<UCResultWrapper<RES>> stream(@k_2 final AsyncUseCase<REQ, RES> useCase);

    /**
     * Runs an async use case with the given request (may be {@code null}).
     */
    @k_2 <REQ, RES> m0<UCResultWrapper<RES>> stream(@k_2 final AsyncUseCase<REQ, RES> useCase, @l_2 final REQ request);

    /**
     * Runs an async use case with the given request, using the supplied {@link m0} for its results.
     */
    <REQ, RES> void observeStream(@k_2 final AsyncUseCase<REQ, RES> useCase, @l_2 final REQ request, @k_2 final m0<UCResultWrapper<RES>> observer);

    /**
     * Runs an executable use case with the given request, using the supplied {@link m0} for its result.
     */
    <REQ, RES> void observeExecution(@k_2 final ExecutableUseCase<REQ, RES> useCase, @l_2 REQ request, @k_2 final m0<UCResultWrapper<RES>> observer);
}
