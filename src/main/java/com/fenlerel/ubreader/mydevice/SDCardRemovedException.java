/*
 * Unchecked exception with no fields or message of its own.
 */
package com.fenlerel.ubreader.mydevice;

class SDCardRemovedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
