/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.util;

/** An opaque colour. */
public final class RgbColor {
    public final short Red;
    public final short Green;
    public final short Blue;

    public RgbColor(int argb) {
        Red = (short) ((argb >> 16) & 0xFF);
        Green = (short) ((argb >> 8) & 0xFF);
        Blue = (short) (argb & 0xFF);
    }

    public int intValue() {
        return 0xFF000000 | (Red << 16) | (Green << 8) | Blue;
    }
}
