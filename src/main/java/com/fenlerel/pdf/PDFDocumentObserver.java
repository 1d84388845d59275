package com.fenlerel.pdf;

import android.graphics.RectF;

/**
 * Every method has an empty default body, so an implementation overrides only the notifications it
 * needs. Adding a method here with a default body does not break existing implementers.
 */
public interface PDFDocumentObserver {

    /**
     * Called after the pages have been reloaded
     */
    public default void onPagesReloaded() {
    }

    /**
     * Called when UI modifications are disabled or enabled
     *
     * @param disabled true if UI modifications are disabled
     */
    public default void onUIModificationsDisabled(boolean disabled) {
    }

    /**
     * Called after pages have been removed from the document
     *
     * @param fromPage   the start page of the affected range
     * @param pageObject identifiers of the removed pages
     */
    public default void onPagesRemoved(int fromPage, PDFObjectIdentifier[] pageObject) {
    }

    /**
     * Called after pages have been inserted into the document
     *
     * @param fromPage the first page of the affected range
     * @param count    the number of pages in the range
     */
    public default void onPagesInserted(int fromPage, int count) {
    }

    /**
     * Called after a state is pushed
     */
    public default void onStatePushed() {
    }

    /**
     * Called after pages are restored
     *
     * @param fromPage      the first page of the affected range
     * @param count         the number of pages in the range
     * @param oldPageRegion the old page region
     * @param newPageRegion the new page region
     */
    public default void onPagesRestored(int fromPage, int count, RectF oldPageRegion, RectF newPageRegion) {
    }

}
