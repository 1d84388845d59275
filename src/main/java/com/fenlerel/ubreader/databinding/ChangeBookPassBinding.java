/*
 * Wraps the password-change screen's view tree so callers reach its parts through typed final
 * fields instead of repeated lookups: the toolbar and app bar, three password fields and their
 * input layouts, the scroll and content panels, and the reset and save buttons. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up every child by id and
 * only then calls the private constructor, so an instance exists only when all twelve child views
 * were found. getRoot returns the LinearLayout that holds the whole tree.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

public final class ChangeBookPassBinding implements ViewBinding {
    /**
     * The layout's outer view; it is private so callers reach it only through getRoot.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;

    @androidx.annotation.NonNull
    public final Button btnReset;

    @androidx.annotation.NonNull
    public final Button btnSave;

    @androidx.annotation.NonNull
    public final EditText confirmNewPassword;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentPanel;

    @androidx.annotation.NonNull
    public final EditText newPassword;

    @androidx.annotation.NonNull
    public final EditText oldPassword;

    @androidx.annotation.NonNull
    public final ScrollView scrollPanel;

    @androidx.annotation.NonNull
    public final TextInputLayout textInputLayout;

    @androidx.annotation.NonNull
    public final TextInputLayout textInputLayout2;

    @androidx.annotation.NonNull
    public final TextInputLayout textInputLayout3;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    /**
     * Private so that bind is the only way to create an instance. It stores the views it is given
     * without checking them and relies on bind to have found every one.
     */
    private ChangeBookPassBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull AppBarLayout appBarLayout,
        @androidx.annotation.NonNull Button btnReset,
        @androidx.annotation.NonNull Button btnSave,
        @androidx.annotation.NonNull EditText confirmNewPassword,
        @androidx.annotation.NonNull ConstraintLayout contentPanel,
        @androidx.annotation.NonNull EditText newPassword,
        @androidx.annotation.NonNull EditText oldPassword,
        @androidx.annotation.NonNull ScrollView scrollPanel,
        @androidx.annotation.NonNull TextInputLayout textInputLayout,
        @androidx.annotation.NonNull TextInputLayout textInputLayout2,
        @androidx.annotation.NonNull TextInputLayout textInputLayout3,
        @androidx.annotation.NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.confirmNewPassword = confirmNewPassword;
        this.contentPanel = contentPanel;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.scrollPanel = scrollPanel;
        this.textInputLayout = textInputLayout;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.toolbar = toolbar;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ChangeBookPassBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent so the inflater can give the root layout params, but always uses attachToRoot
     * false and adds the view by hand. When attachToParent is true, parent must be non-null or
     * addView throws a NullPointerException. The result is bound to the inflated root in both
     * cases.
     */
    @androidx.annotation.NonNull
    public static ChangeBookPassBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.change_book_pass_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ChangeBookPassBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the id of
            // the view that was not found.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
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

            id = R.id.old_password;
            EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
            if (oldPassword == null) {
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

            // Every lookup succeeded when this line runs. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ChangeBookPassBinding((LinearLayout) rootView, appBarLayout, btnReset, btnSave,
                    confirmNewPassword, contentPanel, newPassword, oldPassword, scrollPanel,
                    textInputLayout, textInputLayout2, textInputLayout3, toolbar);
        }
        // Reached only through a break. It turns the failing id into its full resource name and
        // throws; for example, a missing save button gives a name ending in id/btn_save. Lookups
        // stop at the first miss, so only that view is reported even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
