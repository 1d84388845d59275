package com.fenlerel.pdf;

/**
 * The vector drawing of an annotation's appearance, filled by PDFPage.getAnnotationVectorGraphics.
 */
public class PDFVectorGraphics
{
	private long _handle;
}
