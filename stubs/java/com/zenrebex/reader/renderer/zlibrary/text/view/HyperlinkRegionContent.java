/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

public class HyperlinkRegionContent implements TextRegion.Content {
    public final Hyperlink hyperlink;

    public HyperlinkRegionContent(Hyperlink hyperlink) {
        this.hyperlink = hyperlink;
    }
}
