package com.fenlerel.pdf.event;

public class PDFEvent
{
	protected PDFEvent(PDFEventListener listener)
	{
		mListener = listener;
	}
	
	protected void finalize() throws Throwable
	{
		destroy();
		
		super.finalize();
	}
	
    /**
     * Called when the event processing is completed
     * @param value Unused.
     */
	public void onComplete(int value)
	{
		// With no listener, completion does nothing. The value argument is ignored.
		if (mListener != null)
		{
			mListener.onComplete(this);
		}
	}

	private native void destroy();
	
	private long _handle;
	
	private PDFEventListener mListener;
}
