package com.fenlerel.pdf.actions;

/**
 * Base class for PDF actions backed by a native object.
 */
public class PDFAction
{
	protected PDFAction()
	{
	}

	/**
	 * Frees the native object when this wrapper is collected. destroy runs before the superclass
	 * finalizer.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void destroy();

	private long _handle;
}
