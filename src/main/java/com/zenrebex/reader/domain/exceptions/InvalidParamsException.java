/*
 * Package-private UseCaseException that wraps the causing exception passed to its constructor.
 */
package com.zenrebex.reader.domain.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

class InvalidParamsException extends UseCaseException {
	public InvalidParamsException(Exception e) {
		super(e);
	}
}
