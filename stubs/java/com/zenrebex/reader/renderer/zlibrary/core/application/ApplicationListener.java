/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

/** Receives what the renderer reports while it works. */
public interface ApplicationListener {
    void onException(Exception exception);

    void onInfo(String message);

    void onWarning(String message);

    void onEvent(String id, String data);

    BaseApplication.Resource openResource(String resourcePath);

    int getStatus();

    void close();

    void refresh();
}
