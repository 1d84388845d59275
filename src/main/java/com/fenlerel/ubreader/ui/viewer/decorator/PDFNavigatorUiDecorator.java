/*
 * Footer navigator for the PDF viewer. It sizes the seek bar from the Adobe document's page count
 * and current page. It labels the current chapter from the document's table of contents, and it
 * turns the page when the user lets go of the bar. Load and page change events from the PDF view
 * group call the base class's refreshNavigation. The TOC array is read again from the document
 * when the document is closed and on each label update.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.fenlerel.adobepdfview.AdobePdfDocument;
import com.fenlerel.adobepdfview.UBPDFViewGroup;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader_west.R;

import java.util.Arrays;

/**
 * Nav footer View for the PDF Viewer
 *
 */
public class PDFNavigatorUiDecorator extends
        NavigatorUiDecorator implements UBPDFViewGroup.ViewerListener {
    private AdobePdfDocument mDocument;
    /**
     * Must be sorted in the order TocItemComparator gives, because updateNavigatorState binary
     * searches it.
     */
    private TOCItem[] tocItems;

    public PDFNavigatorUiDecorator(Activity activity, AdobePdfDocument document,
                                   IBookInfo bookInfo) {
        super(activity);

        this.mDocument = document;
        this.book = bookInfo;

    }

    @Override
    protected void init() {

        // When the document is null at this point, the TOC is left unset.
        if (mDocument != null) {
            tocItems = mDocument.getTOC();
        }

        // The Go To button and the border are both hidden for PDFs.
        getGoToButton().setVisibility(View.GONE);
        findViewById(R.id.border).setVisibility(View.GONE);
    }

    @Override
    protected void prepareSeekBar() {
        pageCount = mDocument.getPageCount();
        currentPage = mDocument.getCurrentPageIndex();
    }

    @Override
    protected void updateNavigatorState() {
        if (chapter == null)
            return;

        tocItems = mDocument.getTOC();
        if (tocItems == null || tocItems.length == 0 || seekBar == null) {
            chapter.setText("");
            return;
        }

        int current = seekBar.getProgress();
        // The seek bar position is wrapped in a probe item with an empty title, so the comparator
        // can place it among the chapters.
        int index = Arrays.binarySearch(tocItems, new TOCItem("", current), new TocItemComparator(this));
        // A miss maps to the item just before the insertion point, or to the first item when the
        // position lies before every chapter.
        if (index < 0) {
            // Example: with three chapters and a position between the second and third,
            // binarySearch returns -3, which gives index 1, the second chapter. A position before
            // the first chapter returns -1, which gives -1 and then 0.
            index = Math.max(-index - 2, 0);
        }
        TOCItem item = tocItems[Math.min(index, tocItems.length - 1)];
        chapter.setText(item.getTitle());
    }

    public void onDocumentDetached() {
    }

    @Override
    public void onDocumentLoaded(PageDocument doc) {
        refreshNavigation();
    }

    @Override
    public void onDocumentClosed() {
        tocItems = mDocument.getTOC();
    }

    public void onDocumentReleased() {
    }

    public void onDocumentReady() {
    }

    @Override
    public void onPageChanged() {
        refreshNavigation();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The document moves only when the bar is released, so dragging does not turn a page at
        // each step. The progress is used as the page index, in the same terms prepareSeekBar used
        // to set it.
        mDocument.goToPage(seekBar.getProgress());
    }
}
