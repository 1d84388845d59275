/*
 * Wraps a native remote-identity object reached through _handle, which Java code never assigns;
 * the three-argument constructor passes its native create status to PDFError.throwError, and
 * finalize calls native destroy.
 */
package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

public class PDFRemoteIdentity {

	private long _handle = 0;

	/**
	 * Skips native create, so _handle stays 0.
	 */
	public PDFRemoteIdentity() {
	}
	
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	private native void destroy();
	
	/**
     * @return The native handle to this object.
     */
	public long getHandle() {
		return _handle;
	}
	
	public PDFRemoteIdentity(PDFDocument doc, String user, String pass) throws PDFError {
		PDFError.throwError(create(doc, user, pass));
	}
	private native int create(PDFDocument doc, String user, String pass);
}
