/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.util;

/** An opaque colour. */
public final class RgbColor {
    public final short r;
    public final short g;
    public final short b;

    public RgbColor(int red, int green, int blue) {
        r = (short) (red & 0xFF);
        g = (short) (green & 0xFF);
        b = (short) (blue & 0xFF);
    }

    public RgbColor(int argb) {
        this(argb >> 16, argb >> 8, argb);
    }

    public int intValue() {
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
