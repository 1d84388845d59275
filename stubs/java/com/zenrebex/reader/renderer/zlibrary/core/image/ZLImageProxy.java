/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.image;

/** An image that is read later: once synchronized, it gives the real one. */
public abstract class ZLImageProxy implements ZLImage {
    public abstract boolean isSynchronized();

    public abstract void synchronize();

    public abstract ZLImage getRealImage();
}
