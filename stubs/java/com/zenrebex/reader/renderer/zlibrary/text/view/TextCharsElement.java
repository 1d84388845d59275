/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A word of the text. */
public class TextCharsElement {
    public final String text;

    public TextCharsElement(String text) {
        this.text = text;
    }
}
