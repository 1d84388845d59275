package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFSize;

/**
 * Base class of the annotations of a page, each backed by a native object.
 */
public class Annotation
{
	/** The appearance drawn by PDFPage.loadAnnotationBitmap; its ordinal goes to native. */
	public enum AppearanceMode
	{
		APPEARANCE_NORMAL, APPEARANCE_ROLLOVER, APPEARANCE_DOWN
	}

	/** Text alignment inside an annotation. */
	public enum Justification
	{
		ELeft, ECenter, ERight
	}

	/** Returned by getMinSize, which overwrites it on every call. */
	protected PDFSize minimumSize = new PDFSize();

	private long _handle;

	protected Annotation()
	{
	}

	@Override
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void destroy();

	/** The smallest size the annotation may be given: twice its border. */
	public PDFSize getMinSize(int rotation) throws PDFError
	{
		minimumSize.width = minimumSize.height = getBorderWidth() * 2;
		return minimumSize;
	}

	public native float getBorderWidth();

	/** The colour as 0xRRGGBB. */
	public native int getColorRGB();

	public void setColor(int rgb) throws PDFError
	{
		setColor((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
	}

	public void setColor(int r, int g, int b) throws PDFError
	{
		PDFError.throwError(setColorNative(r, g, b));
	}

	private native int setColorNative(int r, int g, int b);
}
