package com.fenlerel.ubreader.ui.progress;

import android.content.DialogInterface;

/** A progress dialog cancelled by the user: the next screen is not started when the task ends. */
class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    private final ProgressTransitionActivity<?> activity;

    ProgressDialogCancelListener(ProgressTransitionActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.skipNext = true;
    }
}
