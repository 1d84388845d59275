/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, and sends its two
 * buttons to an optional listener. The positive button calls onViewBook and the negative button
 * calls onCancel; if no listener has been set, a click only closes the dialog.
 */
package com.fenlerel.ubreader.upload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

public class DuplicateBookDialogFragment extends DialogFragment {
    /**
     * Held only in a plain field, so it must be set through setListener before a button is
     * pressed, or the click reaches no one.
     */
    private DuplicateBookListener listener;

    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onViewBook();
        }
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCancel();
        }

    }

    public void setListener(DuplicateBookListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.duplicate_book_message)
                .setTitle(R.string.duplicate_book_title)
                .setPositiveButton(R.string.button_view_book, (dialog, which) -> onPositiveClicked(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClicked(dialog, which))
                .setCancelable(false)
                .create();
    }

    public interface DuplicateBookListener {
        void onViewBook();

        void onCancel();
    }
}
