/*
 * Two-way binds the sign-up form's e-mail and password fields to the view model's LiveData. The
 * form shows only when the view model's selectedTab holds 2. Setting the view model, or a change
 * in one of the three observed LiveData values, sets a bit; executeBindings clears the bits and
 * updates only views whose mask they touch. Text flows out through setText and back through two
 * InverseBindingListeners that write edits into the same LiveData. The have-an-account link gets a
 * reused click listener that forwards to the view model.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public class SignUpEmailBinding2 extends SignUpEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_up, 4);
    }
    @NonNull
    private final LinearLayout boundView0;
    /**
     * Created on first need and then reused, rebound to each new view model rather than replaced.
     */
    private SignUpClickListener signUpClickListener;
    // Pushes the e-mail field's text back into the view model
    private InverseBindingListener etUserEmailTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every edit once the watcher is attached in the first full pass; with no view
            // model or no email LiveData the edit is dropped.
            String callbackArg = TextViewBindingAdapter.getTextString(etUserEmail);
            SignInViewModel viewModel = SignUpEmailBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> signInEmail = viewModel.email;
                if (signInEmail != null) {
                    signInEmail.setValue(callbackArg);
                }
            }
        }
    };
    // Pushes the password field's text back into the view model
    private InverseBindingListener etUserPasswordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the e-mail listener, aimed at the password LiveData.
            String callbackArg = TextViewBindingAdapter.getTextString(etUserPassword);
            SignInViewModel viewModel = SignUpEmailBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> signInPassword = viewModel.password;
                if (signInPassword != null) {
                    signInPassword.setValue(callbackArg);
                }
            }
        }
    };

    public SignUpEmailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SignUpEmailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is selectedTab, 1 password and 2 email, matching
        // onFieldChange.
        super(bindingComponent, root, 3
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
                , (TextView) bindings[3]
                , (Button) bindings[4]
        );
        this.etUserEmail.setTag(null);
        this.etUserPassword.setTag(null);
        this.haveAnAccount.setTag(null);
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public void setViewModel(@Nullable SignInViewModel ViewModel) {
        // Stored before bit 0x8 is set, so the rebind it requests reads the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-invalidation bit; it lies in every mask of executeBindings and is
            // the only bit that attaches the text watchers.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSignInViewState((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSignInPassword((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSignInEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets the bit; other ids return false. Bit 0x1 tracks viewModel.selectedTab,
     * which executeBindings registers as local field 0.
     */
    private boolean onChangeViewModelSignInViewState(MutableLiveData<Integer> signInViewState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignInPassword(MutableLiveData<String> signInPassword, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignInEmail(MutableLiveData<String> signInEmail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInViewModel viewModel = this.viewModel;
        // Stays false unless selectedTab holds 2; a null view model or unset value unboxes to 0
        // and hides the form.
        boolean isSignUpState = false;
        SignUpClickListener viewModelClickListener;
        String passwordText;
        String emailText;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Needs the view-model or full-invalidation bit and a non-null view model; otherwise
            // the link's click listener becomes null.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                SignUpClickListener listener = this.signUpClickListener;
                if (listener == null) {
                    listener = new SignUpClickListener();
                    this.signUpClickListener = listener;
                }
                viewModelClickListener = listener.setViewModel(viewModel);
            }
            else {
                viewModelClickListener = null;
            }
            // Registering local field 0 follows the current view model's selectedTab; a null view
            // model unregisters it.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelSignInViewState;
                if (viewModel != null) {
                    viewModelSignInViewState = viewModel.selectedTab;
                }
                else {
                    viewModelSignInViewState = null;
                }
                updateLiveDataRegistration(0, viewModelSignInViewState);
                // view state 2 shows the sign-up form
                if (ViewDataBinding.safeUnbox(viewModelSignInViewState != null ? (Integer) viewModelSignInViewState.getValue() : null) == 2) {
                    isSignUpState = true;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData viewModelSignInPassword;
                if (viewModel != null) {
                    viewModelSignInPassword = viewModel.password;
                }
                else {
                    viewModelSignInPassword = null;
                }
                // Re-registers local field 1 so later password changes set bit 0x2.
                updateLiveDataRegistration(1, viewModelSignInPassword);
                if (viewModelSignInPassword != null) {
                    passwordText = (String) viewModelSignInPassword.getValue();
                }
                else {
                    passwordText = null;
                }
            }
            else {
                passwordText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData viewModelSignInEmail;
                if (viewModel != null) {
                    viewModelSignInEmail = viewModel.email;
                }
                else {
                    viewModelSignInEmail = null;
                }
                // Re-registers local field 2 so later e-mail changes set bit 0x4.
                updateLiveDataRegistration(2, viewModelSignInEmail);
                if (viewModelSignInEmail != null) {
                    emailText = (String) viewModelSignInEmail.getValue();
                }
                else {
                    emailText = null;
                }
            }
            else {
                emailText = null;
            }
        }
        else {
            emailText = null;
            viewModelClickListener = null;
            passwordText = null;
        }
        // setText leaves the field alone when its content already matches, so the value written
        // back by the inverse listener does not reset the field being typed in.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.etUserEmail, emailText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, which the constructor triggers, so the watchers
            // are added once rather than on every text change.
            TextViewBindingAdapter.setTextWatcher(this.etUserEmail, null, null, null, etUserEmailTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etUserPassword, null, null, null, etUserPasswordTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.etUserPassword, passwordText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null listener, from a null view model, removes any earlier click handler.
            this.haveAnAccount.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: selectedTab 2 shows the root, while 0, 1 or null hides it.
            SignInBindingAdapters.setVisibleGone(this.boundView0, isSignUpState);
        }
    }

    public static class SignUpClickListener implements android.view.View.OnClickListener{
        private SignInViewModel viewModel;
        public SignUpClickListener setViewModel(SignInViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model means the link gets no handler rather than one
            // holding a null view model.
            return ((viewModel) == (null)) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's onFirstTabClick.
            this.viewModel.onFirstTabClick(arg0);
        }
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
   
    /* flag mapping
        flag 0 (0x1L): ViewModel.signInViewState
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
