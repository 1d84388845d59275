/*
 * Ties the row of social sign-in buttons to a SignInViewModel. The row is shown only while the
 * view model's signInViewState LiveData holds 0. The email button sends its clicks to the view
 * model's onSecondaryClick, and the three buttons receive their start drawables on a full pass.
 * Setting the view model or a change in the LiveData sets dirty bits and requests a rebind.
 * executeBindings then snapshots and clears those bits and applies only the parts they select. One
 * listener object is reused across passes and re-pointed at whichever view model is current.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public class SignInButtonsAltBindingImpl extends SignInSocialButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts; only the connect-with label is mapped by id, to slot 4.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_connect_with_label, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Created on the first pass that has a view model, and reused on every later pass.
     */
    private SignInAltClickListener mSignInClickListener;

    // bit 0: signInViewState, bit 1: viewModel, bit 2: everything
    private long mDirty;

    public SignInButtonsAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three buttons and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SignInButtonsAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, which is the LiveData registered as id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (Button) bindings[2]
        );
        // -1 marks all bits dirty, and invalidateAll immediately narrows the value to 4.
        this.mDirty = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailButton.setTag(null);
        this.facebookButton.setTag(null);
        this.googleButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the everything bit, and it replaces whatever bits were pending.
            mDirty = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is registered only by updateLiveDataRegistration in
                // executeBindings.
                return onChangeSignInViewState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSignInViewState(androidx.lifecycle.MutableLiveData<Integer> signInViewState, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        // Returning true after setting bit 0 lets the base class schedule a rebind
                        // for the new value.
                        mDirty |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 reaches both the visibility branch (mask 7) and the listener branch (mask 6).
            mDirty |= 0x2L;
        }
        // Notifies observers of this binding that the viewModel property changed before the rebind
        // is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Takes the bits and clears them under the lock, so changes that arrive during the pass
        // set new bits.
        long dirty;
        synchronized(this) {
            dirty = mDirty;
            mDirty = 0;
        }

        SignInViewModel viewModelGet = mViewModel;
        LiveData<Integer> signInViewStateGet = null;
        android.view.View.OnClickListener viewModelOnSecondaryClickAndroidViewViewNull = null;
        boolean buttonsVisible = false;

        // Mask 7 is every bit, so visibility is recomputed on any change. For example, a LiveData
        // change alone gives dirty 1: visibility is read again, but 1 & 6 is 0, so the listener
        // and the drawables are left untouched.
        if ((dirty & 0x7L) != 0) {

            if (viewModelGet != null) {
                // read viewModel.signInViewState
                signInViewStateGet = viewModelGet.signInViewState;
            }

            // visible only while the sign-in view state is 0
            updateLiveDataRegistration(0, signInViewStateGet);
            // safeUnbox turns a missing LiveData or a null value into 0. With no view model the
            // row is therefore visible; with a value of 1 it is hidden.
            if (ViewDataBinding.safeUnbox(signInViewStateGet != null ? signInViewStateGet.getValue() : null) == 0) {
                buttonsVisible = true;
            }
            // The listener is rebuilt only when the view model or everything changed and a model
            // is present; otherwise it stays null.
            if ((dirty & 0x6L) != 0 && viewModelGet != null) {
                // read viewModel::onSecondaryClick
                SignInAltClickListener mSignInClickListener = this.mSignInClickListener;
                if (mSignInClickListener == null) {
                    mSignInClickListener = new SignInAltClickListener();
                    this.mSignInClickListener = mSignInClickListener;
                }
                viewModelOnSecondaryClickAndroidViewViewNull = mSignInClickListener.setViewModel(viewModelGet);
            }
        }
        if ((dirty & 0x7L) != 0) {
            // Applied on every pass, using the visibility just computed.
            SignInBindingAdapters.setVisibleGone(this.mboundView0, buttonsVisible);
        }
        if ((dirty & 0x4L) != 0) {
            // These drawables are fixed, so they are set only on a full invalidation (bit 2).
            SignInBindingAdapters.setDrawableStartCompat(this.emailButton, R.drawable.ic_email_vector);
            SignInBindingAdapters.setDrawableStartCompat(this.facebookButton, R.drawable.ic_logo_facebook_vector);
            SignInBindingAdapters.setDrawableStartCompat(this.googleButton, R.drawable.ic_logo_google_vector);
        }
        if ((dirty & 0x6L) != 0) {
            // A null view model leaves the listener null here, which clears the email button's
            // click handler.
            this.emailButton.setOnClickListener(viewModelOnSecondaryClickAndroidViewViewNull);
        }
    }

    /**
     * Forwards a click to the view model it was last given. setViewModel returns null for a null
     * model, so the button then gets no listener at all.
     */
    public static class SignInAltClickListener implements android.view.View.OnClickListener{
        private SignInViewModel mViewModel;
        public SignInAltClickListener setViewModel(SignInViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the view model stored by the most recent setViewModel call.
            mViewModel.onSecondaryClick(arg0);
        }
    }
}
