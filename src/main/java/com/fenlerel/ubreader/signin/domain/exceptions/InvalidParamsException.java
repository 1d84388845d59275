/*
 * A use-case failure that can only be built by wrapping another exception as its cause.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class InvalidParamsException extends UseCaseException {
	public InvalidParamsException(Exception e) {
		super(e);
	}
}
