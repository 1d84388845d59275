/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.model;

/** A found match: its paragraph, offset in the paragraph's text and length. */
public class TextHighlight {
    public final int paragraphIndex;
    public final int offset;
    public final int length;

    public TextHighlight(int paragraphIndex, int offset, int length) {
        this.paragraphIndex = paragraphIndex;
        this.offset = offset;
        this.length = length;
    }
}
