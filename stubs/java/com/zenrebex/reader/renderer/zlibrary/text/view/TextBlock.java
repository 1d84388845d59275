/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** The part of one paragraph that a page shows: its text and where it starts and ends. */
public class TextBlock {
    public final String text;
    public final TextPosition start;
    public final TextPosition end;

    public TextBlock(String text, TextPosition start, TextPosition end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public String getText() {
        return text;
    }
}
