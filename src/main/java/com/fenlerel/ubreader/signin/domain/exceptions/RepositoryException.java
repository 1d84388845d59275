/*
 * A repository-level failure, concrete under UseCaseException, that can carry a message, a cause,
 * or neither.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class RepositoryException extends UseCaseException {
	public RepositoryException() {
		super();
	}

	public RepositoryException(Exception e) {
		super(e);
	}

	public RepositoryException(String message) {
		super(message);
	}
}
