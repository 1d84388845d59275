/*
 * Package-private UseCaseException whose only constructor forwards a causing exception to its
 * superclass.
 */
package com.zenrebex.reader.domain.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

class WrongParamsException extends UseCaseException {
	public WrongParamsException(Exception e) {
		super(e);
	}
}
