/*
 * A password dialog that reports to one listener set after construction. OK passes on the typed
 * text. Cancel calls cancel(), so it reaches the cancel listener by the same path as any other
 * cancel of the dialog.
 */
package com.fenlerel.ubreader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for a password: a description, a password field, OK and Cancel. OK hands the entry to the
 * listener; Cancel, or cancelling the dialog, tells the listener it was cancelled.
 */
public class PasswordDialog extends AlertDialog {

    public interface PasswordDialogListener {
        void onPasswordEntered(String password);

        void onPasswordCancelled();
    }

    private final EditText passwordField;
    private PasswordDialogListener listener;

    public PasswordDialog(Context context) {
        super(context);
        passwordField = new EditText(context);
        // The text class with the password variation, so the entry is masked as it is typed.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(passwordField);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                // The text is passed as typed: untrimmed, and possibly empty.
                listener.onPasswordEntered(passwordField.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> dialog.cancel());
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onPasswordCancelled();
            }
        });
    }

    public void setDescription(String description) {
        setMessage(description);
    }

    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }
}
