package com.zenrebex.reader.domain.common.usecases;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

import annotations.Nullable;
import lombok.SneakyThrows;

/**
 * Variant of ExecutableUseCase whose execute ignores the error handler and lets doExecute's
 * exception propagate to the caller.
 */
public abstract class SafeUseCase<REQUEST, RESULT> extends ExecutableUseCase<REQUEST, RESULT> {

	// The checked UseCaseException from doExecute is rethrown unchanged
	@SneakyThrows
	@Override
	public final RESULT execute(
			@Nullable REQUEST requestValue,
			@Nullable ErrorHandler errorHandler
	) {
		// errorHandler is never consulted here, so callers must catch UseCaseException themselves
		// even though execute declares no throws clause.
		return doExecute(requestValue);
	}

	/**
	 * Subclasses do the work here and must accept a null requestValue.
	 */
	public abstract RESULT doExecute(
			@Nullable REQUEST requestValue
	) throws UseCaseException;
}
