/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** The position a view shows, read from its cursor; open while the cursor is not set. */
public class ViewPosition extends TextPosition {
    private final TextWordCursor cursor;

    public ViewPosition(TextWordCursor cursor) {
        this.cursor = cursor;
    }

    public boolean isOpen() {
        return cursor.isNull();
    }

    @Override
    public int getParagraphIndex() {
        return cursor.getParagraphIndex();
    }

    @Override
    public int getElementIndex() {
        return cursor.getElementIndex();
    }

    @Override
    public int getCharIndex() {
        return cursor.getCharIndex();
    }

    public int getWord() {
        return getElementIndex();
    }

    public int getChar() {
        return getCharIndex();
    }
}
