/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** Walks the words between two positions (both included), in text order. */
public abstract class TextTraverser {
    private final BaseTextView view;

    protected TextTraverser(BaseTextView view) {
        this.view = view;
    }

    protected abstract void processWord(TextCharsElement element);

    protected abstract void processControlElement(TextControlElement element);

    protected abstract void processSpace();

    protected abstract void processNbSpace();

    protected abstract void processEndOfParagraph();

    public void traverse(TextPosition from, TextPosition to) {
        if (from.compareTo(to) > 0) {
            final TextPosition swap = from;
            from = to;
            to = swap;
        }
        for (int p = from.getParagraphIndex(); p <= to.getParagraphIndex() && p < view.paragraphCount(); p++) {
            final String[] words = view.words(p);
            final int first = p == from.getParagraphIndex() ? from.getElementIndex() : 0;
            final int last = p == to.getParagraphIndex() ? Math.min(to.getElementIndex(), words.length - 1) : words.length - 1;
            for (int w = first; w <= last; w++) {
                if (w > first) {
                    processSpace();
                }
                processWord(new TextCharsElement(words[w]));
            }
            if (p < to.getParagraphIndex()) {
                processEndOfParagraph();
            }
        }
    }
}
