package com.fenlerel.pdf;

/**
 * A width and height in page units; the native side fills an empty one.
 */
public class PDFSize
{
	public float width;
	public float height;

	public PDFSize()
	{
	}

	public PDFSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}
}
