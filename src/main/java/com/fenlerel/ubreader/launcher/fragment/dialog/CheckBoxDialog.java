/*
 * Asks the user to confirm a book import and offers a checkbox whose state goes to a listener on
 * confirm. onCreateDialog inflates the checkbox layout, keeps a reference to the checkbox and sets
 * the label and message texts. This instance handles both buttons. onClick maps the positive
 * button to onConfirm with the checkbox state and the negative button to onCancel. Nothing is
 * reported when no listener is set. Closing with back or by tapping outside does not go through
 * onClick, so the listener is not called in that case.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

public class CheckBoxDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private CheckBox checkBox;
    private CheckBoxDialogListener listener;

    /**
     * Returns false until onCreateDialog has created the checkbox.
     */
    private boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    public void setListener(CheckBoxDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }

        // Other button values, such as the neutral button, fall through and are ignored; this
        // dialog sets no neutral button.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listener.onConfirm(isCheckBoxChecked());
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                listener.onCancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.info_dialog_with_checkbox, null);

        // The layout's only checkbox is reused here and relabelled for importing all PDFs.
        checkBox = contentView.findViewById(R.id.chk_hide_hints);
        checkBox.setText(R.string.lbl_import_all_pdfs);

        TextView msgTextView = contentView.findViewById(R.id.tv_msg);
        msgTextView.setText(R.string.import_book_prompt);

        builder
                .setTitle(R.string.fab_submenu_import_all)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, this)
                .setPositiveButton(R.string.import_books, this)
                .setCancelable(true);

        return builder.create();
    }

    public interface CheckBoxDialogListener {
        void onConfirm(boolean isChecked);

        void onCancel();
    }
}
