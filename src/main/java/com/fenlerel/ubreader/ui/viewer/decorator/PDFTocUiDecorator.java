/*
 * Table of contents panel for the PDF viewer, which reads its entries from the Adobe document and
 * jumps by page.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;

import com.fenlerel.adobepdfview.AdobePdfDocument;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.TOCItem;

public class PDFTocUiDecorator extends TocUiDecorator {
    private final AdobePdfDocument document;

    public PDFTocUiDecorator(Activity activity, AdobePdfDocument document) {
        super(activity);

        this.document = document;
    }

    @Override
    protected void navigateToLocation(Location startCfi) {
        // The location is read as a number and cast to an int page index, so 12.7 becomes page 12.
        document.goToPage((int) startCfi.asDouble());
    }

    @Override
    protected TOCItem[] getTOC() {
        return document.getTOC();
    }

}
