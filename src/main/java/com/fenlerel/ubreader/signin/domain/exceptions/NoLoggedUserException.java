/*
 * A repository failure built only from a detail message, so it is also a use-case failure.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class NoLoggedUserException extends RepositoryException {
	public NoLoggedUserException(String detailMessage) {
		super(detailMessage);
	}
}
