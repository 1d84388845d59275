package com.fenlerel.pdf.annotation;

import android.graphics.Bitmap;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFRect;
import com.fenlerel.pdf.PDFSize;

public class InkAnnotation extends MarkupAnnotation
{

	public enum InkType
	{
		EPlain,
		EPen,
		EHighlighter,
		ECalligraphicPen
	}

	public enum TEraserType
	{
		EEraserSubpath,
		EEraserPrecise,
	}

	protected InkAnnotation()
	{
	}

	/**
	 * Tests if the annotation is empty
	 *
	 * @return true if empty, false otherwise
	 */
	public native boolean isEmpty();

	public void setInkType(InkType type)
	{
		// The native code is the enum's declaration position, so reordering InkType changes the
		// stored value.
		setInkType(type.ordinal());
	}

	public InkType getInkType()
	{
		int inkTypeNative = getInkTypeNative();
		// Code 0 and any unknown code map to EPlain.
		switch (inkTypeNative)
		{
			case 1:
				return InkType.EPen;
			case 2:
				return InkType.EHighlighter;
			case 3:
				return InkType.ECalligraphicPen;
		}
		return InkType.EPlain;
	}

	/**
	 * Gets the minimum size for this Annotation.
	 *
	 * @param rotation of the corresponding page
	 * @return size
	 */
	@Override
	public PDFSize getMinSize(int rotation)
	{
		// Both sides are twice the border width. A border of 3 gives 6 x 6. The same object is
		// reused on every call.
		minimumSize.width = minimumSize.height = this.getBorderWidth() * 2;
		return minimumSize;
	}

	/**
	 * Sets the color of the ink, red if null
	 *
	 * @param colour
	 * @throws PDFError
	 */
	public void setColor(Integer colour) throws PDFError
	{
		// A null color falls back to red, 0xFF0000, with no alpha bits set.
		if (colour != null)
		{
			super.setColor(colour);
		}
		else
		{
			// 0xFF0000
			super.setColor(16711680);
		}
	}


	private native void setInkType(int type);

	private native int getInkTypeNative();

	/**
	 * Finishes the current path
	 *
	 * @throws PDFError if it occurs
	 */
	public void endPath() throws PDFError
	{
		int ret = endPathNative();
		PDFError.throwError(ret);
	}

	private native int endPathNative();

	/**
	 * Adds a point to the current path
	 *
	 * @throws PDFError if it occurs
	 */
	public void addPoint(float rot, float control1, float control2, float last, float control3, float control4) throws PDFError
	{
		int ret = addPointNative(rot, control1, control2, last, control3, control4);
		PDFError.throwError(ret);
	}

	private native int addPointNative(float rot, float control1, float control2, float last, float control3, float control4);

	/**
	 * Starts a new path
	 *
	 * @throws PDFError if it occurs
	 */
	public void moveTo(float control1, float control2, float last, float control3, float control4, float control5) throws PDFError
	{
		int ret = moveToNative(control1, control2, last, control3, control4, control5);
		PDFError.throwError(ret);
	}

	private native int moveToNative(float control1, float control2, float last, float control3, float control4, float control5);

	public void drawPoints(PDFMatrix trans, Bitmap toDraw, InkIncrementalIterationHandle handler) throws PDFError
	{
		// The swap below keeps only the low three bytes, so 0xFF112233 becomes 0x00332211.
		int color = getColorRGB();
		// swap red and blue channels for the native renderer
		color = (((color) & 0xff) << 16) | (((color >> 8) & 0xff) << 8) | (((color >> 16) & 0xff));
		int ret = drawPointsNative(trans, toDraw, handler, color);
		PDFError.throwError(ret);
	}

	public Bitmap drawPointsAPI7(PDFMatrix trans, int[] toDraw, int w, int h, InkIncrementalIterationHandle handler) throws PDFError
	{
		// Native code fills toDraw using w as the row width. Bitmap.createBitmap needs at least w
		// * h entries.
		int ret = drawPointsNativeAPI7(trans, toDraw, w, handler);
		PDFError.throwError(ret);

		return Bitmap.createBitmap(toDraw, w, h, Bitmap.Config.ARGB_8888);
	}

	public boolean erase(PDFPoint ip, PDFPoint ip1, float radius, TEraserType EraserType, PDFRect bbox)
	{
		// The native eraser type is the enum's ordinal, so reordering TEraserType changes it.
		int eraseRet = eraseNative(ip.x, ip.y, ip1.x, ip1.y, radius, EraserType.ordinal(), bbox);
		// Only -998 counts as failure. Every other return code, including 0, gives true.
		return eraseRet != -998;
	}

	private native int eraseNative(float x, float y, float x1, float y1, float radius, int eraserType, PDFRect bbox);

	private native int drawPointsNative(PDFMatrix trans, Bitmap toDraw, InkIncrementalIterationHandle renderHandler, int color);

	private native int drawPointsNativeAPI7(PDFMatrix trans, int[] toDraw, int w, InkIncrementalIterationHandle renderHandler);

}
