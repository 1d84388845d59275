package com.fenlerel.pdf.event;

import com.fenlerel.pdf.PDFDocument;

/**
 * Posted to the document's scripts when a document is about to be printed; the listener hears when they are done.
 */
public class PDFWillPrintEvent extends PDFEvent
{
	public PDFWillPrintEvent(PDFDocument target, PDFEventListener listener)
	{
		super(listener);
		mTarget = target;
	}

	private final PDFDocument mTarget;
}
