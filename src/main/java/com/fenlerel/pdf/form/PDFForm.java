package com.fenlerel.pdf.form;

import com.fenlerel.pdf.PDFDocument;

/**
 * The interactive form of a document (PDFDocument.getForm).
 */
public class PDFForm
{
	private final PDFDocument mDocument;

	public PDFForm(PDFDocument document)
	{
		mDocument = document;
	}
}
