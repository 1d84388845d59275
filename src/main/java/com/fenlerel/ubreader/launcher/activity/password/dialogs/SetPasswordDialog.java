package com.fenlerel.ubreader.launcher.activity.password.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

/**
 * Shown when a book is to be locked or opened while no book-lock password is set yet: OK hands over
 * to the password setup, Cancel leaves the book as it is.
 */
public class SetPasswordDialog extends DialogFragment {

    private final OnSetPasswordListener listener;

    public SetPasswordDialog() {
        this.listener = null;
    }

    public SetPasswordDialog(OnSetPasswordListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.lbl_set_password)
                .setMessage(R.string.msg_set_password_first)
                .setPositiveButton(R.string.ok, (d, id) -> {
                    if (listener != null) {
                        listener.onSetPassword();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface OnSetPasswordListener {
        void onSetPassword();
    }
}
