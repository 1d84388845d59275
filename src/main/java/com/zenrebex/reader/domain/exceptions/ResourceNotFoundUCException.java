/*
 * UseCaseException subtype built from a message, a wrapped cause or nothing, each forwarded to the
 * matching superclass constructor.
 */
package com.zenrebex.reader.domain.exceptions;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;

public class ResourceNotFoundUCException extends UseCaseException {
	public ResourceNotFoundUCException(String detailMessage) {
		super(detailMessage);
	}

	public ResourceNotFoundUCException(Exception e) {
		super(e);
	}

	public ResourceNotFoundUCException() {
	}
}
