/*
 * Edits and styles a native text block through native calls that return status codes, which the
 * public wrappers pass to PDFError.throwError. Formatting builds a PDFRichTextStyle with only the
 * requested properties set and sends it with a start/end range to formatNative or
 * formatParagraphsNative. Reading the current format goes the other way: a style is filled
 * natively and then converted into a TextParams.
 */
package com.fenlerel.pdf.layout;

import androidx.annotation.NonNull;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFRichTextStyle;
import com.fenlerel.pdf.annotation.Annotation;

public class PdfTextBlock extends PdfLayoutBlock
{
    /**
     * Insert text to content stream.
     *
     * @param startPos - position in the block to insert text.
     * @param endPos - position in the block where inserted text will end. Text in range (startPos..endPos)
     * will be removed.
     * @param text - inserted text.
     */
    private native int replaceNative(int startPos, int endPos, String text);
    public native String extract(int startPos, int endPos) throws PDFError;
    public native int getContentLength();

    private native int setWordWrapEnabledNative(boolean wrap);
    public void setWordWrapEnabled(boolean wrap) throws PDFError
    {
        PDFError.throwError(setWordWrapEnabledNative(wrap));
    }

    public void replace(int startPos, int endPos, String text) throws PDFError
    {
        PDFError.throwError(replaceNative(startPos, endPos, text));
    }

    private native int layoutNative(float editWidth);

    /** @throws PDFError if the operation fails */
    public void layout(float editWidth) throws PDFError
    {
        PDFError.throwError(layoutNative(editWidth));
    }

    private native int getCurrentFormat(int startPos, int endPos, PDFRichTextStyle style);

    /**
     * Converts a style filled by getCurrentFormat into TextParams. A negative font size or a
     * missing text color aborts with PDFError(-999), while a negative weight or an unavailable
     * italic flag is left null.
     */
    @NonNull
    private TextParams createTextParams(@NonNull PDFRichTextStyle style, float transformScale, PDFMatrix ctm) throws PDFError
    {
        TextParams tp = new TextParams();

        tp.baseFont = style.getFontNameNative();
        if ((tp.fontWeight = style.getFontWeightNative()) < 0)
            tp.fontWeight = null;

        if ((tp.fontSize = style.getFontSizeNative()) < 0)
            throw new PDFError(-999);

        int[] color = new int[1];
        if (style.getTextColorNative(color))
            tp.fillColor = color[0];
        else
            throw new PDFError(-999);

        boolean[] italic = new boolean[1];
        if (style.getStyleNative(italic))
            tp.italic = italic[0];

        tp.justification = style.getJustification();

        // fontScale is the length the matrix gives a unit vertical vector, times transformScale.
        // For example, a matrix scaling by 2 maps (0,0)-(0,1) to length 2, and with transformScale
        // 1.5 that gives 3. Without a matrix, fontScale keeps its default of 0.
        if (ctm != null)
        {
            PDFPoint p = new PDFPoint(0, 0);
            PDFPoint p1 = new PDFPoint(0, 1);
            tp.fontScale = ctm.transformVector(p).distance(ctm.transformVector(p1)) * transformScale;
        }

        return tp;
    }

    public TextParams currentFormat(int start, int end, float transformScale, PDFMatrix ctm) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        // The status is checked first, so a failed native read never reaches createTextParams.
        PDFError.throwError(getCurrentFormat(start, end, style));
        return createTextParams(style, transformScale, ctm);
    }

    private native int formatNative(int start, int end, PDFRichTextStyle style);

    /**
     * Null arguments leave that property unset in the style, so only the supplied attributes
     * change over the range.
     */
    public void format(int start, int end, String baseFont, Boolean italic, Integer weight, Float width) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        if (baseFont != null)
            style.setFontFamily(baseFont);
        if (italic != null)
            style.setStyle(italic);
        if (weight != null)
            style.setFontWeight(weight);
        if (width != null)
            style.setFontStretch(width);

        PDFError.throwError(formatNative(start, end, style));
    }

    public void setFontSize(int start, int end, float size) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        style.setFontSize(size);

        PDFError.throwError(formatNative(start, end, style));
    }

    public void setFillColor(int start, int end, int color) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        style.setTextColor(color);

        PDFError.throwError(formatNative(start, end, style));
    }

    private native int formatParagraphsNative(int start, int end, PDFRichTextStyle style);

    public void setJustification(int start, int end, Annotation.Justification justification) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        style.setJustification(justification);
        // Word wrap is enabled before the paragraph formatting; if enabling it throws PDFError,
        // the justification is not applied.
        setWordWrapEnabled(true);
        PDFError.throwError(formatParagraphsNative(start, end, style));
    }
}
