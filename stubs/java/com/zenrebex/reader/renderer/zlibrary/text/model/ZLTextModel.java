/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.model;

import java.util.Collections;
import java.util.List;

/**
 * The book's text as paragraphs of plain text. Each paragraph is one text entry (type 1) for the
 * entry iterator that search walks.
 */
public class ZLTextModel {
    public static final int TEXT = 1;

    private final List<String> paragraphs;
    private List<TextHighlight> highlights = Collections.emptyList();

    public ZLTextModel(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public int getParagraphCount() {
        return paragraphs.size();
    }

    public String getParagraphText(int index) {
        return paragraphs.get(index);
    }

    public List<TextHighlight> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<TextHighlight> highlights) {
        this.highlights = highlights;
    }

    public EntryIterator createEntryIterator(int paragraphIndex) {
        return new EntryIterator(paragraphIndex);
    }

    /** Walks the entries of one paragraph; reset moves it to another. */
    public class EntryIterator {
        private int paragraph;
        private boolean done;
        private char[] data = new char[0];

        EntryIterator(int paragraphIndex) {
            reset(paragraphIndex);
        }

        public void reset(int paragraphIndex) {
            paragraph = paragraphIndex;
            done = false;
        }

        public boolean next() {
            if (done || paragraph < 0 || paragraph >= paragraphs.size()) {
                return false;
            }
            data = paragraphs.get(paragraph).toCharArray();
            done = true;
            return true;
        }

        public int getType() {
            return TEXT;
        }

        public char[] getTextData() {
            return data;
        }

        public int getTextOffset() {
            return 0;
        }

        public int getTextLength() {
            return data.length;
        }
    }
}
