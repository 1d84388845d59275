package com.fenlerel.pdf.signatures;

/**
 * The engine's object for the extended key usage extension of a certificate.
 */
public class PDFCertificateExtendedKeyUsage
{
	private long _handle;
}
