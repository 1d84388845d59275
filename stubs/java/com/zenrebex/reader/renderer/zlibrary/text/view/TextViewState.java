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

    /** The text of the shown page, one block per paragraph part, in reading order. */
    public java.util.List<TextBlock> getTextBlocks() {
        final java.util.List<TextBlock> blocks = new java.util.ArrayList<>();
        if (page == null) {
            return blocks;
        }
        StringBuilder text = null;
        TextElementArea first = null;
        TextElementArea last = null;
        for (TextElementArea area : page.areas) {
            if (first != null && area.getParagraphIndex() != first.getParagraphIndex()) {
                blocks.add(new TextBlock(text.toString(), first, last));
                first = null;
            }
            if (first == null) {
                first = area;
                text = new StringBuilder(area.text);
            } else {
                text.append(' ').append(area.text);
            }
            last = area;
        }
        if (first != null) {
            blocks.add(new TextBlock(text.toString(), first, last));
        }
        return blocks;
    }

    public void update() {
        if (page != null) {
            start.setPosition(page.start);
            end.setPosition(page.end);
        }
    }
}
