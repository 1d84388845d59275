/*
 * Form field whose value, multiline flag and maximum length come from native code; setValue
 * converts the native status code into a PDFError.
 */
package com.fenlerel.pdf.form;

import com.fenlerel.pdf.PDFError;

public class PDFTextFormField extends PDFFormField
{
	protected PDFTextFormField(long handle) throws PDFError
	{
		super(handle);
	}
	
	public void setValue(String val) throws PDFError {
		PDFError.throwError(setValueNative(val));
	}
	
	public native boolean isMultiline();
	
	public native int getMaxLen();
	
	public native String getValue();
	
	private native int setValueNative(String val);
}
