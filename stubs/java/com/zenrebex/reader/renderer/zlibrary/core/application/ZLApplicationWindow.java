/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget;

/** The screen that shows the renderer's view: it gives the widget and runs the actions it knows. */
public interface ZLApplicationWindow {
    ZLViewWidget getViewWidget();

    ZLApplication.Executor createExecutor(String key);

    void setWindowTitle(String title);

    void showErrorMessage(String resourceKey);

    void showErrorMessage(String resourceKey, String parameter);

    void processException(Exception e);

    void refresh();

    void close();

    int getBatteryLevel();
}
