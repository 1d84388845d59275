/*
 * Validates on every edit instead of only when OK is pressed: OK is enabled exactly when the
 * validator accepts the current text, and non-empty invalid text shows the validator's message on
 * the field. A null validator accepts everything.
 */
package com.fenlerel.ubreader.registration.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.fenlerel.ubreader_west.R;

public class ValidatedTextInputDialog extends TextInputDialog {

    public ValidatedTextInputDialog(Context context,
                                    int callerCmd,
                                    OnInputListener listener,
                                    InputValidator validator,
                                    int title,
                                    int infoLabel,
                                    String preloadedText) {
        super(context, callerCmd, listener, validator, title, infoLabel, preloadedText);
    }

    public ValidatedTextInputDialog(Context context,
                                    int callerCmd,
                                    OnInputListener listener,
                                    InputValidator validator,
                                    int title,
                                    int infoLabel,
                                    int hint,
                                    String preloadedText) {
        super(context, callerCmd, listener, validator, title, infoLabel, hint, preloadedText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // This replaces the base rule entirely, so empty text enables OK if the validator accepts
        // it.
        boolean isValid = validator == null || validator.isValid(callerCmd, text);
        // Empty invalid text disables OK without an error, so a fresh field is not flagged; for
        // example, a rejected "ab" shows the message, but a rejected "" shows none.
        String errMsg = (!isValid && text.length() != 0) ? validator.getErrorMessage() : null;
        EditText et = findViewById(R.id.text_input_edit);
        et.setError(errMsg);
        Button button = getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(isValid);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The base onStart sets the preloaded text before attaching the watcher, so the check is
        // run once here to set the first OK state and error.
        afterTextChanged(getEditText().getText());
    }
}
