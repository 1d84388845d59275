package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;

/** The action a viewer performs on request (PDFViewerActivity.performViewerAction): its options menu opens. */
final class ViewerActions {
    private ViewerActions() {
    }

    static void perform(Activity viewer) {
        viewer.openOptionsMenu();
    }
}
