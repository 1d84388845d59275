/*
 * Tells the user that a file type is unsupported, with an OK button, and lets the hosting activity
 * know when the dialog goes away. onAttach keeps the activity as the listener only if it
 * implements DismissListener; otherwise dismissals are not reported. onDismiss calls the listener
 * before the base dismissal handling runs. The dialog closes on OK, on back, or on a tap outside
 * it.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.ubreader_west.R;

public class UnsupportedFileDialog extends DialogFragment {
    private DismissListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // A host activity that does not implement DismissListener leaves listener null, and
        // onDismiss then skips the callback.
        if (activity instanceof DismissListener) {
            listener = (DismissListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.unsupported_file_type)
                .setMessage(R.string.no_drm_support_dialog_message)
                .setPositiveButton(R.string.ok, null).setCancelable(true);
        final Dialog dialog = builder.create();
        // This enables closing the dialog by tapping outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            // The listener runs before super.onDismiss, so the dialog fragment has not yet been
            // removed when it is notified.
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
