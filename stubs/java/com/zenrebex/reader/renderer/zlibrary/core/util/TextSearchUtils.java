/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.util;

/** Finds a pattern in a run of characters. */
public final class TextSearchUtils {
    public static final class Match {
        public final int start;
        public final int length;

        Match(int start, int length) {
            this.start = start;
            this.length = length;
        }
    }

    private TextSearchUtils() {
    }

    /** start is relative to offset; null when the pattern is not found. */
    public static Match find(char[] text, int offset, int length, SearchPattern pattern) {
        return findNext(text, offset, length, pattern, 0);
    }

    public static Match findNext(char[] text, int offset, int length, SearchPattern pattern, int from) {
        final int patternLength = pattern.getLength();
        if (patternLength == 0) {
            return null;
        }
        String part = new String(text, offset, length);
        if (pattern.IgnoreCase) {
            part = part.toLowerCase();
        }
        final int index = part.indexOf(pattern.Text, from);
        return index < 0 ? null : new Match(index, patternLength);
    }
}
