/*
 * Wraps a native time-stamp object reached through a long handle. The constructor passes the
 * result code of native init to PDFError.throwError. The getters call private native methods and
 * convert the raw values into Java types: integer codes become enums, and a date string becomes a
 * Date. finalize releases the native side through destroy.
 */
package com.fenlerel.pdf.signatures;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.UtilsSE;

import java.util.Date;

public class PDFTimeStamp
{
	public enum Status
	{
		/**
		 * Keep this order: find maps native codes to constants by ordinal, so reordering changes
		 * what each code means.
		 */
		UNKNOWN,
		OK,
		UNEXPECTED,
		CERTIFICATE_ERROR,
		SIGNATURE_ERROR,
		DIGEST_ERROR,
		INVALID_RESULT, 
		AUTHORITY_NAME_ERROR;

		/**
		 * Returns the constant whose ordinal equals value. For example, 1 gives OK, while -1 or 8
		 * (past the eight constants) gives UNKNOWN instead of throwing.
		 */
		public static Status find(int value)
		{
			if (value < 0 || value >= values().length)
				return UNKNOWN;

			return values()[value];
		}
	}

	private long _handle = 0;

	public PDFTimeStamp(long startxref) throws PDFError
	{
		PDFError.throwError(init(startxref));
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Frees the native object before the superclass finalizer runs.
		destroy();
		super.finalize();
	}

	public native String getSignerName() throws PDFError;

	public long getHandle()
	{
		return _handle;
	}

	public PDFSignature.DigestAlgorithm getMessageImprintAlgorithm()
	{
		return PDFSignature.DigestAlgorithm.find(getMessageImprintAlgorithmNative());
	}

	public PDFSignature.DigestAlgorithm getSigningDigestAlgorithm()
	{
		return PDFSignature.DigestAlgorithm.find(getSigningDigestAlgorithmNative());
	}

	public PDFSignature.EncryptAlgorithm getSigningEncryptAlgorithm()
	{
		return PDFSignature.EncryptAlgorithm.find(getSigningEncryptAlgorithmNative());
	}

	public Date getSigningTime() throws PDFError
	{
		// The native layer returns a PDF date string, which is parsed into a Date here.
		return UtilsSE.parsePdfDateString(getSigningTimeNative());
	}

	public native long getSigningTimeAccuracy();

	public Status getStatus()
	{
		return Status.find(getStatusNative());
	}

	public PDFCertificate getTimeStampCertificate() throws PDFError
	{
		return getTimeStampCertificateNative();
	}

	private native int init(long handle);

	private native void destroy();

	private native int getMessageImprintAlgorithmNative();

	private native int getStatusNative();

	private native int getSigningDigestAlgorithmNative();

	private native int getSigningEncryptAlgorithmNative();

	private native String getSigningTimeNative() throws PDFError;

	private native PDFCertificate getTimeStampCertificateNative();
}
