package com.fenlerel.pdf;

/**
 * The formatting of a range of editable text, filled by the engine
 * (FreeTextAnnotation.getFormatting).
 */
public class PDFTextFormatting
{
	private long _handle;
}
