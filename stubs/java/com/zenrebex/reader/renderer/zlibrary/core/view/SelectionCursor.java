/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

public abstract class SelectionCursor {
    public enum Which {
        Left, Right
    }
}
