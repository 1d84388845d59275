/*
 * Binds a SignInViewModel to the sign-in layout. The container's visibility follows the model's
 * selectedTab LiveData, and the email field is two-way bound to the model's email LiveData. The
 * createNewAccount view's click is forwarded to onPrimaryClick. Flag bits are 0x1 for selectedTab,
 * 0x2 for email, 0x4 for the view model and 0x8 for a full refresh. executeBindings registers both
 * LiveData observers whenever the model bit is set and pushes values to the views. The inverse
 * listener writes user edits back into email.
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public class SignInBinding extends SignForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // listeners
    private OnClickListenerImpl onClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailInverseBindingListener =
        new InverseBindingListener() {
            // Runs when the email field's text changes, through the text watcher installed during
            // the full-refresh pass.
            @Override
            public void onChange() {
                // Writes the edited text back to viewModel.email
                String email = TextViewBindingAdapter.getTextString(etUserEmail);
                // If no view model or no email LiveData is set, the edit is not stored anywhere.
                SignInViewModel viewModel = SignInBinding.this.mViewModel;
                if (viewModel != null) {
                    MutableLiveData<String> viewModelEmail = viewModel.email;
                    if (viewModelEmail != null) {
                        // This setValue triggers onChangeViewModelEmail and a rebind that writes
                        // the text back. TextViewBindingAdapter.setText skips text that is already
                        // equal, so the write-back does not loop.
                        viewModelEmail.setValue(email);
                    }
                }
            }
        };

    /**
     * Every bit is set until the constructor's invalidateAll reduces it to 8.
     */
    private long dirtyFlags = -1;
    // views
    @NonNull
    private final LinearLayout containerLayout;

    public SignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 covers view slots 0 to 3. Slot 0 is the container LinearLayout and slot 1 is the
        // email field; slot 3 comes from the reset_password entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SignInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for selectedTab and 1 for email.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextInputEditText) bindings[1]
            , (Button) bindings[3]
        );
        this.createNewAccount.setTag(null);
        this.etUserEmail.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 falls within all four masks (0xc, 0xd, 0xe and 0x8), so the first pass sets
                // visibility, text and the click listener and installs the text watcher. The
                // watcher is installed only on a full refresh.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // selectedTab and 1 is email.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(MutableLiveData<Integer> ViewModelViewState, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel ViewModel) {
        // No LiveData is registered here. Bit 0x4 falls within masks 0xd and 0xe, so the next
        // executeBindings moves both observers onto this model, or removes them if the model is
        // null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SignInViewModel viewModel;
        MutableLiveData<String> viewModelEmail = null;
        View.OnClickListener viewModelOnPrimaryClickListener = null;
        String viewModelEmailGetValue = null;
        boolean viewModelViewStateIsEmail = false;
        Integer viewModelViewStateGetValue = null;
        MutableLiveData<Integer> viewModelViewState = null;

        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        viewModel = this.mViewModel;
        // Mask 0xc means a new model or a full refresh. The single listener object is reused and
        // pointed at the current model. A null model leaves the listener null, which clears the
        // click handler.
        if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        if (onClickListener == null) {
                            onClickListener = new OnClickListenerImpl();
                        }
                        viewModelOnPrimaryClickListener = onClickListener.setValue(viewModel);
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null ? viewModel.viewState : null
                    viewModelViewState = viewModel != null ? viewModel.selectedTab : null;

                    // Re-registering slot 0 on each such pass drops the observer on any earlier
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelViewState);


                    // read viewModel.viewState.getValue()
                    viewModelViewStateGetValue = viewModelViewState != null ? viewModelViewState.getValue() : null;


                    // read safeUnbox(viewModel.viewState.getValue()) == 3
                    viewModelViewStateIsEmail = safeUnbox(viewModelViewStateGetValue) == 3;
        }
        if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel != null ? viewModel.email : null
                    viewModelEmail = viewModel != null ? viewModel.email : null;

                    // Slot 1 is re-registered in the same way for email, so edits and updates
                    // follow the current model.
                    updateLiveDataRegistration(1, viewModelEmail);


                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail != null ? viewModelEmail.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter receives true only when selectedTab holds 3.
            SignInBindingAdapters.setVisibleGone(this.containerLayout, viewModelViewStateIsEmail);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.etUserEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.createNewAccount.setOnClickListener(viewModelOnPrimaryClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The three text callbacks are null, so only the inverse listener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.etUserEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInverseBindingListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SignInViewModel value;
        /**
         * Returns null for a null model, so the caller installs no click listener rather than one
         * with nothing to call.
         */
        public OnClickListenerImpl setValue(SignInViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // executeBindings installs this listener only after setValue has been given a non-null
            // model.
            this.value.onPrimaryClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    static {
        sViewsWithIds = new SparseIntArray();
        // Only reset_password is looked up by id; the other views are found through their binding
        // tags.
        sViewsWithIds.put(R.id.reset_password, 3);
    }
}
