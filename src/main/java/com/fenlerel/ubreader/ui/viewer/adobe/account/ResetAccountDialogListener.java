package com.fenlerel.ubreader.ui.viewer.adobe.account;

import android.content.DialogInterface;

/** The reset question's buttons: "yes" removes this device's activation, "no" only closes the question. */
class ResetAccountDialogListener implements DialogInterface.OnClickListener {
    private final AdobeAccountActivity activity;

    ResetAccountDialogListener(AdobeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.deactivateDevice();
        }
        dialog.dismiss();
    }
}
