package com.fenlerel.pdf.content;

/**
 * A pixel buffer that content objects draw into: ARGB pixels, row by row, width by height.
 */
public class ContentBitmapPixels
{
	public int[] pixels;
	public int width;
	public int height;

	public ContentBitmapPixels(int[] pixels, int width, int height)
	{
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}
}
