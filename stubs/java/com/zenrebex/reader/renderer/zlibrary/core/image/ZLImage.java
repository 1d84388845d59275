/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.image;

/** An image of a book, such as its cover. */
public interface ZLImage {
}
