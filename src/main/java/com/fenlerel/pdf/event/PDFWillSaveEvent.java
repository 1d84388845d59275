package com.fenlerel.pdf.event;

import com.fenlerel.pdf.PDFDocument;

/**
 * Posted to the document's scripts when a document is about to be saved; the listener hears when they are done.
 */
public class PDFWillSaveEvent extends PDFEvent
{
	public PDFWillSaveEvent(PDFDocument target, PDFEventListener listener)
	{
		super(listener);
		mTarget = target;
	}

	private final PDFDocument mTarget;
}
