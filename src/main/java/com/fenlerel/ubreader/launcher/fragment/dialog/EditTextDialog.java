/*
 * Lets the user edit a piece of text and passes the new text to the target fragment only if it
 * changed. onCreateDialog takes the target fragment as the listener, sets the title from the
 * arguments, and fills the input field with the original text from the arguments. On OK, the field
 * is read back from the shown dialog and compared with that original text; an unchanged text is
 * not reported. onActivityCreated asks for the soft keyboard to be visible when the dialog
 * appears.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

/**
 * Edit text dialog
 */
public class EditTextDialog extends DialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_TEXT_TO_EDIT = "textToEdit";

    private OnTextEditedListener listener;

    private EditText getEditText() {
        // The lookup goes through the live dialog, so this works only while the dialog exists.
        return (EditText) getDialog().findViewById(R.id.edit_text);
    }

    private String getTextToEdit() {
        Bundle args = getArguments();
        return args.getString(EditTextDialog.ARG_TEXT_TO_EDIT);
    }

    private void bindText(View editTextLayout) {
        EditText textView = editTextLayout.findViewById(R.id.edit_text);
        textView.setText(getTextToEdit());
    }

    /**
     * Example: with an original text of "Notes", pressing OK on "Notes" reports nothing, while
     * "Notes 2" calls onTextEdited("Notes 2").
     */
    private void onPositiveClick(DialogInterface dialog, int whichButton) {
        if (listener != null) {
            String editedText = getEditText().getText().toString();
            if (!getTextToEdit().equals(editedText)) {
                listener.onTextEdited(editedText);
            }
        }
    }

    private void onNegativeClick(DialogInterface dialog, int whichButton) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateDialog, so getDialog already returns the built dialog here.
        getDialog().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws if the target does not implement OnTextEditedListener; a null target
        // leaves listener null, and OK then reports nothing.
        listener = (OnTextEditedListener) getTargetFragment();

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());

        builder.setPositiveButton("OK", (dialog, whichButton) -> {
            onPositiveClick(dialog, whichButton);
        }).setNegativeButton("Cancel", (dialog, whichButton) -> {
            onNegativeClick(dialog, whichButton);
        }).setTitle(getArguments().getString(ARG_TITLE));

        View editTextLayout = getActivity().getLayoutInflater()
                .inflate(R.layout.edit_text_dialog, null);
        // The original text is put into the field before the view is attached, so the dialog opens
        // with it filled in.
        bindText(editTextLayout);
        builder.setView(editTextLayout);

        return builder.create();
    }

    public interface OnTextEditedListener {
        void onTextEdited(String newText);
    }
}
