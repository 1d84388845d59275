package com.fenlerel.pdf.signatures;

/**
 * A digital signature of a document, backed by a native object. The enums' ids and orders are the
 * native engine's codes.
 */
public class PDFSignature
{
	/** Which time certificates are checked against. */
	public enum ValidationTime
	{
		CURRENT(0), SIGNING(1), SECURE(2);

		private final int mId;

		ValidationTime(int id)
		{
			mId = id;
		}

		public int getId()
		{
			return mId;
		}
	}

	/** The status of all signatures of a document, by ordinal. */
	public enum Status
	{
		NOT_SIGNED, VALID, INVALID, UNKNOWN, NOT_TRUSTED
	}

	/** The status of a modification detection (certifying) signature, by id. */
	public enum MDStatus
	{
		UNKNOWN(0), VALID(1), INVALID(2);

		private final int mId;

		MDStatus(int id)
		{
			mId = id;
		}

		public int getId()
		{
			return mId;
		}
	}

	public enum DigestAlgorithm
	{
		UNKNOWN, SHA1, SHA256, SHA384, SHA512;

		/** The algorithm of a native code (its ordinal); UNKNOWN for any other. */
		public static DigestAlgorithm find(int code)
		{
			return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
		}
	}

	public enum EncryptAlgorithm
	{
		UNKNOWN, RSA, DSA, ECDSA;

		/** The algorithm of a native code (its ordinal); UNKNOWN for any other. */
		public static EncryptAlgorithm find(int code)
		{
			return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
		}
	}

	private long _handle;

	protected PDFSignature()
	{
	}

	public native byte[] getSignatureDataHash();
}
