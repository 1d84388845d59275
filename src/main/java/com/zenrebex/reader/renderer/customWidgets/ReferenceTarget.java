/*
 * Pairs a piece of text with its start and end positions; all three are set only in the
 * constructor and have getters but no setters.
 */
package com.zenrebex.reader.renderer.customWidgets;

import com.zenrebex.reader.renderer.zlibrary.text.view.TextPosition;

public class ReferenceTarget {

    private TextPosition start;
    private TextPosition end;
    private String text;

    public ReferenceTarget(String text, TextPosition start, TextPosition end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public TextPosition getEnd() {
        return end;
    }

    public TextPosition getStart() {
        return start;
    }

    public String getText() {
        return text;
    }
}
