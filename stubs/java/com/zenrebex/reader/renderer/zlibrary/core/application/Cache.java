/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

/** Keeps objects the renderer made once (such as decoded images) by key. */
public class Cache {
    private final java.util.Map<String, Object> objects = new java.util.HashMap<>();

    public Object get(String key) {
        return objects.get(key);
    }

    public void put(String key, Object value) {
        objects.put(key, value);
    }
}
