/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** Where one word of the page is drawn. */
public class TextElementArea extends TextFixedPosition {
    public final int xStart;
    public final int xEnd;
    public final int yStart;
    public final int yEnd;
    public final String text;

    public TextElementArea(int paragraphIndex, int elementIndex, String text, int xStart, int xEnd, int yStart, int yEnd) {
        super(paragraphIndex, elementIndex, 0);
        this.text = text;
        this.xStart = xStart;
        this.xEnd = xEnd;
        this.yStart = yStart;
        this.yEnd = yEnd;
    }

    /** Distance from a point to this area, 0 inside it. */
    public int distanceTo(int x, int y) {
        final int dx = x < xStart ? xStart - x : x > xEnd ? x - xEnd : 0;
        final int dy = y < yStart ? yStart - y : y > yEnd ? y - yEnd : 0;
        return Math.max(dx, dy);
    }
}
