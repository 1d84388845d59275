/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/**
 * Where a shown page starts and ends; update() takes them from the page last laid out for it. The
 * cursor is where the state is anchored.
 */
public class TextViewState {
    public final TextWordCursor start = new TextWordCursor();
    public final TextWordCursor end = new TextWordCursor();
    public final TextWordCursor cursor = new TextWordCursor();
    TextPage page;

    public void update() {
        if (page != null) {
            start.setPosition(page.start);
            end.setPosition(page.end);
        }
    }
}
