package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;

/**
 * Base class for markup annotations
 */
public class MarkupAnnotation extends Annotation
{
	/**
	 * Sets the title of the annotation
	 *
	 * @param title the annotation title
	 */
	public void setTitle(String title) throws PDFError
	{
		int ret = setTitleNative(title);
		PDFError.throwError(ret);
	}

	/**
	 * Gets the title of the annotation
	 *
	 * @return the annotation title
	 */
	public native String getTitle();

	public void setCustomField(String fieldName, String content) throws PDFError
	{
		int ret = setCustomFieldNative(fieldName, content);
		// Only a nonzero result is treated as an error.
		if (ret != 0)
			PDFError.throwError(ret);
	}

	public native boolean findCustomField(String fieldName);

	public native String getCustomField(String fieldName);

	protected native int setCustomFieldNative(String fieldName, String content);

	/**
	 * Returns the raw native code. setTitle is the variant that throws.
	 */
	public native int setTitleNative(String title);

}
