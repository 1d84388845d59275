/*
 * Wraps the inflated account sign-in fragment layout and holds typed references to its logo image,
 * sign-in button and label. Both inflate overloads create the view tree and pass it to bind. bind
 * finds each child by id and builds the instance, and it can also be called directly on a tree
 * inflated elsewhere.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.fenlerel.ubreader_west.R;

public final class AccountSignInBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView accountLogo;

    @androidx.annotation.NonNull
    public final Button accountSignInButton;

    @androidx.annotation.NonNull
    public final TextView accountSignInLabel;

    private AccountSignInBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ImageView accountLogo, @androidx.annotation.NonNull Button accountSignInButton,
            @androidx.annotation.NonNull TextView accountSignInLabel) {
        this.rootView = rootView;
        this.accountLogo = accountLogo;
        this.accountSignInButton = accountSignInButton;
        this.accountSignInLabel = accountSignInLabel;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AccountSignInBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AccountSignInBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, so the parent only supplies
        // layout parameters. Attaching is done by hand below, which means parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AccountSignInBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is reassigned before each lookup. A break out of this labelled block therefore leaves
        // id holding the first view not found, in the order logo, button, label.
        missingId: {
            id = R.id.account_logo;
            ImageView accountLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (accountLogo == null) {
                break missingId;
            }

            id = R.id.account_sign_in_button;
            Button accountSignInButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (accountSignInButton == null) {
                break missingId;
            }

            id = R.id.account_sign_in_label;
            TextView accountSignInLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (accountSignInLabel == null) {
                break missingId;
            }

            // The root is cast without a check, so a tree whose root is not a ConstraintLayout
            // throws ClassCastException here.
            return new AccountSignInBinding((ConstraintLayout) rootView, accountLogo, accountSignInButton,
                    accountSignInLabel);
        }
        // The message carries the missing id's resource name, not the bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
