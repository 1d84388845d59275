package com.fenlerel.pdf;

/**
 * Every callback is a default no-op, so implementers override only the events they need. PDFPage
 * delivers each event to a copy of its observer set, so an observer may unregister itself during a
 * callback.
 */
public interface PDFPageObserver {
    /**
     * Called when the page content has changed.
     */
    default void onContentChanged(PDFPage page, boolean onlyLocalPdf, boolean refreshAll) {
    }

    /**
     * Called when the page has changed.
     */
    default void onMetricsChanged() {
    }

    /**
     * Called when an annotation has changed inside the page.
     * @param page the page which raised the event
     * @param id identifier for the annotation that has changed
     */
    default void onAnnotationChanged(PDFPage page, PDFObjectIdentifier id, PDFRect oldRect) {
    }

    /**
     * Called after an annotation has been added to the page.
     * @param page the page which raised the event
     * @param id identifier for the annotation that has changed
     */
    default void onAnnotationInserted(PDFPage page, PDFObjectIdentifier id) {
    }

    /**
     * Called after an annotation has been deleted from the page.
     * @param page the page which raised the event
     * @param id identifier for the annotation that has been deleted
     */
    default void onAnnotationDeleted(PDFPage page, PDFObjectIdentifier id) {
    }

    /**
     * Called when the page layout needs to be invalidated.
     * @param page the page which raised the event
     */
    default void onLayoutInvalidated(PDFPage page) {
    }
    /**
     * Called when the optional content of the page changes.
     */
    default void onOptionalContentChanged() {}
}
