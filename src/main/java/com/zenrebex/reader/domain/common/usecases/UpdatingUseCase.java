/*
 * Contract for cancellable use cases that push UPDATE_DATA updates to a callback and map each
 * update to a RESULT.
 */
package com.zenrebex.reader.domain.common.usecases;

import androidx.annotation.NonNull;

public abstract class UpdatingUseCase<REQUEST, UPDATE_DATA, RESULT> {
	public abstract void execute(
			REQUEST requestValues,
			@NonNull UseCaseCallback<UPDATE_DATA> callback
	);

	public abstract void cancel();

	public abstract RESULT convert(UPDATE_DATA updateData);
}
