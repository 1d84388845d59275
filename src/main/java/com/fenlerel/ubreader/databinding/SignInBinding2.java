/*
 * Drives the sign-in screen from a presenter pair and a sign-in view model, and hosts four
 * included sub-bindings for social buttons, e-mail sign-in, sign-up and password reset. Setters
 * and observed changes set bits in mDirtyFlags. executeBindings takes and clears those bits, then
 * updates only the views whose mask holds a set bit: 0x140 for presenter, 0x189 for view state and
 * title, 0x180 for view model. The presenter's first string is the title and its second an image
 * URL that picks blurred-image or plain-background styling. Lifecycle owner and invalidation are
 * forwarded to the children, and each pass ends by running their bindings.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

import app.book.request.StringPair;
import app.signin.viewmodel.SignInViewModel;

public class SignInBinding2 extends ActivitySignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root and the container of the four includes; nothing is bound to them beyond clearing their
     * tags.
     */
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final LinearLayout boundView5;
    /**
     * Bits: 0x1 view state, 0x2 forgot-password child, 0x4 social-buttons child, 0x8 hideTitle,
     * 0x10 sign-up child, 0x20 e-mail child, 0x40 presenter, 0x80 view model, 0x100 full
     * invalidation; all bits set keeps it pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    static {
        // Thirteen slots: the includes inside slot 5 take slots 7 to 10 in the order of the names,
        // and the two id'd views take 11 and 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5, new String[] {"sign_in_social_buttons", "sign_in_email", "sign_up_email", "sign_forgot_password"},
                new int[] {7, 8, 9, 10},
                new int[] {R.layout.sign_in_social_buttons, R.layout.sign_in_email,
                        R.layout.sign_up_email, R.layout.sign_forgot_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_logo, 11);
        sViewsWithIds.put(R.id.sign_in_legal_notice, 12);
    }

    public SignInBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SignInBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observed local fields, matching the six cases in onFieldChange; the
        // three null arguments leave those parent fields null in this binding.
        super(bindingComponent, root, 6
                , (SignForgotPasswordBinding) bindings[10]
                , (View) bindings[1]
                , (SignInSocialButtonsBinding) bindings[7]
                , (ImageButton) bindings[4]
                , (SignInEmailBinding) bindings[8]
                , null
                , (TextView) bindings[12]
                , (ImageView) bindings[11]
                , null
                , (ImageView) bindings[3]
                , null
                , (CardView) bindings[2]
                , (TextView) bindings[6]
                , (SignUpEmailBinding) bindings[9]
        );
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView5 = (LinearLayout) bindings[5];
        this.boundView5.setTag(null);
        // Marking each child as contained makes a rebind it requests go through this binding.
        setContainedBinding(signForgotPasswordContainer);
        this.signInBackgroundImage.setTag(null);
        setContainedBinding(signInButtonsContainer);
        this.signInCloseButton.setTag(null);
        setContainedBinding(signInEmailContainer);
        this.signInMainImage.setTag(null);
        this.signInMainImageContainer.setTag(null);
        this.signInTitle.setTag(null);
        setContainedBinding(signUpEmailContainer);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to field id 0 by setting its own bit and returning true.
     * The child bits 0x2, 0x4, 0x10 and 0x20 are in no executeBindings mask, so they only make a
     * pass pending, and that pass still runs every child's bindings at its end.
     */
    private boolean onChangeSignForgotPassword(SignForgotPasswordBinding signForgotPassword, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSignInButtons(SignInSocialButtonsBinding signInButtons, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSignInEmail(SignInEmailBinding signInEmail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelHideTitle(MutableLiveData<Boolean> hideTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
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
    private boolean onChangeSignUpEmail(SignUpEmailBinding signUpEmail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so the LiveData they observe follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.signInButtonsContainer.setLifecycleOwner(lifecycleOwner);
        this.signInEmailContainer.setLifecycleOwner(lifecycleOwner);
        this.signUpEmailContainer.setLifecycleOwner(lifecycleOwner);
        this.signForgotPasswordContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same ids go to notifyPropertyChanged.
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here, because this binding's pass is what
        // runs the children's bindings.
        if (this.signInButtonsContainer.hasPendingBindings()) {
            return true;
        }
        if (this.signInEmailContainer.hasPendingBindings()) {
            return true;
        }
        if (this.signUpEmailContainer.hasPendingBindings()) {
            return true;
        }
        if (this.signForgotPasswordContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 replaces the current bits rather than adding to them; it lies in every mask of
            // executeBindings, so the next pass recomputes all views, and each child is
            // invalidated the same way.
            mDirtyFlags = 0x100L;
        }
        this.signInButtonsContainer.invalidateAll();
        this.signInEmailContainer.invalidateAll();
        this.signUpEmailContainer.invalidateAll();
        this.signForgotPasswordContainer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids 0 and 3 are the LiveData registered in executeBindings; 1, 2, 4 and 5
                // are the included children.
                return onChangeViewModelSignInViewState((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeSignForgotPassword((SignForgotPasswordBinding) object, fieldId);
            case 2 :
                return onChangeSignInButtons((SignInSocialButtonsBinding) object, fieldId);
            case 3 :
                return onChangeViewModelHideTitle((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeSignUpEmail((SignUpEmailBinding) object, fieldId);
            case 5 :
                return onChangeSignInEmail((SignInEmailBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable StringPair Presenter) {
        this.mPresenter = Presenter;synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SignInViewModel ViewModel) {
        this.mViewModel = ViewModel;synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StringPair presenter = this.mPresenter;
        SignInViewModel viewModel = this.mViewModel;
        long presenterDirty = dirtyFlags & 0x140L;
        String titleText = null;
        boolean titleVisible = false;
        String imageUrl;
        String mainText;
        boolean hasImage;
        boolean noMainText;
        int closeButtonTint;
        int backgroundTint;
        Drawable backgroundDrawable;

        // Runs on presenter change or full invalidation. With no image URL (a null presenter
        // included), the close button is tinted black, the background gets the sign_in_background
        // drawable with tint 0 and the main image container is hidden. With a URL, the drawable is
        // cleared, the URL is drawn blurred under a thirty-percent-transparent-black tint and the
        // container shows.
        if (presenterDirty != 0) {
            if (presenter != null) {
                imageUrl = presenter.second;
                mainText = presenter.first;
            }
            else {
                mainText = null;
                imageUrl = null;
            }
            // The bits set below, from 0x200 to 0x40000, only record which branch was taken; of
            // these, only 0x1000 is read later.
            boolean noImage = imageUrl == null;
            hasImage = imageUrl != null;
            noMainText = mainText == null;
            if (presenterDirty != 0) {
                dirtyFlags |= noImage ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= hasImage ? 0x14000L : 0xa000L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= noMainText ? 0x40000L : 0x20000L;
            }
            // -1 leaves the close button untinted when an image is shown
            closeButtonTint = noImage ? getColorFromResource(this.signInCloseButton, android.R.color.black) : -1;
            backgroundTint = hasImage ? getColorFromResource(this.signInBackgroundImage, R.color.thirty_percent_transparent_black) : 0;
            backgroundDrawable = hasImage ? null : AppCompatResources.getDrawable(this.signInBackgroundImage.getContext(), R.drawable.sign_in_background);
        }
        else {
            mainText = null;
            backgroundDrawable = null;
            imageUrl = null;
            backgroundTint = 0;
            closeButtonTint = 0;
            hasImage = false;
            noMainText = false;
        }

        // 0x189 covers view state, hideTitle, view model and full invalidation; hideTitle is
        // included because title visibility depends on both values.
        long viewStateDirty = dirtyFlags & 0x189L;
        boolean viewStateIsZero;
        if (viewStateDirty != 0) {
            LiveData viewModelSignInViewState;
            if (viewModel != null) {
                viewModelSignInViewState = viewModel.signInViewState;
            }
            else {
                viewModelSignInViewState = null;
            }
            // Re-registering local field 0 moves observation to the current view model's LiveData;
            // with a null view model nothing is observed.
            updateLiveDataRegistration(0, viewModelSignInViewState);
            // A null view model or unset value unboxes to 0, so it counts as the state that may
            // show the title.
            viewStateIsZero = ViewDataBinding.safeUnbox(viewModelSignInViewState != null ? (Integer) viewModelSignInViewState.getValue() : null) == 0;
            if (viewStateDirty != 0) {
                if (viewStateIsZero) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            viewStateIsZero = false;
        }

        boolean titleNotHidden;
        // hideTitle is read and registered as local field 3 only when the view state is 0; any
        // other state hides the title without consulting it.
        if ((dirtyFlags & 0x1000L) != 0) {
            LiveData viewModelHideTitle;
            if (viewModel != null) {
                viewModelHideTitle = viewModel.hideTitle;
            }
            else {
                viewModelHideTitle = null;
            }
            updateLiveDataRegistration(3, viewModelHideTitle);
            // A null hideTitle unboxes to false, so the title shows unless hideTitle holds true.
            titleNotHidden = !ViewDataBinding.safeUnbox(viewModelHideTitle != null ? (Boolean) viewModelHideTitle.getValue() : null);
        }
        else {
            titleNotHidden = false;
        }

        long presenterDirtyFinal = dirtyFlags & 0x140L;
        if (presenterDirtyFinal != 0) {
            // A null presenter or a null first string falls back to the sign_in_main_text string.
            titleText = noMainText ? this.signInTitle.getResources().getString(R.string.sign_in_main_text) : mainText;
        }
        long viewStateDirtyFinal = dirtyFlags & 0x189L;
        // Example: view state 0 with hideTitle false gives a visible title; view state 1 hides it
        // whatever hideTitle holds.
        if (viewStateDirtyFinal != 0 && viewStateIsZero) {
            titleVisible = titleNotHidden;
        }

        if ((dirtyFlags & 0x180L) != 0) {
            this.signForgotPasswordContainer.setViewModel(viewModel);
            this.signInButtonsContainer.setViewModel(viewModel);
            this.signInEmailContainer.setViewModel(viewModel);
            this.signUpEmailContainer.setViewModel(viewModel);
        }
        if (presenterDirtyFinal != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable((ImageView) this.signInBackgroundImage, backgroundDrawable);
            SignInBindingAdapters.setImageUrlBlur((ImageView) this.signInBackgroundImage, imageUrl);
            SignInBindingAdapters.setOptionalTintColor((ImageView) this.signInBackgroundImage, backgroundTint);
            SignInBindingAdapters.setOptionalTintColor(this.signInCloseButton, closeButtonTint);
            SignInBindingAdapters.setImageUrl(this.signInMainImage, imageUrl);
            SignInBindingAdapters.setVisibleGone(this.signInMainImageContainer, hasImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signInTitle, titleText);
        }
        // Title visibility updates apart from its text because it follows the view-state mask, not
        // the presenter mask.
        if (viewStateDirtyFinal != 0) {
            SignInBindingAdapters.setVisibleGone(this.signInTitle, titleVisible);
        }

        // The children run on every pass, even when only a child's own bit was set.
        ViewDataBinding.executeBindingsOn(this.signInButtonsContainer);
        ViewDataBinding.executeBindingsOn(this.signInEmailContainer);
        ViewDataBinding.executeBindingsOn(this.signUpEmailContainer);
        ViewDataBinding.executeBindingsOn(this.signForgotPasswordContainer);
    }
}
