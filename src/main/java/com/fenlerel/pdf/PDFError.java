package com.fenlerel.pdf;

/**
 * An error code of the PDF engine raised as an exception. Native calls return 0 on success and a
 * negative code on failure; throwError turns such a code into this exception.
 */
public class PDFError extends Exception
{
	private final int mErrorCode;

	public PDFError(int errorCode)
	{
		super("PDF error " + errorCode);
		mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}

	public static void throwError(int errorCode) throws PDFError
	{
		if (errorCode != 0)
			throw new PDFError(errorCode);
	}
}
