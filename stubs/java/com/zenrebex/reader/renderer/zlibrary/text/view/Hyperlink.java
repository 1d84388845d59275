/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

public class Hyperlink {
    public final byte type;
    public final String id;

    public Hyperlink(byte type, String id) {
        this.type = type;
        this.id = id;
    }
}
