/*
 * Single-method callback through which a use case delivers its result.
 */
package com.zenrebex.reader.domain.common.usecases;

public interface UseCaseCallback<RESULT> {
	void onResult(RESULT result);
}
