/*
 * Declares a URI action that is created natively from a URI string and a target document.
 */
package com.fenlerel.pdf.actions;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

/**
 * A URI action
 */
public class PDFActionURI extends PDFAction
{
	public static native PDFActionURI create(String uri, PDFDocument doc) throws PDFError;

	public native String getURI();
	public native boolean isMap();
}
