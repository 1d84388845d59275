package com.fenlerel.pdf;

/**
 * The settings a page's text is reflowed with before it is printed (PDFPage.loadReflowText,
 * printReflow); backed by a native object.
 */
public class PDFTextReflowPrint
{
	private long _handle;
}
