package com.fenlerel.pdf.actions;

/**
 * A GoToR action: a jump into another file, named by its URL.
 */
public class PDFActionGoToRemote extends PDFAction
{
	public native String getUrl();
}
