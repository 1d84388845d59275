package com.fenlerel.ubreader.launcher.view;

/**
 * Told when the panels' content changed, so that the slider brings its header up to date. Written
 * from its implementation, PanelSlider.
 */
public interface PanelUpdateListener {
    void onPanelUpdated();
}
