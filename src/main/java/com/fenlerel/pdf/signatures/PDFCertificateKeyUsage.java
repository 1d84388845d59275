package com.fenlerel.pdf.signatures;

/**
 * The engine's object for the key usage extension of a certificate (what its key may be used for).
 */
public class PDFCertificateKeyUsage
{
	private long _handle;
}
