/*
 * Shows a dialog that either asks for the password to unlock a book or confirms locking it, and
 * passes the book to a listener once the user confirms. onCreateDialog builds the view and uses
 * the book's current lock state to pick the message and to decide whether the password field is
 * shown. onStart then replaces the OK handler, so a wrong password shows a toast and leaves the
 * dialog open. The lock state is read again on each OK click, and that decides whether the typed
 * text is compared.
 */
package com.fenlerel.ubreader.launcher.activity.password.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader_west.R;

import booklock.BookLockHelper;
import security.PasswordStore;

public class PasswordConfirmationDialog extends DialogFragment {

    public static final String BOOK_KEY =
            "book";

    /**
     * Called only when a book is present and any needed password check passes; it is null after
     * the no-argument constructor, which is safe only because book is then null too.
     */
    private final OnBookConfirmedListener listener;

    private Media365BookInfo book;

    /**
     * Used by the system when it recreates the fragment. The book and listener cannot be restored
     * here, so OK only closes the dialog.
     */
    public PasswordConfirmationDialog() {
        this(null, null);
    }

    public PasswordConfirmationDialog(Media365BookInfo mBook, OnBookConfirmedListener listener) {
        book = mBook;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.password_confirmation_new, null);
        // With no book the layout stays as inflated and no message is set.
        if (book != null) {
            int stringId;
            if (BookLockHelper.isBookLocked(requireContext(), book)) {
                stringId = R.string.msg_info_unlock_book;
            } else {
                // An unlocked book is being locked, so no password is asked for; the OK handler
                // skips the comparison in this case as well.
                v.findViewById(R.id.password).setVisibility(View.GONE);
                stringId = R.string.msg_info_lock_book;
            }
            // The chosen string is used as a format with the book title as its only argument.
            String messageInfo = String.format(getActivity().getString(stringId), book.getTitle());
            TextView user = (TextView) v.findViewById(R.id.user);
            user.setText(messageInfo);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive listener is left empty because onStart installs the real one; the default
        // AlertDialog button handling would otherwise dismiss the dialog even on a wrong password.
        builder.setTitle(R.string.lbl_lock_book)
                .setView(v)
                // Add action buttons
                .setPositiveButton(R.string.ok, (d, id) -> {
                })
                .setNegativeButton(R.string.cancel, (d, id) -> {
                    // dismiss the dialog
                });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replace the positive button handler so a wrong password keeps the dialog open
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book != null) {
                    // The field is read even when it was hidden, but its text is compared only for
                    // a locked book.
                    EditText editText = getDialog().findViewById(R.id.password);
                    String passwordExpected = editText.getText().toString();
                    if (BookLockHelper.isBookLocked(requireContext(), book)) {
                        // On a mismatch the method returns before dismiss(), so the user can
                        // retry.
                        if (!PasswordStore.getPassword().equals(passwordExpected)) {
                            Toast.makeText(getActivity(), R.string.error_invalid_password, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    listener.onBookConfirmed(book);
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the same book object that was passed to the constructor.
     */
    public interface OnBookConfirmedListener {
        void onBookConfirmed(Media365BookInfo book);
    }
}
