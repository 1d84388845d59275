/*
 * The abstract checked root of every failure type here; the executor view model catches it to turn
 * failures into error results.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public abstract class UseCaseException extends Exception {
	public UseCaseException() {
		super();
	}

	public UseCaseException(Exception e) {
		super(e);
	}

	public UseCaseException(String message){
		super(message);
	}
}
