package com.fenlerel.pdf.layout;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFQuadrilateral;

/**
 * Class <code>PdfLayoutRoot</code> represents the parent of the page foreground, content and annotations.
 */
public class PdfLayoutRoot extends PdfLayoutBlock
{
    public native void transform(PdfLayoutElement element, PDFMatrix ctm);

    public native PDFMatrix calcCTM(PdfLayoutElement element);

    public native void remove(PdfLayoutBlock block);

    public native void removeClip(PdfLayoutElement element);

    /**
     * Returns element in point.
     *
     * @param pointX - x coordinate.
     * @param pointY - y coordinate.
     * @param maxSqDist - Maximum accepted square distance in page space.
     * Returns null if no elements are located at this distance from point.
     */
    public native PdfLayoutElement getElementByPoint(float pointX, float pointY, float maxSqDist);

    /**
     * Returns an error code rather than throwing; getCaretPosition below turns a failure into a
     * PDFError.
     */
    public native int tryGetCaretPosition(PdfTextBlock tb, int position, boolean trailing, PDFPoint top, PDFPoint bottom);

    /** @throws PDFError if fails. */
    public void getCaretPosition(PdfTextBlock tb, int position, boolean trailing, PDFPoint top, PDFPoint bottom) throws PDFError
    {
        PDFError.throwError(tryGetCaretPosition(tb, position, trailing, top, bottom));
    }

    /**
     * Returns quads around a TextBlock.
     *
     * @param startPos - position at the beginning of the selection.
     * @param endPos - position at the end of the selection. Can be less than startPos.
     *
     * @return null if the TextBlock is not the owner of this layout.
     */
    public native PDFQuadrilateral[] textBoxes(PdfTextBlock textBox, int startPos, int endPos) throws PDFError;

    public native int nextChildIndexInZOrder(int i);

    public native int prevChildIndexInZOrder(int i);

    /**
     * Splits the identifier into object and generation numbers for the native overload;
     * PdfPageLayout overrides this to insert an image stream instead.
     */
    public PdfImageLayout insertImage(PDFMatrix location, PDFObjectIdentifier ref) throws PDFError
    {
        return insertImage(location, ref.getObject(), ref.getGeneration());
    }

    /**
     * The result type is Object, so callers must check its runtime type before using it.
     */
    public native Object contentOffset(PdfTextBlock textBox, boolean trailer, float x, float y);

    public native PdfImageLayout insertImage(PDFMatrix location, int obj, int gen) throws PDFError;
}
