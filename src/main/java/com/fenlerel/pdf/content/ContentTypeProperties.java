package com.fenlerel.pdf.content;

/**
 * The drawing properties that ContentObject.setProperties applies: stroke colour (0xRRGGBB),
 * opacity and line width in page units.
 */
public class ContentTypeProperties
{
	private int mStrokeColor;
	private int mOpacity;
	private float mLineWidth;

	public ContentTypeProperties(int strokeColor, int opacity, float lineWidth)
	{
		mStrokeColor = strokeColor;
		mOpacity = opacity;
		mLineWidth = lineWidth;
	}

	public int getStrokeColor()
	{
		return mStrokeColor;
	}

	public int getOpacity()
	{
		return mOpacity;
	}

	public float getLineWidth()
	{
		return mLineWidth;
	}
}
