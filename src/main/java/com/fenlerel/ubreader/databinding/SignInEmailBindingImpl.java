/*
 * Implements the sign-in binding by keeping the email field, the password field and the root's
 * visibility in step with three LiveData values of a SignInViewModel, and by routing two text
 * clicks to it. Changes set bits in mDirtyFlags: a LiveData change marks its own bit through
 * onFieldChange, setViewModel marks the view-model bit, and invalidateAll marks a full rebind.
 * executeBindings takes and clears the flags under the lock, re-reads only the values whose masks
 * match, and applies them to the views. Edits in the two text fields flow back to the view model
 * through inverse listeners, so text travels both ways.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public class SignInEmailBindingImpl extends SignInEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the sign_in id at slot 5 of the array that mapBindings fills; slot 5 is the button
        // passed as signIn below, and unlike the other views it gets no setTag(null).
        sViewsWithIds.put(R.id.sign_in, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private SignInEmailBindingImpl.ForgotPasswordClickListener mFragmentOnForgotPasswordClickViewModelAndroidViewViewOnClickListener;
    /**
     * Created on the first bind that has a non-null view model and reused afterwards, with only
     * its stored view model replaced; it is set on createNewAccount.
     */
    private SignInEmailBindingImpl.CreateNewAccountClickListener mFragmentOnSignInClickViewModelAndroidViewViewOnClickListener;
    /**
     * Runs on each edit of the email field once the watcher is attached; with no view model or no
     * email LiveData it does nothing, and MutableLiveData.setValue needs the main thread, where
     * text watchers run.
     */
    private InverseBindingListener etUserEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.mSignInEmail
            String etUserEmailandroidTextInt = TextViewBindingAdapter.getTextString(etUserEmail);
            SignInViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(etUserEmailandroidTextInt);
                }
            }
        }
    };
    /**
     * Same pattern as the email listener, for the password field and viewModel.password.
     */
    private InverseBindingListener etUserPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.mSignInPassword
            String etUserPasswordandroidTextInt = TextViewBindingAdapter.getTextString(etUserPassword);
            SignInViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(etUserPasswordandroidTextInt);
                }
            }
        }
    };
    // Dirty flags: 0x1 state, 0x2 password, 0x4 email, 0x8 view model, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public SignInEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into an array of 6 slots; slots 0 to 5 are then cast to the
        // root and the five typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SignInEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // 3 is the number of observed fields: slots 0, 1 and 2, which updateLiveDataRegistration
        // and onFieldChange use for state, password and email.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            );
        // Once mapBindings has placed the views, their tags are no longer needed and are cleared.
        this.createNewAccount.setTag(null);
        this.etUserEmail.setTag(null);
        this.etUserPassword.setTag(null);
        this.forgotPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root to this binding; invalidateAll then schedules the first full
        // pass, which is also the pass that installs the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs, because 0x10 alone already passes every mask in
            // executeBindings and the other bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id given to notifyPropertyChanged in setViewModel. Any other id is
        // rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 state, 1 password, 2
        // email); returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<java.lang.Integer> SignInViewModelSignInViewState, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> SignInViewModelMSignInPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> SignInViewModelMSignInEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel signInViewModel) {
        this.mViewModel = signInViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x18, 0x19, 0x1a and 0x1c, so a new view model makes
            // executeBindings re-read all three LiveData values and rebuild both click listeners.
            mDirtyFlags |= 0x8L;
        }
        // Reports the viewModel change to observers of this binding, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving during the pass
        // sets bits again and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailGetValue = null;
        com.fenlerel.ubreader.databinding.SignInEmailBindingImpl.CreateNewAccountClickListener viewModelOnPrimaryClickAndroidViewViewOnClickListener = null;
        com.fenlerel.ubreader.databinding.SignInEmailBindingImpl.ForgotPasswordClickListener viewModelOnTertiaryClickAndroidViewViewOnClickListener = null;
        boolean viewModelStateGetValueInt1 = false;
        java.lang.String viewModelPasswordGetValue = null;

        // 0x1f covers all five bits; the nested blocks then each test the bits that matter for one
        // field.
        if ((dirtyFlags & 0x1fL) != 0) {


                androidx.lifecycle.LiveData<java.lang.Integer> viewModelState = null;
                androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;
                androidx.lifecycle.LiveData<java.lang.String> viewModelEmail = null;
                java.lang.Integer viewModelStateGetValue = null;
                int viewModelStateGetValueInt = 0;

            // A new view model (0x8) or a full rebind (0x10) rebuilds the listeners; with a null
            // view model both stay null and the two text views lose their click handlers.
            if ((dirtyFlags & 0x18L) != 0) {



                    // The click listeners are reused and only rebound to the current view model
                    if (viewModel != null) {
                        viewModelOnTertiaryClickAndroidViewViewOnClickListener = (((mFragmentOnForgotPasswordClickViewModelAndroidViewViewOnClickListener == null) ? (mFragmentOnForgotPasswordClickViewModelAndroidViewViewOnClickListener = new com.fenlerel.ubreader.databinding.SignInEmailBindingImpl.ForgotPasswordClickListener()) : mFragmentOnForgotPasswordClickViewModelAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelOnPrimaryClickAndroidViewViewOnClickListener = (((mFragmentOnSignInClickViewModelAndroidViewViewOnClickListener == null) ? (mFragmentOnSignInClickViewModelAndroidViewViewOnClickListener = new com.fenlerel.ubreader.databinding.SignInEmailBindingImpl.CreateNewAccountClickListener()) : mFragmentOnSignInClickViewModelAndroidViewViewOnClickListener).setValue(viewModel));
                    }


            }
            // Example: after only the state changes, dirtyFlags is 0x1; 0x1 & 0x19 is nonzero
            // while 0x1 & 0x1a and 0x1 & 0x1c are 0, so only the visibility is recomputed.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.signInViewState
                        viewModelState = viewModel.selectedTab;
                    }


                    // Registering even a null LiveData in slot 0 drops the observer on a previous
                    // view model's LiveData, so an old source stops marking this binding dirty.
                    updateLiveDataRegistration(0, viewModelState);


                    if (viewModelState != null) {
                        viewModelStateGetValue = viewModelState.getValue();
                    }


                    // safeUnbox turns a null Integer into 0, so a missing view model or an unset
                    // state gives false here, the same as any value other than 1.
                    viewModelStateGetValueInt = ViewDataBinding.safeUnbox(viewModelStateGetValue);
                    // the root is visible only while the state is 1
                    viewModelStateGetValueInt1 = (viewModelStateGetValueInt) == (1);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mSignInPassword
                        viewModelPassword = viewModel.password;
                    }


                    // Slot 1 here must match case 1 in onFieldChange, which sets bit 0x2; mask
                    // 0x1a then picks that bit up on the next pass.
                    updateLiveDataRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mSignInEmail
                        viewModelEmail = viewModel.email;
                    }


                    updateLiveDataRegistration(2, viewModelEmail);


                    if (viewModelEmail != null) {
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.createNewAccount.setOnClickListener(viewModelOnPrimaryClickAndroidViewViewOnClickListener);
            this.forgotPassword.setOnClickListener(viewModelOnTertiaryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged,
            // which keeps the write-back listener and the LiveData from feeding each other in a
            // loop.
            TextViewBindingAdapter.setText(this.etUserEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watchers go on only when a full rebind is pending, not on every value change, so
            // they are not added again each time the email or password changes.
            TextViewBindingAdapter.setTextWatcher(this.etUserEmail, null, null, null, etUserEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etUserPassword, null, null, null, etUserPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.etUserPassword, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView0 is the layout's root view, so the state decides the visibility of the
            // whole form.
            SignInBindingAdapters.setVisibleGone(this.mboundView0, viewModelStateGetValueInt1);
        }
    }
    // Listener Stub Implementations
    public static class ForgotPasswordClickListener implements android.view.View.OnClickListener{
        private SignInViewModel value;
        /**
         * setValue returns the listener itself, or null when given null, so its result can be
         * passed straight to setOnClickListener; onClick forwards to the stored view model's
         * onTertiaryClick.
         */
        public ForgotPasswordClickListener setValue(SignInViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTertiaryClick(arg0);
        }
    }
    public static class CreateNewAccountClickListener implements android.view.View.OnClickListener{
        private SignInViewModel value;
        /**
         * Same pattern as ForgotPasswordClickListener, except that onClick calls onPrimaryClick;
         * executeBindings sets it on createNewAccount.
         */
        public CreateNewAccountClickListener setValue(SignInViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrimaryClick(arg0);
        }
    }
}
