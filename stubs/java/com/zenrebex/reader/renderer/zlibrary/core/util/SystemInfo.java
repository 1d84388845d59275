/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.util;

/** What the renderer is told of the system it runs on; the callers only hand it on. */
public interface SystemInfo {
}
