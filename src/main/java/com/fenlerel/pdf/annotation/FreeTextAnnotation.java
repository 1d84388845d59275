package com.fenlerel.pdf.annotation;

import android.graphics.Color;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFPage;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFQuadrilateral;
import com.fenlerel.pdf.PDFRichTextStyle;
import com.fenlerel.pdf.PDFSize;
import com.fenlerel.pdf.PDFTextFormatting;

import java.util.ArrayList;

/**
 * A free text annotation
 */
public class FreeTextAnnotation extends MarkupAnnotation implements TextEditable
{
	/**
	 * Replaces the text between startincl and endExcl natively. keepDA is passed through, and a
	 * failure code is raised as PDFError.
	 */
	public void replaceText(String text, int startincl, int endExcl, PDFPage page, boolean keepDA) throws PDFError
	{
		int ret = replaceNative(text, startincl, endExcl, page, keepDA);
		PDFError.throwError(ret);
	}
	private native int replaceNative(String text, int startincl, int endExcl, PDFPage page, boolean keepDA);

	/**
	 * Extracts the text in the given range
	 *
	 * @param start position of the first letter
	 * @param limit end of the range
	 * @return the text
	 */
	public native String extractText(int start, int limit);

	/**
	 * Gets the cursor points for the position between two characters.
	 *
	 * @param index     between text[index - 1] and text[index]
	 * @param left      position of the left point
	 * @param right     position of the right point
	 * @return PDFError code
	 */
	public native int getCursorPoints(int index, boolean after, PDFPoint left, PDFPoint right);

	/**
	 * Finds the index of the position between two characters closest
	 * to the point (x, y)
	 *
	 * @param x     the x coordinate
	 * @param y     the y coordinate
	 * @param after if true, right index is returned, else left index
	 * @param line  a way to position the cursor on a certain line
	 * @param snap	receives snapping information
	 * @return the index between two characters
	 */
	public native int getTextOffset(float x, float y, boolean after, int line, boolean[] snap);
	/**
	 * Gets the length of the content of the annotation's text contents
	 *
	 * @return the length
	 */
	public native int contentLength();

	/**
	 * Gets the index of the next word border in the text
	 *
	 * @param index position from which to search
	 * @param dir search direction
	 * @return the position of the word border
	 */
	public native int getNextWordBorder(int index, boolean dir);

	public native int getLineStart(int index);
	public native int getLineEnd(int index);
	public native int getLineIndex(int index, boolean dir);

	public native int getQuadrilaterals(int index, int index1, ArrayList<PDFQuadrilateral> quads);
	public native boolean getWordNative(int index, int[] range);

	public native boolean getFormatting(int index, int index1, PDFTextFormatting out);
	private native int getFormat(PDFRichTextStyle style);

	/**
	 * Sets the color of the text
	 *
	 * @param r
	 * @param g
	 * @param b
	 * @throws PDFError
	 */
	@Override
	public void setColor(int r, int g, int b) throws PDFError
	{
		// Color.rgb sets alpha to 0xFF, so (255, 0, 0) is stored as 0xFFFF0000.
		setFontColor(Color.rgb(r, g, b));
	}

	/**
	 * Returns the color of the text or 0 on error
	 */
	@Override
	public int getColorRGB()
	{
		// Any PDFError ends in 0. A returned 0 cannot be told apart from a real color value of 0.
		try
		{
			PDFRichTextStyle style = new PDFRichTextStyle();
			PDFError.throwError(getFormat(style));
			int[] data = new int[1];
			// If the current format reports no text color, the default style's color is read
			// instead.
			if (!style.getTextColorNative(data))
			{
				PDFError.throwError(getDefStyle(style));
				// This second result is not checked. data[0] keeps its initial 0 unless the native
				// call writes to it.
				style.getTextColorNative(data);
			}
			return data[0];
		}
		catch (PDFError pdfError)
		{
			// fall through and report no color
		}
		return 0;
	}

	/**
	 * Sets the size of the font used to draw the text.
	 *
	 * @param size font size
	 * @throws PDFError
	 */
	public void setFontSize(float size) throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		style.setFontSize(size);
		PDFError.throwError(format(style));
	}

	/**
	 * Sets the justification of the text
	 *
	 * @param justification the justification to use
	 * @throws PDFError
	 */
	public void setJustification(Annotation.Justification justification) throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		style.setJustification(justification);
		// Justification updates the default style, unlike font size and color, which go through
		// format.
		PDFError.throwError(updateDefaultStyle(style));
	}

	/**
	 * Sets the color of the text
	 *
	 * @param colour the font color
	 * @throws PDFError
	 */
	public void setFontColor(int colour) throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		style.setTextColor(colour);
		PDFError.throwError(format(style));
	}

	/**
	 * Gets the size of the font used to draw the text.
	 *
	 * @return font size
	 */
	public float getFontSize() throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		PDFError.throwError(getFormat(style));
		float ret = style.getFontSizeNative();
		// A negative size means the current format has none, so the default style's size is used.
		if (ret < 0)
		{
			PDFError.throwError(getDefStyle(style));
			return style.getFontSizeNative();
		}
		return ret;
	}

	/**
	 * Gets the typeface of the font used for the text
	 *
	 * @return the text's typeface
	 */
	public String getFontTypeface() throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		PDFError.throwError(getFormat(style));
		String fontName = style.getFontNameNative();
		if (fontName == null)
		{
			PDFError.throwError(getDefStyle(style));
			fontName = style.getFontNameNative();
		}
		// Helvetica is returned when neither the current format nor the default style names a
		// font.
		if (fontName == null)
			fontName = "Helvetica";

		return fontName;
	}

	/**
	 * Gets the style of the font used for the text
	 *
	 * @return the font style: 1 bold, 2 italic, 3 bold italic
	 */
	public int getFontStyle() throws PDFError
	{
		int styleFlags;

		PDFRichTextStyle style = new PDFRichTextStyle();
		PDFError.throwError(getFormat(style));
		boolean[] italic = new boolean[1];
		// Result bits are 1 for bold and 2 for italic. For example, weight 700 with italic gives
		// 3.
		if (!style.getStyleNative(italic) || style.getFontWeightNative() < 0)
		{
			PDFRichTextStyle defStyle = new PDFRichTextStyle();
			PDFError.throwError(getDefStyle(defStyle));
			// Any weight of 700 or more counts as bold.
			styleFlags = defStyle.getFontWeightNative() >= 700 ? 1 : 0;
			defStyle.getStyleNative(italic);
		}
		else
		{
			styleFlags = 0;
		}

		// A weight present in the current format overrides the fallback computed above.
		if (style.getFontWeightNative() >= 0)
			styleFlags = style.getFontWeightNative() < 700 ? 0 : 1;
		style.getStyleNative(italic);
		styleFlags |= italic[0] ? 2 : 0;
		return styleFlags;
	}

	/**
	 * Returns the text justification
	 *
	 * @return the justification
	 * @throws PDFError
	 */
	public Annotation.Justification getJustification() throws PDFError
	{
		PDFRichTextStyle style = new PDFRichTextStyle();
		// The error codes from getFormat and getDefStyle are not raised here. A missing value ends
		// up as ELeft.
		getFormat(style);
		Annotation.Justification justification = style.getJustification();
		if (justification == null)
		{
			getDefStyle(style);
			justification = style.getJustification();
		}
		return justification == null ? Annotation.Justification.ELeft : justification;
	}

	/**
	 * Sets the typeface and style of the font used to draw the text
	 *
	 * @param typeface the font typeface to use
	 * @param style    the font style: 1 bold, 2 italic, 3 bold italic
	 */
	public void setFont(String typeface, int style) throws PDFError
	{
		PDFRichTextStyle format = new PDFRichTextStyle();
		format.setFontFamily(typeface);
		// Style 2 or 3 makes the text italic. Style 1 or 3 sets weight 700, and any other value,
		// including 0, sets 400.
		format.setStyle(style == 3
			|| style == 2);
		format.setFontWeight(style == 1
			|| style == 3 ? 700 : 400);
		PDFError.throwError(format(format));
	}

	/**
	 * Sets the contents and resizes the annotation to fit them
	 *
	 * @param text the new contents
	 * @param page the page of the annotation
	 * @throws PDFError
	 */
	public void setContentsAndResize(String text, PDFPage page) throws PDFError
	{
		// Resizes in both directions.
		setContentsAndResize(text, page, true, true);
	}

	public void setContentsAndResize(String text, PDFPage page, boolean resizeX, boolean resizeY) throws PDFError
	{
		int ret = setContentsAndResizeNative(text, page, resizeX, resizeY);
		PDFError.throwError(ret);
	}

	public native int setContentsAndResizeNative(String text, PDFPage page, boolean resizeX, boolean resizeY);

	/**
	 * Move the annotation inside page
	 *
	 * @param page on which to move the annotation
	 */
	public void alignInPage(PDFPage page, boolean onlyFitInPage) throws PDFError
	{
		int ret = alignInPageNative(page, onlyFitInPage);
		PDFError.throwError(ret);
	}

	private native int alignInPageNative(PDFPage page, boolean fitInPage);

	private native int format(PDFRichTextStyle style);

	private native int getDefStyle(PDFRichTextStyle style);

	private native int updateDefaultStyle(PDFRichTextStyle style);

	private native int setDefaultStyleNative(PDFRichTextStyle style);

	/**
	 * Sets the default style to be used by the annotation as the default appearance
	 *
	 * @param style to use as default
	 * @throws PDFError
	 */
	public void setDefaultStyle(PDFRichTextStyle style) throws PDFError
	{
		int ret = setDefaultStyleNative(style);
		PDFError.throwError(ret);
	}

	private native int setJustificationNative(int justification);

	@Override
	public PDFSize getMinSize(int rotation) throws PDFError
	{
		float font = this.getFontSize();

		// For pages rotated 90 or 270 the sides swap. With font 12 the size is 12 x 6 when rotated
		// and 6 x 12 otherwise.
		if (rotation == 90 || rotation == 270)
		{
			minimumSize.width = font;
			minimumSize.height  = font / 2;
		}
		else
		{
			minimumSize.width = font / 2;
			minimumSize.height = font;
		}

		// The same minimumSize object is returned on every call, so the next call overwrites
		// earlier results.
		return minimumSize;
	}

	private native void getDiffsNative(float[] values);

}
