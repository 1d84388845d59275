package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFEnvironment;

/**
 * The certificate store that signature validation looks certificates up in, shared by all
 * documents (see PDFDocument.setSignatureCallbacks).
 */
public class PDFCertificateStoreImpl
{
	private PDFEnvironment mEnvironment;

	public PDFCertificateStoreImpl(PDFEnvironment environment)
	{
		mEnvironment = environment;
	}

	/** Drops the store's environment; a closed store is not used again. */
	public void close()
	{
		mEnvironment = null;
	}
}
