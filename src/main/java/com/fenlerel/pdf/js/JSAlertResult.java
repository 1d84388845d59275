/*
 * Dialog outcomes that toInt maps to the codes 1 to 4, so Yes gives 4.
 */
package com.fenlerel.pdf.js;

public enum JSAlertResult {
	OK,
	Cancel,
	No,
	Yes;

	public int toInt(){
		return ordinal() + 1;
	}
}
