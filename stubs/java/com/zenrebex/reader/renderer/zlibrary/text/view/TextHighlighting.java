/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;

/** A marked stretch of text, drawn in its colours. */
public abstract class TextHighlighting {
    public abstract TextPosition getStartPosition();

    public abstract TextPosition getEndPosition();

    public abstract RgbColor getForegroundColor();

    public abstract RgbColor getBackgroundColor();

    public abstract RgbColor getOutlineColor();

    /** True when the word at the position lies in the stretch (both ends included). */
    public boolean covers(TextPosition position) {
        return getStartPosition().compareTo(position) <= 0 && getEndPosition().compareTo(position) >= 0;
    }
}
