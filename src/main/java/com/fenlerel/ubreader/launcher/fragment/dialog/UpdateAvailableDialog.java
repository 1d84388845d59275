/*
 * Update prompt whose outcome goes to the host activity. Update calls the activity's
 * onUpdateConfirmed, while Not now cancels the dialog, which reaches onCancel and is passed on to
 * the activity as a cancel. The host activity therefore has to implement both UpdateChoiceListener
 * and DialogInterface.OnCancelListener.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.ubreader_west.R;

public class UpdateAvailableDialog extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // The cast is unchecked, so an activity that does not implement OnCancelListener throws; a
        // detached fragment skips the call.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((DialogInterface.OnCancelListener) activity).onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // The BUTTON_POSITIVE constant itself is what gets passed on as the choice.
            case DialogInterface.BUTTON_POSITIVE:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((UpdateChoiceListener) activity).onUpdateConfirmed(which);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancels rather than dismisses, so the onCancel path above also runs for this
                // button.
                dialog.cancel();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Keeps the fragment instance across configuration changes.
        setRetainInstance(true);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.update_available_title)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update, this)
                .setNegativeButton(R.string.not_now, this)
                .create();
    }

    public interface UpdateChoiceListener {
        void onUpdateConfirmed(int choice);
    }

}
