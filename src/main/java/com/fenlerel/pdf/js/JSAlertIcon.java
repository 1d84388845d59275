/*
 * Alert icon kinds looked up by integer index; any out-of-range index falls back to Error.
 */
package com.fenlerel.pdf.js;

public enum JSAlertIcon {
	Error,
	Warning,
	Question,
	Status;

	static JSAlertIcon fromInt(int idx) {
		JSAlertIcon[] values = JSAlertIcon.values();
		try{
			return values[idx];
		} catch (Throwable th) {
			return Error;
		}
	}
}
