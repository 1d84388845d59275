package com.fenlerel.pdf.event;

import com.fenlerel.pdf.annotation.WidgetAnnotation;

/**
 * Posted to the document's scripts when a widget was pressed; the listener hears when they are done.
 */
public class PDFMouseDownEvent extends PDFEvent
{
	public PDFMouseDownEvent(WidgetAnnotation target, PDFEventListener listener)
	{
		super(listener);
		mTarget = target;
	}

	private final WidgetAnnotation mTarget;
}
