/*
 * Shows validation errors on Material text fields. Each check passes the value and the validators
 * to InputValidator.validate, then hands the Validator it returns to showLayoutError or
 * showEditTextError. A null result clears the error. If the field has focus and the returned
 * validator allows blank, the error is also cleared; otherwise its message is shown.
 * bindValidators links a layout to its edit text so these checks run while the user types and
 * again when focus changes.
 */
package com.fenlerel.ubreader.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader.util.InputValidator;

public final class TextInputErrorHelper {

    private TextInputErrorHelper() {
    }

    /**
     * Package-private wrapper that the text watcher calls; the focus flag is passed through
     * unchanged.
     */
    static void applyLayoutValidation(TextInputLayout layout, CharSequence value, boolean hasFocus, InputValidator.Validator[] validators) {
        validateLayoutWithFocus(layout, value, hasFocus, validators);
    }

    public static void showEditTextError(TextInputEditText texInputEditText, boolean hasFocus, InputValidator.Validator validator) {
        // While the field has focus, an error from a validator that allows blank is held back;
        // without focus, any returned validator's message is shown.
        if (validator == null || ((hasFocus && validator.allowsBlank()))) {
            texInputEditText.setError(null);
        } else {
            texInputEditText.setError(validator.getErrorMessage());
        }

    }

    /**
     * Does the same as showEditTextError but sets the error on the TextInputLayout rather than on
     * the edit text.
     */
    private static void showLayoutError(TextInputLayout texInputEditLayout, boolean hasFocus, InputValidator.Validator validator) {
        if (validator == null || ((hasFocus && validator.allowsBlank()))) {
            texInputEditLayout.setError(null);
        } else {
            texInputEditLayout.setError(validator.getErrorMessage());
        }
    }

    /**
     * Each call adds one more text watcher and replaces any focus listener already set on the edit
     * text.
     */
    public static void bindValidators(@NonNull final TextInputLayout textInputLayout, @NonNull final EditText vEditableText, @NonNull final InputValidator.Validator... validators) {
        vEditableText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears the error and skips the validators, so a field emptied while
                // typing shows no error.
                if (s == null || s.length() == 0) {
                    textInputLayout.setError(null);
                    return;
                }
                // Runs with hasFocus set to true because the user is still typing.
                applyLayoutValidation(textInputLayout, s, true, validators);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vEditableText.setOnFocusChangeListener((v, hasFocus) -> {
            if (vEditableText.getText() == null || vEditableText.getText().toString().length() == 0) {
                textInputLayout.setError(null);
                return;
            }
            // When focus is lost, hasFocus is false, so an error held back while typing is now
            // shown. For example, a returned validator that allows blank shows nothing during
            // input but shows its message on blur.
            validateLayoutWithFocus(textInputLayout, vEditableText.getText().toString(), hasFocus, validators);
        });
    }

    private static void validateEditTextWithFocus(final TextInputEditText texInputEditText, final CharSequence value, boolean hasFocus, final InputValidator.Validator... validators) {
        showEditTextError(texInputEditText, hasFocus, InputValidator.validate(value, validators));
    }

    /**
     * Runs with no focus, so the message of any returned validator is always shown.
     */
    public static void validateEditText(final TextInputEditText textInputEditLayout, final CharSequence value, final InputValidator.Validator... validators) {
        validateEditTextWithFocus(textInputEditLayout, value, false, validators);
    }

    private static void validateLayoutWithFocus(final TextInputLayout textInputEditLayout, final CharSequence value, boolean hasFocus, final InputValidator.Validator... validators) {
        showLayoutError(textInputEditLayout, hasFocus, InputValidator.validate(value, validators));
    }

    /**
     * Same as validateEditText but sets the error on the layout.
     */
    public static void validateLayout(final TextInputLayout textInputEditLayout, final CharSequence value, final InputValidator.Validator... validators) {
        validateLayoutWithFocus(textInputEditLayout, value, false, validators);
    }
}
