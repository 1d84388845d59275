/*
 * Builds the yes/no delete prompt. newInstance picks one message resource from the item kind and
 * count and stores it in the fragment arguments, and onCreateDialog reads it back, falling back to
 * the single-book message. Clicks go to a listener held in a plain field, which is not saved;
 * after the fragment is recreated it is null, so the buttons only close the dialog unless
 * setListener is called again.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

/**
 * Used for asking confirmation from the user before deleting or removing library items.
 */
public final class DeleteConfirmationDialog extends DialogFragment {

    private static final String ARGUMENT_MESSAGE_KEY = "KEY_ARGUMENT_MESSAGE";

    /**
     * Receives onConfirmed or onDeclined and may be null.
     */
    private DeleteConfirmationListener listener;

    private void onPositiveClicked(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    private void onNegativeClicked(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onDeclined();
        }
    }

    public static DialogFragment newInstance(boolean isRecentReads, int selectedItemsCount, boolean isCollection, DeleteConfirmationListener onClickListener) {
        Bundle arguments = new Bundle();
        int dialogMessage;
        // Recent reads use the remove wording: 3 items give the multiple-recently-read message,
        // and 1 item gives the single one.
        if (isRecentReads) {
            dialogMessage = selectedItemsCount > 1 ? R.string.msg_remove_multiple_recently_read
                    : R.string.msg_remove_recently_read;
        } else {
            // Starts from the multiple-items message and narrows it when the count is 1 or less:
            // one collection gives the collection message and one book gives the book message,
            // while 2 of either keep the multiple message.
            dialogMessage = R.string.msg_delete_multiple_items;
            if (isCollection) {
                if (selectedItemsCount <= 1) {
                    dialogMessage = R.string.msg_delete_collection;
                }
            } else if (selectedItemsCount <= 1) {
                dialogMessage = R.string.msg_delete_book;
            }
        }

        arguments.putInt(ARGUMENT_MESSAGE_KEY, dialogMessage);

        DeleteConfirmationDialog dialog = new DeleteConfirmationDialog();
        dialog.setListener(onClickListener);
        dialog.setArguments(arguments);

        return dialog;
    }

    public void setListener(DeleteConfirmationListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);

        // Missing arguments and a missing key both fall back to the single-book message.
        int dialogMessage = getArguments() != null ?
                getArguments().getInt(ARGUMENT_MESSAGE_KEY, R.string.msg_delete_book)
                : R.string.msg_delete_book;
        builder.setMessage(dialogMessage);
        // A back press or an outside touch calls neither listener method.
        builder.setPositiveButton(R.string.yes, (dialogInterface, which) -> {
            onPositiveClicked(dialogInterface, which);
        });

        builder.setNegativeButton(R.string.no, (dialogInterface, which) -> {
            onNegativeClicked(dialogInterface, which);
        });

        return builder.create();
    }

    public interface DeleteConfirmationListener {
        void onConfirmed();

        void onDeclined();
    }
}
