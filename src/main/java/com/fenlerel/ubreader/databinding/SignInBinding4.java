/*
 * Binds the sign-in screen to a SignInViewModel and a StringPair presenter. It draws the title
 * text and sets its visibility, and it hands the view model to four included sub-layouts. Setters
 * and change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * snapshots those bits, clears them, recomputes only the values whose input bits are set, and then
 * runs the included bindings. Bits 0x1 to 0x80 mark single inputs and 0x100 marks everything. Bits
 * 0x200 to 0x1000 are set during a pass to record which branch each condition took.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;
import app.book.request.StringPair;
import app.signin.viewmodel.SignInViewModel;

public class SignInBinding4 extends ActivitySignInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[]{"sign_in_social_buttons", "sign_in_email", "sign_up_email", "sign_forgot_password"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.sign_in_social_buttons, R.layout.sign_in_email, R.layout.sign_up_email, R.layout.sign_forgot_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_close_button, 7);
        sViewsWithIds.put(R.id.sign_in_logo, 8);
        sViewsWithIds.put(R.id.sign_in_legal_notice, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x100, so the first pass
     * recomputes every binding.
     */
    private long mDirtyFlags = -1L;

    public SignInBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the ten slots described by sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SignInBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 is the number of locally observed fields, which matches the six cases of
        // onFieldChange.
        super(bindingComponent, root, 6,
                (SignForgotPasswordBinding) bindings[6],
                null,
                (SignInSocialButtonsBinding) bindings[3],
                (ImageButton) bindings[7],
                (SignInEmailBinding) bindings[4],
                null,
                (TextView) bindings[9],
                (ImageView) bindings[8],
                null,
                null,
                null,
                null,
                (TextView) bindings[2],
                (SignUpEmailBinding) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.signForgotPasswordContainer);
        setContainedBinding(this.signInButtonsContainer);
        setContainedBinding(this.signInEmailContainer);
        this.signInTitle.setTag(null);
        setContainedBinding(this.signUpEmailContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only mDirtyFlags. The included bindings are asked outside it, and any
        // one of them with pending work makes the whole screen pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (signInButtonsContainer.hasPendingBindings()) {
            return true;
        }
        if (signInEmailContainer.hasPendingBindings()) {
            return true;
        }
        if (signUpEmailContainer.hasPendingBindings()) {
            return true;
        }
        if (signForgotPasswordContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x100 alone is enough because each input mask tested
            // in executeBindings (0x140, 0x189, 0x180) includes it.
            mDirtyFlags = 0x100L;
        }
        signInButtonsContainer.invalidateAll();
        signInEmailContainer.invalidateAll();
        signUpEmailContainer.invalidateAll();
        signForgotPasswordContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each included binding so that their LiveData observers follow
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        signInButtonsContainer.setLifecycleOwner(lifecycleOwner);
        signInEmailContainer.setLifecycleOwner(lifecycleOwner);
        signUpEmailContainer.setLifecycleOwner(lifecycleOwner);
        signForgotPasswordContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when observing. Slots 0 and 3 are the LiveData registered
        // in executeBindings through updateLiveDataRegistration, and the other slots map to the
        // included bindings. An unknown id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeSignForgotPassword((SignForgotPasswordBinding) object, fieldId);
            case 2 :
                return onChangeSignInSocialButtons((SignInSocialButtonsBinding) object, fieldId);
            case 3 :
                return onChangeHideTitle((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeSignUpEmail((SignUpEmailBinding) object, fieldId);
            case 5 :
                return onChangeSignInEmail((SignInEmailBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewState(MutableLiveData<Integer> SignInViewModelSignInViewState, int fieldId) {
        // Only fieldId 0 marks the view state dirty, and any other property id reports no change.
        // Bit 0x1 is part of mask 0x189, so a view-state change recomputes title visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignForgotPassword(SignForgotPasswordBinding SignForgotPasswordContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignInSocialButtons(SignInSocialButtonsBinding SignInButtonsContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is part of mask 0x189, so a hide-title change also recomputes title visibility.
     */
    private boolean onChangeHideTitle(MutableLiveData<Boolean> SignInViewModelHideTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpEmail(SignUpEmailBinding SignUpEmailContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignInEmail(SignInEmailBinding SignInEmailContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable StringPair presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // 0x40 falls in mask 0x140, so a new presenter recomputes the title text on the next
            // pass.
            mDirtyFlags |= 0x40L;
        }
        // The same variable id that setVariable routes to this setter.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SignInViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 falls in both 0x189 and 0x180, so a new view model re-reads its LiveData and is
            // passed down to the included bindings.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare; a value of the wrong type for a
        // known id fails with ClassCastException.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((StringPair) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StringPair presenter = mPresenter;
        SignInViewModel viewModel = mViewModel;
        String stringText = null;
        boolean titleVisible = false;

        String first;
        boolean firstIsNull;
        // For example, after setPresenter alone the flags are 0x40, which matches 0x140. A null
        // presenter or a null first leaves first null and sets 0x1000; otherwise 0x800 is set.
        if ((dirtyFlags & 0x140L) != 0) {
            if (presenter != null) {
                first = presenter.first;
            } else {
                first = null;
            }
            firstIsNull = first == null;
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= firstIsNull ? 0x1000L : 0x800L;
            }
        } else {
            first = null;
            firstIsNull = false;
        }

        boolean viewStateIsZero;
        if ((dirtyFlags & 0x189L) != 0) {
            LiveData<Integer> viewState;
            if (viewModel != null) {
                viewState = viewModel.signInViewState;
            } else {
                viewState = null;
            }
            // Re-registering slot 0 on each pass moves observation to whichever LiveData the
            // current view model holds, or drops it when there is none.
            updateLiveDataRegistration(0, viewState);
            // safeUnbox turns a null into 0, so a missing view model, a missing LiveData or an
            // unset value all count as view state 0.
            viewStateIsZero = ViewDataBinding.safeUnbox(viewState != null ? viewState.getValue() : null) == 0;
            if ((dirtyFlags & 0x189L) != 0) {
                dirtyFlags |= viewStateIsZero ? 0x400L : 0x200L;
            }
        } else {
            viewStateIsZero = false;
        }

        // the hide-title flag is only observed while the view state is 0
        boolean showTitle;
        if ((dirtyFlags & 0x400L) != 0) {
            LiveData<Boolean> hideTitle;
            if (viewModel != null) {
                hideTitle = viewModel.hideTitle;
            } else {
                hideTitle = null;
            }
            updateLiveDataRegistration(3, hideTitle);
            // A null hide-title value unboxes to false, so the title shows unless the flag is
            // explicitly true.
            showTitle = !ViewDataBinding.safeUnbox(hideTitle != null ? hideTitle.getValue() : null);
        } else {
            showTitle = false;
        }

        if ((dirtyFlags & 0x140L) != 0) {
            // When the presenter gives no text, the title falls back to the sign_in_main_text
            // string resource.
            stringText = firstIsNull ? signInTitle.getResources().getString(R.string.sign_in_main_text) : first;
        }

        // The title is visible only when the view state is 0 and hiding is not requested. State 0
        // with hideTitle false gives true, while state 2 gives false whatever hideTitle holds.
        if ((dirtyFlags & 0x189L) != 0 && viewStateIsZero) {
            titleVisible = showTitle;
        }

        // sets
        if ((dirtyFlags & 0x180L) != 0) {
            // Mask 0x180 fires on a new view model or a full invalidate, and hands the same view
            // model to all four included layouts.
            signForgotPasswordContainer.setViewModel(viewModel);
            signInButtonsContainer.setViewModel(viewModel);
            signInEmailContainer.setViewModel(viewModel);
            signUpEmailContainer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.signInTitle, stringText);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            SignInBindingAdapters.setVisible(this.signInTitle, titleVisible);
        }

        // The included bindings run last, after they have received the current view model, so
        // their own pending changes apply in this same pass.
        executeBindingsOn(this.signInButtonsContainer);
        executeBindingsOn(this.signInEmailContainer);
        executeBindingsOn(this.signUpEmailContainer);
        executeBindingsOn(this.signForgotPasswordContainer);
    }
}
