package com.fenlerel.pdf;

/**
 * Four corners, in order: top left, top right, bottom right, bottom left.
 */
public class PDFQuadrilateral
{
	public float x1, y1, x2, y2, x3, y3, x4, y4;

	public PDFQuadrilateral()
	{
	}

	public PDFQuadrilateral(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		this.x4 = x4;
		this.y4 = y4;
	}
}
