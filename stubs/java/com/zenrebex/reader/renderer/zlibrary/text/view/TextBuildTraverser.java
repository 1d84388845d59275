/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** Collects the text between two positions, paragraphs on their own lines. */
public class TextBuildTraverser extends TextTraverser {
    private final StringBuilder buffer = new StringBuilder();

    public TextBuildTraverser(BaseTextView view) {
        super(view);
    }

    @Override
    protected void processWord(TextCharsElement element) {
        buffer.append(element.text);
    }

    @Override
    protected void processControlElement(TextControlElement element) {
    }

    @Override
    protected void processSpace() {
        buffer.append(' ');
    }

    @Override
    protected void processNbSpace() {
        buffer.append('\u00A0');
    }

    @Override
    protected void processEndOfParagraph() {
        buffer.append('\n');
    }

    public String getText() {
        return buffer.toString();
    }
}
