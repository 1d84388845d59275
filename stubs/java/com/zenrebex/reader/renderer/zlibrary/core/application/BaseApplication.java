/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLView;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget;

/**
 * The renderer's application: one view, the window showing it, and the actions that taps start.
 * Actions are run by the window's executors; without one, "nextPage" and "previousPage" turn the
 * page and any other action does nothing.
 */
public abstract class BaseApplication {
    private static BaseApplication instance;

    /** A file inside the book that the listener opens; nothing in the app opens one. */
    public interface Resource {
    }

    public final SystemInfo systemInfo;
    private ZLView view;
    private ZLApplicationWindow window;

    protected BaseApplication(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        instance = this;
    }

    /** The application created last, which the widget shows. */
    public static BaseApplication Instance() {
        return instance;
    }

    public abstract Cache getCache();

    protected void setView(ZLView view) {
        this.view = view;
    }

    public ZLView getCurrentView() {
        return view;
    }

    public void setWindow(ZLApplicationWindow window) {
        this.window = window;
    }

    public void initWindow() {
        onViewChanged();
    }

    public ZLViewWidget getViewWidget() {
        return window != null ? window.getViewWidget() : null;
    }

    public void onViewChanged() {
        final ZLViewWidget widget = getViewWidget();
        if (widget != null) {
            widget.reset();
            widget.repaint();
        }
    }

    private ZLApplication.Executor executor(String actionId) {
        return window != null && actionId != null ? window.createExecutor(actionId) : null;
    }

    public boolean isActionEnabled(String actionId) {
        final ZLApplication.Executor executor = executor(actionId);
        return executor != null && executor.isEnabled();
    }

    public void runAction(String actionId, Object... params) {
        final ZLApplication.Executor executor = executor(actionId);
        if (executor != null) {
            if (executor.isEnabled()) {
                executor.run(params);
            }
        } else if ("nextPage".equals(actionId) || "previousPage".equals(actionId)) {
            final ZLViewEnums.PageIndex index = "nextPage".equals(actionId) ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            final ZLViewWidget widget = getViewWidget();
            if (widget != null) {
                widget.scrollPage(index, ZLViewEnums.Direction.rightToLeft, 7);
            } else if (view != null) {
                view.onScrollingFinished(index);
            }
        }
    }
}
