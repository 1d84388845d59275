/*
 * Form field whose value and top list index are read and set in native code; setEditableValue
 * converts the native status code into a PDFError exception.
 */
package com.fenlerel.pdf.form;

import com.fenlerel.pdf.PDFError;

public class PDFChoiceField extends PDFFormField
{
	protected PDFChoiceField(long handle) throws PDFError
	{
		super(handle);
	}
	
	public void setEditableValue(String value) throws PDFError
	{
		PDFError.throwError(setValueNative(value));
	}
	
	public native boolean commitOnSelChange();
	
	public native int getTopIndex();
	
	public native String getValue();
	
	public native void setTopIndex(int topIndex);
	
	private native int setValueNative(String value);
}
