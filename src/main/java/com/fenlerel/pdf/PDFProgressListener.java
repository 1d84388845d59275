/*
 * Pairs a native object, created in the constructor, with the current and maximum progress values.
 * These are kept in AtomicLong so separate threads can set and read them without locking.
 */
package com.fenlerel.pdf;

import java.util.concurrent.atomic.AtomicLong;

public class PDFProgressListener {
	private long _handle = 0;
	protected AtomicLong mProgressMax = new AtomicLong(0);
	protected AtomicLong mProgress = new AtomicLong(0);

	public PDFProgressListener() throws PDFError {
        int err = init();
        PDFError.throwError(err);
	}

    private native int init();

    private native void destroy();

    /**
	 * Finalizer. Destroys the native object.
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		// release the handle
        destroy();

		// call super
		super.finalize();
	}

	/**
	 * Returns _handle, which starts at 0; no Java code here assigns it.
	 */
	public long getHandle() {
		return _handle;
	}

	public void setProgressMax(long value) {
		mProgressMax.set(value);
	}

	public long getProgressMax() {
		return mProgressMax.get();
	}

	public long getProgress() {
		return mProgress.get();
	}

	public void setProgress(long value) {
		mProgress.set(value);
	}

}
