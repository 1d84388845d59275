/*
 * Adds no behavior: it only passes a native handle to PDFSignatureReference.
 */
package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;

public class PDFURSignatureReference extends PDFSignatureReference
{
	public PDFURSignatureReference(long handle) throws PDFError
	{
		super(handle);
	}
}
