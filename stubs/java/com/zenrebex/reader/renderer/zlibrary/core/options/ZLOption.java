/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.options;

/** A setting of the renderer: one value, kept in memory. */
public class ZLOption<T> {
    private T value;

    public ZLOption(T defaultValue) {
        value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
