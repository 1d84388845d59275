/*
 * A not-found failure placed directly under UseCaseException and outside the repository branch, so
 * a catch of RepositoryException does not receive it.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class ResourceNotFoundUseCaseException extends UseCaseException {
	public ResourceNotFoundUseCaseException() {
		super();
	}

	public ResourceNotFoundUseCaseException(Exception e) {
		super(e);
	}

	public ResourceNotFoundUseCaseException(String detailMessage) {
		super(detailMessage);
	}
}
