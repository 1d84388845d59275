/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

/** Told when the shown page changes; byUser when a touch turned it. */
public interface ViewListener {
    void onPositionChanged(boolean byUser);
}
