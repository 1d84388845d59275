package com.fenlerel.pdf.form;

import com.fenlerel.pdf.PDFError;

/**
 * A push button, check box or radio button field.
 */
public class PDFButtonField extends PDFFormField
{
	protected PDFButtonField(long handle) throws PDFError
	{
		super(handle);
	}
}
