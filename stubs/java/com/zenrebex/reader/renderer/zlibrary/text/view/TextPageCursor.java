/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;

/** A cursor at the start of a paragraph of a model. */
public class TextPageCursor extends TextWordCursor {
    public final ZLTextModel model;

    public TextPageCursor(ZLTextModel model, int paragraphIndex) {
        this.model = model;
        moveToParagraph(paragraphIndex);
    }
}
