/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A word of the text. */
public class TextCharsElement {
    public final String text;
    /** The paragraph's characters, the word's start in them and its length. */
    public final char[] Data;
    public final int offset;
    public final int length;

    public TextCharsElement(String text) {
        this(text.toCharArray(), 0, text.length());
    }

    public TextCharsElement(char[] data, int offset, int length) {
        this.text = new String(data, offset, length);
        Data = data;
        this.offset = offset;
        this.length = length;
    }

    /** The word's start in its paragraph. */
    public int getCharOffset() {
        return offset;
    }
}
