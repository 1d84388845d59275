package com.fenlerel.pdf.event;

/**
 * Hears when a posted event has been processed.
 */
public interface PDFEventListener
{
	void onComplete(PDFEvent event);
}
