/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

/** The renderer's cache of objects it made once; the plain layout keeps none. */
public class Cache {
}
