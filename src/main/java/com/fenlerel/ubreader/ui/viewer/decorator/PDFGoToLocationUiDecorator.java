/*
 * Adapts GoToLocationDecorator to a PdfDocument by passing its current page, page count and page
 * jumps through to that document.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;

import com.fenlerel.adobepdfview.PdfDocument;

public class PDFGoToLocationUiDecorator extends GoToLocationDecorator {

	/**
	 * Every page query reads the document's state live rather than caching it.
	 */
	private final PdfDocument pdfView;

	public PDFGoToLocationUiDecorator( final Activity context, final PdfDocument pdfView) {
		super(context);
		this.pdfView = pdfView;
	}

	@Override
	protected int getCurrentPageIndex() {
		return pdfView.getCurrentPageIndex();
	}

	@Override
	protected int getPageCount() {
		return pdfView.getPageCount();
	}

	@Override
	protected void goToPage( final int pageIndex) {
		pdfView.goToPage(pageIndex);
	}
}
