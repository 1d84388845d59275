package com.fenlerel.ubreader.launcher.view;

/**
 * A view that lays itself out again when what it shows has changed.
 */
public interface Refreshable {
    void refresh();
}
