/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.util;

/** A text to find, kept lower-cased when case is ignored. */
public class SearchPattern {
    public final boolean IgnoreCase;
    public final String Text;

    public SearchPattern(String pattern, boolean ignoreCase) {
        IgnoreCase = ignoreCase;
        Text = ignoreCase ? pattern.toLowerCase() : pattern;
    }

    public int getLength() {
        return Text.length();
    }
}
