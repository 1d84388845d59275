/*
 * Checked exception with no fields or message of its own.
 */
package com.fenlerel.ubreader.mydevice;

class SDCardMissingException extends Exception {

	private static final long serialVersionUID = 1L;

}
