/*
 * Reads the author list, subject and title of a PDFDocument through native calls. The constructor
 * turns a failing init status into a PDFError, and finalization calls destroy.
 */
package com.fenlerel.pdf.interchange;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

public class PDFDocumentInfo {

	private long _handle;

	public PDFDocumentInfo(PDFDocument doc) throws PDFError {
		PDFError.throwError(init(doc));
	}
	
	@Override
	protected void finalize() {
		destroy();
	}
	
	public native String[] getAuthors();
	public native String getSubject();
	public native String getTitle();
	private native int init(PDFDocument doc);
	private native void destroy();
	
}
