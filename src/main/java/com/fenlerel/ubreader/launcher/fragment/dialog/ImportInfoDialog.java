/*
 * Shows information about importing books with a "hide" checkbox, and on OK stores through
 * ImportBooksViewModel whether the import hint should stay visible. In onCreate, Dagger injects
 * the view model factory before super.onCreate runs, and the view model is then fetched scoped to
 * this fragment. onCreateDialog joins two message strings with a newline, inflates the shared
 * checkbox layout, and keeps the checkbox that onClick and isHideHintsChecked read. Both show
 * overloads replace a null or empty tag with DEFAULT_TAG, so isShowing can find an instance that
 * was shown without a tag.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.importbooks.ImportBooksViewModel;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

public class ImportInfoDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * This tag is used whenever the caller passes none, and it is the only tag isShowing searches
     * for.
     */
    private static final String DEFAULT_TAG = "r";

    /**
     * Set by ImportInfoDialog_MembersInjector during the inject call in onCreate.
     */
    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    private CheckBox hideHintsCheckBox;

    private ImportBooksViewModel viewModel;

    /**
     * An instance shown under any other non-empty tag is not found, so this returns false for it.
     */
    public static boolean isShowing(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(DEFAULT_TAG) != null;
    }

    /**
     * Valid only after onCreateDialog has assigned the checkbox.
     */
    public boolean isHideHintsChecked() {
        return hideHintsCheckBox.isChecked();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The stored value is the inverse of the checkbox: ticking "hide" stores false.
            viewModel.setImportHintVisible(!hideHintsCheckBox.isChecked());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so that viewModelFactory is set before it is used below.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Passing this as the owner scopes the view model to this dialog fragment.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ImportBooksViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Two strings "A" and "B" become "A\nB", shown on two lines.
        String infoText = getResources().getString(R.string.info_import_books_msg_1) + "\n" +
                getResources().getString(R.string.info_import_books_msg_2);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.info_dialog_with_checkbox, null);
        ((TextView) contentView.findViewById(R.id.tv_msg)).setText(infoText);
        hideHintsCheckBox = contentView.findViewById(R.id.chk_hide_hints);
        hideHintsCheckBox.setText(R.string.lbl_hide_gestures);

        builder
                .setTitle(R.string.info_import_books_title)
                .setView(contentView)
                .setPositiveButton(R.string.ok, this);

        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // TextUtils.isEmpty is true for both null and "", so either one becomes DEFAULT_TAG.
        super.show(manager, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
    }
}
