/*
 * Holds four public edges, readable directly or through same-named getters, and derives width and
 * height from them.
 */
package com.fenlerel.pdf;

/**
 * A rectangle in PDF orientation: bottom lies below top.
 */
public class PDFRect
{
	public float left;
	public float bottom;
	public float right;
	public float top;

	public PDFRect()
	{
	}

	public PDFRect(float left, float bottom, float right, float top)
	{
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
	}

	public float left()
	{
		return left;
	}

	public float bottom()
	{
		return bottom;
	}

	public float right()
	{
		return right;
	}

	public float top()
	{
		return top;
	}

	public float width()
	{
		return right - left;
	}

	/**
	 * Positive only while top exceeds bottom: bottom 100 and top 700 give 600.
	 */
	public float height()
	{
		return top - bottom;
	}
}
