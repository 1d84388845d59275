/*
 * Wraps the progress dialog layout: a ConstraintLayout root with a cancel button, a progress bar,
 * and four text views for title, subtitle, description and percentage. inflate builds the view
 * tree and delegates to bind. bind resolves all six children by id in a fixed order and either
 * returns a binding holding them or throws, naming the first one it could not find. The fields are
 * final, so a binding keeps the views found when it was made.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

public final class ImportDialogLayoutBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final Button importDialogCancelBtn;

    @androidx.annotation.NonNull
    public final TextView importDialogDescriptionMessageTv;

    @androidx.annotation.NonNull
    public final TextView importDialogPercentageProgressTv;

    @androidx.annotation.NonNull
    public final ProgressBar importDialogProgressBar;

    @androidx.annotation.NonNull
    public final TextView importDialogSubtitleTv;

    @androidx.annotation.NonNull
    public final TextView importDialogTitleTv;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private ImportDialogLayoutBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull Button importDialogCancelBtn,
            @androidx.annotation.NonNull TextView importDialogDescriptionMessageTv,
            @androidx.annotation.NonNull TextView importDialogPercentageProgressTv,
            @androidx.annotation.NonNull ProgressBar importDialogProgressBar,
            @androidx.annotation.NonNull TextView importDialogSubtitleTv,
            @androidx.annotation.NonNull TextView importDialogTitleTv) {
        this.rootView = rootView;
        this.importDialogCancelBtn = importDialogCancelBtn;
        this.importDialogDescriptionMessageTv = importDialogDescriptionMessageTv;
        this.importDialogPercentageProgressTv = importDialogPercentageProgressTv;
        this.importDialogProgressBar = importDialogProgressBar;
        this.importDialogSubtitleTv = importDialogSubtitleTv;
        this.importDialogTitleTv = importDialogTitleTv;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ImportDialogLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labelled block is an early exit: each step sets id before its lookup, so on a break
        // id names the missing view. For example, if the description text view is absent, the
        // cancel button lookup succeeds and the second lookup returns null. The exception message
        // then ends with the resource name of import_dialog_description_message_tv.
        missingId: {
            id = R.id.import_dialog_cancel_btn;
            Button importDialogCancelBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.import_dialog_cancel_btn);
            if (importDialogCancelBtn == null) {
                break missingId;
            }

            id = R.id.import_dialog_description_message_tv;
            TextView importDialogDescriptionMessageTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.import_dialog_description_message_tv);
            if (importDialogDescriptionMessageTv == null) {
                break missingId;
            }

            id = R.id.import_dialog_percentage_progress_tv;
            TextView importDialogPercentageProgressTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.import_dialog_percentage_progress_tv);
            if (importDialogPercentageProgressTv == null) {
                break missingId;
            }

            id = R.id.import_dialog_progress_bar;
            ProgressBar importDialogProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.import_dialog_progress_bar);
            if (importDialogProgressBar == null) {
                break missingId;
            }

            id = R.id.import_dialog_subtitle_tv;
            TextView importDialogSubtitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.import_dialog_subtitle_tv);
            if (importDialogSubtitleTv == null) {
                break missingId;
            }

            id = R.id.import_dialog_title_tv;
            TextView importDialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.import_dialog_title_tv);
            if (importDialogTitleTv == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root must be a ConstraintLayout, or
            // this cast throws.
            return new ImportDialogLayoutBinding((ConstraintLayout) rootView, importDialogCancelBtn,
                    importDialogDescriptionMessageTv, importDialogPercentageProgressTv,
                    importDialogProgressBar, importDialogSubtitleTv, importDialogTitleTv);
        }
        // getResourceName converts the numeric id into its package:type/name form for the message.
        // It is called only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ImportDialogLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ImportDialogLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation rather than passed to the inflater, so
        // the view handed to bind is the inflated root itself. A null parent with attachToParent
        // true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.import_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
