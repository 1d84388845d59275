/*
 * Wraps one optional content group of a PDFOptionalContent, chosen by object and generation
 * numbers. It is opened natively in the constructor, where a failing status throws PDFError, and
 * released in finalize.
 */
package com.fenlerel.pdf.graphics;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;

public class PDFOptionalContentGroup
{
	public PDFOptionalContentGroup(PDFOptionalContent doc, PDFObjectIdentifier id) throws PDFError
	{
		PDFError.throwError(init(doc, id.getObject(), id.getGeneration()));
	}
	
	protected void finalize() throws Throwable
	{
		destroy();
		
		super.finalize();
	}

	/**
	 * Name of the optional content group.
	 */
	public native String getName();
	
	private native int init(PDFOptionalContent doc, int object, int generation);
	
	private native void destroy();
	
	private long _handle;
}
