package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;

/**
 * A signature reference dictionary of a signature, backed by a native object.
 */
public class PDFSignatureReference
{
	private long _handle;

	public PDFSignatureReference(long handle) throws PDFError
	{
		PDFError.throwError(init(handle));
	}

	private native int init(long handle);
}
