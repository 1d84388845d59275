package com.fenlerel.pdf.layout;

/**
 * The layout of a page's content built as a form, inserted as a new page by PDFDocument.insertPage.
 */
public class PdfFormContentLayout extends PdfLayoutBlock
{
}
