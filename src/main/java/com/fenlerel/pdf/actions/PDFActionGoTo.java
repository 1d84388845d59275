/*
 * Declares a GoTo action whose creation and queries all run in native code; create builds one from
 * a page index, destination tag, rectangle and zoom within a document.
 */
package com.fenlerel.pdf.actions;

import com.fenlerel.pdf.PDFDestination;
import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

/**
 * A GoTo action jumping to a view
 */
public class PDFActionGoTo extends PDFAction
{
	/**
	 * Failure is reported by a thrown PDFError, not by a returned status code.
	 */
	public static native PDFActionGoTo create(int pageIndex, int destTag, float left, float bottom,
														  float right, float top, float zoom, PDFDocument doc) throws PDFError;

	public native int getPage(PDFDocument doc);
	public native PDFDestination getDest(PDFDocument doc);
}
