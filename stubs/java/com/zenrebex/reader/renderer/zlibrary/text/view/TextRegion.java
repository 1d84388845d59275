/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** A word (or link, image, video) under a point of the page. */
public class TextRegion {
    public interface Content {
    }

    public interface Filter {
        boolean accepts(TextRegion region);
    }

    public static final Filter ANY_FILTER = region -> true;
    public static final Filter HYPERLINK_FILTER = region -> region.content instanceof HyperlinkRegionContent;
    public static final Filter VIDEO_FILTER = region -> region.content instanceof VideoRegionContent;
    public static final Filter BOOK_FILTER = region -> false;

    private final Content content;
    public final TextElementArea area;

    public TextRegion(Content content, TextElementArea area) {
        this.content = content;
        this.area = area;
    }

    public Content getContent() {
        return content;
    }
}
