package com.fenlerel.pdf.layout;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.PDFPage;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFRichTextStyle;

public class PdfPageLayout extends PdfLayoutRoot
{
    /**
     * Instances are only obtained through getPageLayout, never constructed from Java.
     */
    private PdfPageLayout()
    {
    }

    /**
     * Get PdfPageLayout object.
     *
     * @param page a page to get the layout.
     * @param createForeground if true the core creates a non-transparent foreground.
     *
     * @return The page layout or null if page is not loaded.
     * @throws PDFError if layout is in bad state.
     */
    public static native PdfPageLayout getPageLayout(PDFPage page, boolean createForeground) throws PDFError;

    public native int trySetForegroundElement(PdfLayoutElement foreground);

    /** @throws PDFError if the setting foreground fails. */
    public void setForegroundElement(PdfLayoutElement foreground) throws PDFError
    {
        PDFError.throwError(trySetForegroundElement(foreground));
    }

    /** Create an Image layout and add it to the page. */
    public native PdfImageLayout insertImage(PDFPoint positionInPage, PDFObjectIdentifier ref, float resolution);

    public native PdfImageLayout insertImageStream(PDFMatrix location, int obj, int gen) throws PDFError;

    /**
     * On a page layout the identifier overload goes to insertImageStream, not to the root's
     * insertImage(matrix, obj, gen).
     */
    @Override
    public PdfImageLayout insertImage(PDFMatrix location, PDFObjectIdentifier ref) throws PDFError
    {
        return insertImageStream(location, ref.getObject(), ref.getGeneration());
    }

    public native int saveChangesNative();

    /** @throws PDFError if operation fails. */
    public void saveChanges() throws PDFError
    {
        PDFError.throwError(saveChangesNative());
    }

    /**
     * Private; callers use the overload below, which builds the style from separate values.
     */
    private native PdfTextBlock insertTextBlock(float positionInPageX, float positionInPageY, PDFRichTextStyle style) throws PDFError;

    public native int tryUpdatePageContents();

    /**
     * Update contents of the page.
     *
     * @throws PDFError if updating fails.
     */
    public void updatePageContents() throws PDFError
    {
        PDFError.throwError(tryUpdatePageContents());
    }

    public native int tryUpdateForegroundContents();

    /**
     * Update contents of the foreground.
     * @throws PDFError if updating fails or the layout has a transparent foreground.
     */
    public void updateForegroundContents() throws PDFError
    {
        PDFError.throwError(tryUpdateForegroundContents());
    }

    /**
     * Every style property except the font family is always set; a null fontName leaves the family
     * unset. Weight follows TextParams, e.g. 400 normal, 700 bold.
     */
    public PdfTextBlock insertTextBlock(float positionInPageX, float positionInPageY, String fontName, boolean italic, int weight, float stretch, float fontSize, int color) throws PDFError
    {
        PDFRichTextStyle style = new PDFRichTextStyle();
        if (fontName != null)
            style.setFontFamily(fontName);
        style.setStyle(italic);
        style.setFontWeight(weight);
        style.setFontStretch(stretch);
        style.setFontSize(fontSize);
        style.setTextColor(color);

        return insertTextBlock(positionInPageX, positionInPageY, style);
    }
}
