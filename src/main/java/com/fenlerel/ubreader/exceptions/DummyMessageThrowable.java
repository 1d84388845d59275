/*
 * Package-private Throwable that only carries a detail message and has a fixed serialization id.
 */
package com.fenlerel.ubreader.exceptions;

class DummyMessageThrowable extends Throwable {

	private static final long serialVersionUID = -1886854116813039926L;
	
	public DummyMessageThrowable(String detailMessage) {
		super(detailMessage);
	}
}
