/*
 * Checked exception built either from a detail message or from a wrapped exception as its cause.
 */
package com.fenlerel.ubreader.encryption;

public class AESException extends Exception {
	public AESException(String detailMessage) {
		super(detailMessage);
	}
	
	public AESException(Exception exception) {
		super(exception);
	}
}
