/*
 * Alert button layouts looked up by integer index; any invalid index, including a negative one,
 * yields OK.
 */
package com.fenlerel.pdf.js;

public enum JSAlertType {
	OK,
	OKCancel,
	YesNo,
	YesNoCancel;

	static JSAlertType fromInt(int idx) {
		JSAlertType[] values = JSAlertType.values();
		try{
			return values[idx];
		} catch (Throwable th) {
			return OK;
		}
	}
}
