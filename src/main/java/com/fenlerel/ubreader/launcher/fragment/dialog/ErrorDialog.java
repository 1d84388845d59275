/*
 * Shows an error message with a single OK button. On first creation the message comes from the
 * arguments; after recreation it comes from the saved state. onSaveInstanceState copies the
 * message from the arguments into the saved bundle under the same key, which keeps the two paths
 * in step.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

class ErrorDialog extends DialogFragment {
    private static final String ARG_ERROR_MSG = "errorMsg";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        // A null savedInstanceState means a fresh creation, so the arguments are the source.
        if (savedInstanceState == null) {
            message = getArguments().getString(ARG_ERROR_MSG);
        } else {
            message = savedInstanceState.getString(ARG_ERROR_MSG);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.error_dialog_title).setMessage(message)
                .setNeutralButton(R.string.ok, null).setCancelable(true);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_ERROR_MSG,
                getArguments().getString(ARG_ERROR_MSG));
    }
}
