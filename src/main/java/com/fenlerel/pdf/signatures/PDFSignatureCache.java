/*
 * Wraps a native cache of a document's signatures, set up by native init from the constructor and
 * released by destroy in finalize. getRevsion matches a signature against the cached list by
 * signature-data hash.
 */
package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

import java.util.Arrays;

public class PDFSignatureCache {
	private long _handle = 0;
	
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	public native boolean isFieldLocked(String fieldName);

	/**
	 * @return The 1-based position of the signature among the cached signatures,
	 * or 0 if it is not found.
	 */
	public int getRevsion(PDFSignature sig) throws PDFError {
		PDFSignature[] sigs = getSignatures();
		if(sigs == null) {
			return 0;
		}
		for (int i = 0; i < sigs.length; i++) {
			// sig's hash is fetched again on every pass, and the first equal entry wins: a match
			// at index 2 returns 3.
			byte[] h1 = sig.getSignatureDataHash();
			byte[] h2 = sigs[i].getSignatureDataHash();
			if(Arrays.equals(h1, h2)) {
				return i + 1;
			}
		}
		return 0;
	}
	public native PDFSignature[] getSignatures();
	public native PDFSignature find(byte[] signatureDataHash);
	private native void destroy();
	private native int init(PDFDocument doc);
	public PDFSignatureCache(PDFDocument doc) throws PDFError {
		PDFError.throwError(init(doc));
	}
}
