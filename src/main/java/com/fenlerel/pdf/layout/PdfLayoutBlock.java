/*
 * A layout element that adds only a native query for transparency.
 */
package com.fenlerel.pdf.layout;

public class PdfLayoutBlock extends PdfLayoutElement
{
    public native boolean isTransparent();
}
