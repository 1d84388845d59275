package com.fenlerel.pdf.annotation;

import androidx.annotation.NonNull;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFQuadrilateral;
import com.fenlerel.pdf.actions.PDFAction;

import java.util.ArrayList;

public class LinkAnnotation extends Annotation
{
	protected LinkAnnotation()
	{
	}

	/**
	 * Gets the action
	 *
	 * @return the action
	 */
	public native PDFAction getAction();

	/**
	 * Sets the action of the annotation.
	 *
	 * @param opAction the action to set
	 * @return an error code
	 */
	public native int setAction(PDFAction opAction);

	/**
	 * Adds a new quadrilateral to the link
	 * @param quad the quadrilateral
	 * @throws PDFError
	 */
	public void addQuadrilateral(@NonNull PDFQuadrilateral quad) throws PDFError
	{
		// The corners are passed in x1/y1 through x4/y4 order.
		int ret = addQuadrilateralNative(quad.x1, quad.y1, quad.x2, quad.y2, quad.x3, quad.y3, quad.x4, quad.y4);
		PDFError.throwError(ret);
	}

	public native void click() throws PDFError;

	private native int addQuadrilateralNative(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

	public ArrayList<PDFQuadrilateral> getQuads() throws PDFError
	{
		// A fresh list is filled natively. Its contents are returned only if the call succeeds.
		ArrayList<PDFQuadrilateral> quads = new ArrayList<PDFQuadrilateral>();
		int ret = getQuadrilaterals(quads);
		PDFError.throwError(ret);
		return quads;
	}

	private native int getQuadrilaterals(ArrayList<PDFQuadrilateral> out);
}
