/*
 * Inflates set_book_pass_layout and holds typed references to its twelve child views: toolbar, app
 * bar, scroll and content panels, a question spinner, an answer field, two password fields, three
 * input layouts and a save button. Both inflate methods end in bind, which is the only place views
 * are looked up. It tries the ids in a fixed order and either returns a fully populated binding or
 * throws, naming the first id it could not find, so holders of a binding never see a null view.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

/**
 * Every view reference is final and set once by the private constructor, so a binding can only be
 * obtained through inflate, inflateWithParent or bind.
 */
public final class SetBookPassLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText answer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText confirmNewPassword;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final EditText newPassword;

    @NonNull
    public final Spinner question;

    @NonNull
    public final ScrollView scrollPanel;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextInputLayout textInputLayout2;

    @NonNull
    public final TextInputLayout textInputLayout3;

    @NonNull
    public final Toolbar toolbar;

    private SetBookPassLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText answer, @NonNull AppBarLayout appBarLayout, @NonNull Button btnSave, @NonNull EditText confirmNewPassword, @NonNull ConstraintLayout contentPanel, @NonNull EditText newPassword, @NonNull Spinner question, @NonNull ScrollView scrollPanel, @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2, @NonNull TextInputLayout textInputLayout3, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.answer = answer;
        this.appBarLayout = appBarLayout;
        this.btnSave = btnSave;
        this.confirmNewPassword = confirmNewPassword;
        this.contentPanel = contentPanel;
        this.newPassword = newPassword;
        this.question = question;
        this.scrollPanel = scrollPanel;
        this.textInputLayout = textInputLayout;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetBookPassLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root's layout_ attributes, and the returned
        // root is not attached anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SetBookPassLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attach false and adds the view afterwards, because attaching here
        // would make inflate return the parent instead of the layout root that bind needs. The
        // parent is still passed so the root gets matching layout params.
        View root = inflater.inflate(R.layout.set_book_pass_layout, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetBookPassLayoutBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding that lookup's
        // id, and only a run where every view is found reaches the return.
        missingId: {
            id = R.id.answer;
            // The search runs over the views below rootView.
            EditText answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.confirm_new_password;
            EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (confirmNewPassword == null) {
                break missingId;
            }

            id = R.id.content_panel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.new_password;
            EditText newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.question;
            Spinner question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.scroll_panel;
            ScrollView scrollPanel = ViewBindings.findChildViewById(rootView, id);
            if (scrollPanel == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.textInputLayout2;
            TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout2 == null) {
                break missingId;
            }

            id = R.id.textInputLayout3;
            TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails with
            // ClassCastException.
            return new SetBookPassLayoutBinding((LinearLayout) rootView, answer, appBarLayout, btnSave, confirmNewPassword,
                    contentPanel, newPassword, question, scrollPanel, textInputLayout, textInputLayout2,
                    textInputLayout3, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
