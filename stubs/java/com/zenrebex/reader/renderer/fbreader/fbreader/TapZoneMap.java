/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.fbreader;

/**
 * Splits the page in three bands across the turning direction: a tap in the first band turns
 * back, in the last forward, in the middle shows the menu. "up" uses rows, any other name columns.
 */
public class TapZoneMap {
    public enum Tap {
        singleTap, singleNotDoubleTap, doubleTap
    }

    public final String name;

    private TapZoneMap(String name) {
        this.name = name;
    }

    public static TapZoneMap forName(String name) {
        return new TapZoneMap(name);
    }

    public String getActionByCoordinates(int x, int y, int width, int height, Tap tap) {
        if (tap == Tap.doubleTap || width <= 0 || height <= 0) {
            return null;
        }
        final int band = "up".equals(name) ? y * 3 / height : x * 3 / width;
        return band <= 0 ? "previousPage" : band >= 2 ? "nextPage" : "menu";
    }
}
