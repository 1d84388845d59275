/*
 * Connects the social sign-in button row to a SignInViewModel, using the view model's selectedTab
 * LiveData to decide visibility. The row stays visible while selectedTab holds 0, and the email
 * button routes clicks to onSecondaryClick. Incoming changes only set bits in mDirty and request a
 * rebind. executeBindings later copies and resets those bits and redoes just the visibility,
 * listener or drawable work they call for. A single lazily created listener instance is kept and
 * given the current view model on each relevant pass.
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

public class SignInButtonsBindingImpl extends SignInSocialButtonsBinding {

    /**
     * No included layouts, and the label is the only view mapped by id, to slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_connect_with_label, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Built on the first pass that has a non-null view model and kept after that.
     */
    private SignInClickListener mSignInClickListener;

    // bit 0: signInViewState, bit 1: viewModel, bit 2: everything
    private long mDirty;

    public SignInButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: the root, the three buttons and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SignInButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the LiveData that executeBindings registers as
        // id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (Button) bindings[2]
        );
        // Starts fully dirty; invalidateAll right after sets the value to exactly 4.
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
            // Assigning 4 discards partial bits, because the full pass they trigger covers
            // everything.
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
                // Id 0 is the LiveData registered in executeBindings; no other local id exists.
                return onChangeSignInViewState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSignInViewState(androidx.lifecycle.MutableLiveData<Integer> signInViewState, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        // Records the LiveData change; the true result makes the base class queue
                        // a rebind.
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
            // Bit 1 drives both the visibility recomputation and the rebuilding of the listener.
            mDirty |= 0x2L;
        }
        // Tells observers of this binding that viewModel changed, then queues the rebind.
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
        // The bits are copied and reset under the lock so that work arriving during this pass is
        // not lost.
        long dirty;
        synchronized(this) {
            dirty = mDirty;
            mDirty = 0;
        }

        SignInViewModel viewModelGet = mViewModel;
        LiveData<Integer> signInViewStateGet = null;
        android.view.View.OnClickListener viewModelOnSecondaryClickAndroidViewViewNull = null;
        boolean buttonsVisible = false;

        // Any set bit recomputes visibility. For example, after setViewModel the dirty value is 2:
        // visibility is read from selectedTab, 2 & 6 gives the listener branch, and 2 & 4 is 0, so
        // the drawables are skipped.
        if ((dirty & 0x7L) != 0) {

            if (viewModelGet != null) {
                // read viewModel.signInViewState
                signInViewStateGet = viewModelGet.selectedTab;
            }

            // visible only while the sign-in view state is 0
            updateLiveDataRegistration(0, signInViewStateGet);
            // A null LiveData or a null value unboxes to 0, so the row is visible until
            // selectedTab holds something else, such as 1.
            if (ViewDataBinding.safeUnbox(signInViewStateGet != null ? signInViewStateGet.getValue() : null) == 0) {
                buttonsVisible = true;
            }
            // The listener is refreshed only for bits 1 or 2 and only with a model; with no model
            // it remains null.
            if ((dirty & 0x6L) != 0 && viewModelGet != null) {
                // read viewModel::onSecondaryClick
                SignInClickListener mSignInClickListener = this.mSignInClickListener;
                if (mSignInClickListener == null) {
                    mSignInClickListener = new SignInClickListener();
                    this.mSignInClickListener = mSignInClickListener;
                }
                viewModelOnSecondaryClickAndroidViewViewNull = mSignInClickListener.setViewModel(viewModelGet);
            }
        }
        if ((dirty & 0x7L) != 0) {
            // Shows or hides the whole row according to buttonsVisible.
            SignInBindingAdapters.setVisibleGone(this.mboundView0, buttonsVisible);
        }
        if ((dirty & 0x4L) != 0) {
            // The start drawables never change, so they are applied only on a full pass.
            SignInBindingAdapters.setDrawableStartCompat(this.emailButton, R.drawable.ic_email_vector);
            SignInBindingAdapters.setDrawableStartCompat(this.facebookButton, R.drawable.ic_logo_facebook_vector);
            SignInBindingAdapters.setDrawableStartCompat(this.googleButton, R.drawable.ic_logo_google_vector);
        }
        if ((dirty & 0x6L) != 0) {
            // Passing null here detaches any earlier click handler from the email button.
            this.emailButton.setOnClickListener(viewModelOnSecondaryClickAndroidViewViewNull);
        }
    }

    /**
     * Relays a click to the stored view model's onSecondaryClick, and returns null from
     * setViewModel when the model is null so that no listener is installed.
     */
    public static class SignInClickListener implements android.view.View.OnClickListener{
        private SignInViewModel mViewModel;
        public SignInClickListener setViewModel(SignInViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls into the view model set by the latest setViewModel.
            mViewModel.onSecondaryClick(arg0);
        }
    }
}
