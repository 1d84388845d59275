package com.fenlerel.ubreader.launcher.view;

import android.view.View;

/**
 * The update PanelSliderHeader posts after a new selection: lays the header out again, which
 * places its children for that selection. Written from its caller.
 */
class UpdateTask implements Runnable {
    private final View view;

    UpdateTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
