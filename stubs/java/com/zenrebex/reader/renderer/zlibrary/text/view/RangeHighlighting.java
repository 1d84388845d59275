/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;

/** A highlighting from one position to another of a view. */
public class RangeHighlighting extends TextHighlighting {
    protected final BaseTextView view;
    private final TextPosition start;
    private final TextPosition end;

    public RangeHighlighting(BaseTextView view, TextPosition start, TextPosition end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public TextPosition getStartPosition() {
        return start;
    }

    @Override
    public TextPosition getEndPosition() {
        return end;
    }

    @Override
    public RgbColor getForegroundColor() {
        return null;
    }

    @Override
    public RgbColor getBackgroundColor() {
        return null;
    }

    @Override
    public RgbColor getOutlineColor() {
        return null;
    }
}
