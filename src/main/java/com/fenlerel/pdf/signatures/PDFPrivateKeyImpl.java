package com.fenlerel.pdf.signatures;

/**
 * The engine's object for a private key of a remote identity that signatures can be made with.
 */
public class PDFPrivateKeyImpl
{
	private long _handle;
}
