/*
 * Gives every ApplicationListener callback an empty body, with openResource returning null and
 * getStatus returning -1, so a subclass overrides only the callbacks it handles.
 */
package com.zenrebex.reader.renderer.customWidgets;

import com.zenrebex.reader.renderer.zlibrary.core.application.ApplicationListener;
import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;

/**
 * Abstract though it declares no abstract method, so it can only be instantiated through a
 * subclass.
 */
public abstract class NoOpApplicationListener implements ApplicationListener {
    @Override
    public void onException(Exception exception) {
    }

    @Override
    public void onInfo(String message) {
    }

    @Override
    public void onWarning(String message) {
    }

    @Override
    public void onEvent(String id, String data) {
    }

    @Override
    public BaseApplication.Resource openResource(String resourcePath) {
        return null;
    }

    @Override
    public int getStatus() {
        return -1;
    }

    @Override
    public void close() {
    }

    @Override
    public void refresh() {
    }
}
