/*
 * Checked exception whose message names the rejected index; for example, 7 gives "Invalid font
 * index 7".
 */
package com.fenlerel.ubreader.exceptions;

public class FontIndexException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public FontIndexException(int fontIndex) {
	    super(String.format("Invalid font index %d", fontIndex));
	}
}
