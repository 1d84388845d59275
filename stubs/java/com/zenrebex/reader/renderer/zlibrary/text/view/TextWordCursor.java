/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A movable position; null until it is set. */
public class TextWordCursor extends TextPosition {
    private int paragraph = -1;
    private int element;
    private int character;

    public boolean isNull() {
        return paragraph < 0;
    }

    public void moveToParagraph(int paragraphIndex) {
        paragraph = paragraphIndex;
        element = 0;
        character = 0;
    }

    public void setPosition(TextPosition position) {
        if (position == null) {
            paragraph = -1;
        } else {
            paragraph = position.getParagraphIndex();
            element = position.getElementIndex();
            character = position.getCharIndex();
        }
    }

    @Override
    public int getParagraphIndex() {
        return paragraph;
    }

    @Override
    public int getElementIndex() {
        return element;
    }

    @Override
    public int getCharIndex() {
        return character;
    }
}
