/*
 * Wraps native state for incremental ink drawing, created in the constructor and released when the
 * object is finalized.
 */
package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;

public class InkIncrementalIterationHandle
{

	//Ink drawing support
	private long _handle;

	public InkIncrementalIterationHandle() throws PDFError
	{
		// A failing native init makes the constructor throw, so no instance is returned.
		int ret = init();
		PDFError.throwError(ret);
	}

	private native int init();

	@Override
	protected void finalize() throws Throwable
	{
		// Native state is freed only when the garbage collector finalizes this object.
		destroy();
		super.finalize();
	}

	public void reset() throws PDFError
	{
		int ret = resetNative();
		PDFError.throwError(ret);
	}

	private native void destroy();

	private native int resetNative();

}
