/*
 * A not-found failure under the repository branch, so handlers catching either RepositoryException
 * or UseCaseException receive it; it takes a message, a cause, or neither.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class ResourceNotFoundRepositoryException extends RepositoryException {
	public ResourceNotFoundRepositoryException() {
		super();
	}

	public ResourceNotFoundRepositoryException(Exception e) {
		super(e);
	}

	public ResourceNotFoundRepositoryException(String detailMessage) {
		super(detailMessage);
	}
}
