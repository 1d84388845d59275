/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A user's bookmark at a position of the text. */
public class Bookmark implements TextMarker {
    public final long id;
    private final TextPosition position;

    public Bookmark(long id, TextPosition position) {
        this.id = id;
        this.position = position;
    }

    @Override
    public TextPosition getPosition() {
        return position;
    }
}
