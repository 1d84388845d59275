package com.fenlerel.pdf;

import android.util.Log;

/**
 * Log output of the PDF code.
 */
public class PDFTrace
{
	private static final String TAG = "PDF";

	public static void e(String message, Throwable error)
	{
		Log.e(TAG, message, error);
	}

	public static void d(String message)
	{
		Log.d(TAG, message);
	}
}
