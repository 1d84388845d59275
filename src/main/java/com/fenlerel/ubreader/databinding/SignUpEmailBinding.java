/*
 * Declares the data-binding class for the sign_up_email layout: two TextInputEditText fields, a
 * TextView and a Button, plus a bindable SignInViewModel variable. The factories follow the same
 * pattern as NavViewBinding, passing R.layout.sign_up_email to ViewDataBinding and casting the
 * result. A concrete subclass must implement setViewModel, while getViewModel reads the protected
 * field directly.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public abstract class SignUpEmailBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText etUserEmail;

    @NonNull
    public final TextInputEditText etUserPassword;

    @NonNull
    public final TextView haveAnAccount;

    @NonNull
    public final Button signUp;

    @Bindable
    protected SignInViewModel viewModel;

    /**
     * Passes obj, view and i to ViewDataBinding and keeps the four views. viewModel is not
     * assigned here, so it starts as null.
     */
    protected SignUpEmailBinding(Object obj, View view, int i,
            TextInputEditText etUserEmail, TextInputEditText etUserPassword,
            TextView haveAnAccount, Button signUp) {
        super(obj, view, i);
        this.etUserEmail = etUserEmail;
        this.etUserPassword = etUserPassword;
        this.haveAnAccount = haveAnAccount;
        this.signUp = signUp;
    }

    public static SignUpEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SignUpEmailBinding bind(@NonNull View view, @Nullable Object obj) {
        return (SignUpEmailBinding) ViewDataBinding.bind(obj, view, R.layout.sign_up_email);
    }

    @NonNull
    public static SignUpEmailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignUpEmailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SignUpEmailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object obj) {
        return (SignUpEmailBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.sign_up_email, viewGroup, attachToRoot, obj);
    }

    @Deprecated
    @NonNull
    public static SignUpEmailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        return (SignUpEmailBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.sign_up_email, null, false, obj);
    }

    /**
     * Returns null until something assigns viewModel.
     */
    @Nullable
    public SignInViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Abstract, so each concrete subclass decides how a new model is stored and applied. A null
     * argument is allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable SignInViewModel signInViewModel);
}
