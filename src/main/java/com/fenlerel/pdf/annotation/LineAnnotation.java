package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFPoint;

public class LineAnnotation extends ShapeAnnotation
{
	public enum LineEnding
	{
		LE_NONE,
		LE_SQUARE,
		LE_CIRCLE,
		LE_DIAMOND,
		LE_OPEN_ARROW,
		LE_CLOSED_ARROW,
	}

	/**
	 * Gets the first point
	 *
	 * @return the point in PDF coordinate system
	 */
	public PDFPoint getPoint1()
	{
		PDFPoint point = new PDFPoint();
		// Point numbers 1 and 2 select the line's two ends. The native call returns nothing, so no
		// error is reported.
		getPointNative(point, 1);
		return point;
	}

	/**
	 * Gets the second point
	 *
	 * @return the point in PDF coordinate system
	 */
	public PDFPoint getPoint2()
	{
		PDFPoint point = new PDFPoint();
		getPointNative(point, 2);
		return point;
	}

	/**
	 * Sets the first point
	 *
	 * @param point point to set
	 * @throws PDFError
	 */
	public void setPoint1(PDFPoint point) throws PDFError
	{
		int ret = setPoint1Native(point.x, point.y);
		PDFError.throwError(ret);
	}

	/**
	 * Sets the second point
	 *
	 * @param point point to set
	 * @throws PDFError
	 */
	public void setPoint2(PDFPoint point) throws PDFError
	{
		int ret = setPoint2Native(point.x, point.y);
		PDFError.throwError(ret);
	}

	/**
	 * Gets the ending to use for the first point.
	 *
	 * @return the LineEnding to use
	 */
	public LineEnding getLineEnding1()
	{
		// The native code indexes values() directly. A code outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return LineEnding.values()[getLENative(1)];
	}

	/**
	 * Sets the ending to use for the first point
	 *
	 * @param ling type of line ending
	 * @throws PDFError
	 */
	public void setLineEnding1(LineEnding ling) throws PDFError
	{
		// The stored code is the enum ordinal, so LineEnding must keep the same order as the
		// native codes.
		int ret = setLENative(ling.ordinal(), 1);
		PDFError.throwError(ret);
	}

	/**
	 * Gets the ending to use for the second point.
	 *
	 * @return the LineEnding to use
	 */
	public LineEnding getLineEnding2()
	{
		// Same indexing rule as getLineEnding1, applied to the second end.
		return LineEnding.values()[getLENative(2)];
	}

	/**
	 * Sets the ending to use for the second point
	 *
	 * @param ling type of line ending
	 * @throws PDFError
	 */
	public void setLineEnding2(LineEnding ling) throws PDFError
	{
		int ret = setLENative(ling.ordinal(), 2);
		PDFError.throwError(ret);
	}

	private native int getLENative(int point);

	private native int setLENative(int ending, int point);

	private native int setPoint1Native(float x, float y);

	private native int setPoint2Native(float x, float y);

	private native void getPointNative(PDFPoint point, int num);
}
