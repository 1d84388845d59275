/*
 * Shows an AlertDialog with a title, an optional description label and one text field, and reports
 * the outcome to an OnInputListener tagged with callerCmd, so one listener can tell several
 * dialogs apart. onCreate inflates the layout and registers the buttons before AlertDialog builds
 * itself. onStart fills the views, attaches the text watcher and takes over the OK button's click
 * handling, so rejected input leaves the dialog open. While the user types, OK is enabled only for
 * non-empty text, and setMaxLength must be called before the dialog starts to take effect.
 */
package com.fenlerel.ubreader.registration.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

public class TextInputDialog extends AlertDialog implements DialogInterface.OnClickListener, TextWatcher, DialogInterface.OnCancelListener {
    /**
     * Passed back unchanged in every listener and validator call; this field and validator are
     * package-visible so the validating subclass can read them.
     */
    final int callerCmd;
    final InputValidator validator;
    private final OnInputListener listener;
    private final String title;
    private final String description;
    private final String hint;
    private final String preloadedText;
    private View dialogView;

    /**
     * -1 means no length limit; any other value is applied in onStart through applyMaxLength.
     */
    private int maxLength = -1;

    private EditText editText;
    private TextView labelView; //to separate description

    public interface OnInputListener {

        void onInputAccepted(int callerCmd, String text);

        void onInputCancelled(int callerCmd);

        void onInputCleared(int callerCmd);
    }

    public interface InputValidator {
        /**
         * Check if the text written in the edit text is valid.
         *
         * @param callerCmd identifies the caller
         * @param text      the actual text in the edit box
         * @return true if the text is valid.
         */
        boolean isValid(int callerCmd, String text);

        /**
         * error message to present in case the input is not valid.
         *
         * @return message to show.
         */
        String getErrorMessage();
    }

    /**
     * A resource id of 0 means the title or description is absent, and it becomes null; this
     * variant sets no hint.
     */
    TextInputDialog(Context context,
                    int callerCmd,
                    OnInputListener listener,
                    InputValidator validator,
                    int title,
                    int description,
                    String preloadedText) {
        this(context,
                callerCmd,
                listener,
                validator,
                title == 0 ? null : context.getString(title),
                description == 0 ? null : context.getString(description),
                preloadedText,
                null);
    }

    private TextInputDialog(Context context,
                    int callerCmd,
                    OnInputListener listener,
                    InputValidator validator,
                    String title,
                    String description,
                    String preloadedText,
                    String hint) {
        super(context);
        this.listener = listener;
        this.validator = validator;
        this.title = title;
        this.description = description;
        // Null is turned into an empty string, so onStart treats both as no preloaded text.
        this.preloadedText = (preloadedText == null) ? "" : preloadedText;
        this.callerCmd = callerCmd;
        this.hint = hint;
    }


    /**
     * Same as the other package constructor but with a hint resource id; 0 leaves the hint null.
     */
    TextInputDialog(Context context,
                    int callerCmd,
                    OnInputListener listener,
                    InputValidator validator,
                    int title,
                    int description,
                    int hint,
                    String preloadedText) {
        this(context,
                callerCmd,
                listener,
                validator,
                title == 0 ? null : context.getString(title),
                description == 0 ? null : context.getString(description),
                preloadedText,
                hint == 0 ? null : context.getString(hint));
    }

    /**
     * Replaces every filter on the edit text with a single LengthFilter, so input beyond maxLength
     * is cut: with 10, pasting 15 characters keeps the first 10.
     */
    private void applyMaxLength() {
        if (maxLength == -1) {
            return;
        }
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        getEditText().setFilters(filterArray);

    }

    /**
     * Looked up once and cached; findViewById only finds views after onCreate has installed the
     * inflated layout, so these getters work from onStart onwards.
     */
    private TextView getLabelView() {
        if (labelView == null) {
            labelView = findViewById(R.id.text_input_label);
        }
        return labelView;
    }

    private TextInputLayout inputLayout;

    private TextInputLayout getInputLayout() {
        if (inputLayout == null) {
            inputLayout = findViewById(R.id.text_input_layout);
        }
        return inputLayout;
    }

    /**
     * Any non-empty text enables OK, even text made only of spaces; validity is checked later,
     * when OK is pressed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.toString().length() != 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs when the dialog is cancelled rather than closed through a button, for example by the
     * back key; the listener may be null here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onInputCancelled(callerCmd);
        }
    }

    /**
     * Positive clicks arrive through the handler installed in onStart. The negative and neutral
     * buttons keep AlertDialog's own handling, which dismisses the dialog after this method
     * returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                String text = getEditText().getText().toString();
                // This branch needs a non-null listener and validator; only onCancel checks the
                // listener for null. Invalid text shows the validator's error message and leaves
                // the dialog open.
                if (validator.isValid(callerCmd, text)) {
                    listener.onInputAccepted(callerCmd, text);
                    dismiss();
                } else {
                    getInputLayout().setError(validator.getErrorMessage());
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                listener.onInputCancelled(callerCmd);
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                listener.onInputCleared(callerCmd);
                break;


        }
    }

    /**
     * setView and setButton have to run before super.onCreate, because AlertDialog builds its
     * layout from them there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        dialogView = LayoutInflater.from(context).inflate(R.layout.text_input_dialog, null);
        setView(dialogView);
        setTitle(title);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
        if (hintResId != 0) {
            setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(hintResId), this);
        }
        setOnCancelListener(this);

        super.onCreate(savedInstanceState);
    }

    private int hintResId; //text of the optional neutral button


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onStart() {
        // A null or empty description hides the label entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(description)) {
            getLabelView().setVisibility(View.GONE);
        } else {
            getLabelView().setText(description);
        }
        getEditText().setHint(hint);
        getInputLayout().setHint(hint);

        applyMaxLength();

        // The preloaded text is set before the watcher is attached below, so afterTextChanged does
        // not run for it and OK stays enabled; with no preloaded text, OK starts disabled.
        if (!TextUtils.isEmpty(preloadedText)) {
            getEditText().setText(preloadedText);
        } else {
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
        getEditText().addTextChangedListener(this);
        // Focusing the field selects all its text, so typing replaces the preloaded text.
        getEditText().setSelectAllOnFocus(true);
        // Replaces the button's default listener, which would always dismiss the dialog; onClick
        // now decides, and it dismisses only after the validator accepts the text.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextInputDialog.this.onClick(TextInputDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this dialog as cancel listener and drops the inflated view reference once the
        // dialog is no longer visible.
        setOnCancelListener(null);
        dialogView = null;
    }


    /**
     * Package-visible so the validating subclass can read the current text.
     */
    EditText getEditText() {
        if (editText == null) {
            editText = findViewById(R.id.text_input_edit);
        }
        return editText;
    }

    /**
     * Only stores the value; it takes effect at the next onStart, and -1 skips applying a limit.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
