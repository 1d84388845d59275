/*
 * A use-case failure that can only be built by wrapping a cause.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class WrongParamsException extends UseCaseException {
	public WrongParamsException(Exception e) {
		super(e);
	}
}
