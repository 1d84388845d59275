package com.fenlerel.pdf;

import com.fenlerel.pdf.annotation.Annotation;

/**
 * The style of a run of rich text (font, weight, stretch, size, colour, italic, justification),
 * handed to and filled by the engine. A property that is not set reads as missing: null, a
 * negative number, or false from the getters that take an out array.
 */
public class PDFRichTextStyle
{
	private String mFontFamily;
	private int mFontWeight = -1;
	private float mFontStretch = -1;
	private float mFontSize = -1;
	private Integer mTextColor;
	private Boolean mItalic;
	private Annotation.Justification mJustification;

	public void setFontFamily(String fontFamily)
	{
		mFontFamily = fontFamily;
	}

	public void setStyle(boolean italic)
	{
		mItalic = italic;
	}

	public void setFontWeight(int weight)
	{
		mFontWeight = weight;
	}

	public void setFontStretch(float stretch)
	{
		mFontStretch = stretch;
	}

	public void setFontSize(float size)
	{
		mFontSize = size;
	}

	public void setTextColor(int color)
	{
		mTextColor = color;
	}

	public void setJustification(Annotation.Justification justification)
	{
		mJustification = justification;
	}

	public String getFontNameNative()
	{
		return mFontFamily;
	}

	public int getFontWeightNative()
	{
		return mFontWeight;
	}

	public float getFontSizeNative()
	{
		return mFontSize;
	}

	/** Puts the colour in color[0]; false if none is set. */
	public boolean getTextColorNative(int[] color)
	{
		if (mTextColor == null)
			return false;
		color[0] = mTextColor;
		return true;
	}

	/** Puts the italic flag in italic[0]; false if none is set. */
	public boolean getStyleNative(boolean[] italic)
	{
		if (mItalic == null)
			return false;
		italic[0] = mItalic;
		return true;
	}

	public Annotation.Justification getJustification()
	{
		return mJustification;
	}
}
