/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

/** The footer under the page; the app draws its own info bar, so it has no area. */
public abstract class ViewFooter {
    public interface Area {
    }
}
