/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.List;

/** A cursor at the start of a paragraph of a model. */
public class TextPageCursor extends TextWordCursor {
    public final ZLTextModel model;

    private final List<TextCharsElement> words = new ArrayList<>();

    public TextPageCursor(ZLTextModel model, int paragraphIndex) {
        this.model = model;
        moveToParagraph(paragraphIndex);
        final char[] data = model.getParagraphText(paragraphIndex).toCharArray();
        int i = 0;
        while (i < data.length) {
            while (i < data.length && Character.isWhitespace(data[i])) i++;
            final int start = i;
            while (i < data.length && !Character.isWhitespace(data[i])) i++;
            if (i > start) words.add(new TextCharsElement(data, start, i - start));
        }
    }

    /** The paragraph the cursor is in. */
    public int getChapterIndex() {
        return getParagraphIndex();
    }

    /** The number of words of the paragraph. */
    public int getCount() {
        return words.size();
    }

    public TextCharsElement getElement(int index) {
        return words.get(index);
    }
}
