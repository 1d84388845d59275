/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.application;

/** Holds the type of an action's runner, which the window creates for an action key. */
public interface ZLApplication {
    interface Executor {
        boolean isEnabled();

        void run(Object... params);
    }
}
