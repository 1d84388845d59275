/*
 * Sets a stamp annotation's image stream, appearance stream and name through native calls, handing
 * each status to PDFError.throwError, and reads back the image size.
 */
package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;

public class StampAnnotation extends MarkupAnnotation
{

	protected StampAnnotation()
	{
	}

	public void storeImageStream(int width, int height, int colorSpace,PDFObjectIdentifier streamId) throws PDFError
	{
		// The identifier is split into its object and generation numbers for the native call.
		int ret = storeImageStreamNative(width, height, colorSpace, streamId.getObject(),
				streamId.getGeneration());

		PDFError.throwError(ret);
	}

	public void setAppearanceStream(int object, int generation) throws PDFError
	{
		int ret = setAppearanceStreamNative(object, generation);
		PDFError.throwError(ret);
	}

	public void setStampName(String name) throws PDFError
	{
		int ret = setStampNameNative(name);
		PDFError.throwError(ret);
	}

	public int[] getImageSize()
	{
		int[] size = new int[2];
		int ret = getImageSize(size);
		// Only a status of 0 returns the filled two-element array; any other status returns null
		// instead of throwing.
		return ret == 0 ? size : null;
	}

	private native int getImageSize(int[] size);

	private native int storeImageStreamNative(int width, int height, int colorSpace, int object, int generation);

	private native int setAppearanceStreamNative(int object, int generation);

	private native int setStampNameNative(String name);
}
