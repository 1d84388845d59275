/*
 * Base for use cases that implement doExecute, which may throw the checked UseCaseException; the
 * final execute runs it and lets that exception reach callers without declaring it.
 */
package com.zenrebex.reader.domain.common.usecases;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

import androidx.annotation.Nullable;

public abstract class SafeUseCase<REQUEST, RESULT> extends ExecutableUseCase<REQUEST, RESULT> {

	// The checked UseCaseException from doExecute is rethrown unchanged
	@Override
	public final RESULT execute(
			@Nullable REQUEST requestValue,
			@Nullable ErrorHandler errorHandler
	) {
		try {
			return doExecute(requestValue);
		} catch (UseCaseException e) {
			// The throw keyword only satisfies the return path; rethrow always throws before
			// returning.
			throw SafeUseCase.<RuntimeException>rethrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <E extends Exception> E rethrow(Exception e) throws E {
		throw (E) e;
	}

	public abstract RESULT doExecute(
			@Nullable REQUEST requestValue
	) throws UseCaseException;
}
