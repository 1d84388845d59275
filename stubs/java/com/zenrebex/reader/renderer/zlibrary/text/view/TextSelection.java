/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** The selected words, from start to end (both included). */
public class TextSelection {
    public static class Point {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private TextPosition start;
    private TextPosition end;

    public boolean isEmpty() {
        return start == null;
    }

    public TextPosition getStart() {
        return start;
    }

    public TextPosition getEnd() {
        return end;
    }

    void set(TextPosition from, TextPosition to) {
        if (from.compareTo(to) <= 0) {
            start = from;
            end = to;
        } else {
            start = to;
            end = from;
        }
    }

    void clear() {
        start = null;
        end = null;
    }

    public TextElementArea getStartArea(TextViewState state) {
        return area(state, start);
    }

    public TextElementArea getEndArea(TextViewState state) {
        return area(state, end);
    }

    private static TextElementArea area(TextViewState state, TextPosition position) {
        if (position == null || state.page == null) {
            return null;
        }
        for (TextElementArea area : state.page.areas) {
            if (area.getParagraphIndex() == position.getParagraphIndex() && area.getElementIndex() == position.getElementIndex()) {
                return area;
            }
        }
        return null;
    }
}
