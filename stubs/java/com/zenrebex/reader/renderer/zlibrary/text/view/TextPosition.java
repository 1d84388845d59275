/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A place in the text: paragraph, word (element) in it, character in the word. */
public abstract class TextPosition implements Comparable<TextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    /** The plain layout starts each page at a word, never after a paragraph's last one. */
    public boolean isEndOfParagraph() {
        return false;
    }

    public boolean samePositionAs(TextPosition position) {
        return compareTo(position) == 0;
    }

    @Override
    public int compareTo(TextPosition position) {
        int diff = getParagraphIndex() - position.getParagraphIndex();
        if (diff == 0) {
            diff = getElementIndex() - position.getElementIndex();
        }
        if (diff == 0) {
            diff = getCharIndex() - position.getCharIndex();
        }
        return Integer.signum(diff);
    }
}
