package com.fenlerel.pdf.layout;

/**
 * An image placed in a page layout.
 */
public class PdfImageLayout extends PdfLayoutElement
{
}
