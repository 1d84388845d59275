/*
 * Same text view, except that isScrollable always returns false whatever the orientation or column
 * option.
 */
package com.zenrebex.reader.renderer.customWidgets;

public class FixedPageTextView extends EpubTextView {
    public FixedPageTextView(ReaderApplication app) {
        super(app);
    }

    @Override
    public boolean isScrollable() {
        return false;
    }
}
