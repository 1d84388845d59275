/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

/** One entry of the table of contents with the entries under it; the root has no text. */
public class TOCTree {
    public static class Reference {
        public final int paragraphIndex;

        public Reference(int paragraphIndex) {
            this.paragraphIndex = paragraphIndex;
        }
    }

    public final String text;
    public final int level;
    public final Reference reference;
    public final List<TOCTree> subtrees = new ArrayList<>();

    public TOCTree(String text, int level, int paragraphIndex) {
        this.text = text;
        this.level = level;
        this.reference = new Reference(paragraphIndex);
    }

    public TOCTree addChild(String text, int paragraphIndex) {
        final TOCTree child = new TOCTree(text, level + 1, paragraphIndex);
        subtrees.add(child);
        return child;
    }
}
