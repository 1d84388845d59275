/*
 * Drives the sign-in screen from two inputs and owns four nested bindings for the social buttons,
 * e-mail sign-in, sign-up and forgot-password sections. The first input is a presenter pair of
 * title text and main image URL; the second is a sign-in view model. Setters and change callbacks
 * only set bits in a dirty mask under the instance lock and request a rebind. executeBindings then
 * copies and clears the mask, recomputes only the values whose inputs changed, and pushes them
 * through SignInBindingAdapters. The view model's LiveData are registered inside executeBindings,
 * so tab and keep-signed-in changes affect the title only after a pass has run with that view
 * model. Each pass ends by executing all four nested bindings.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenlerel.ubreader.common.view.ImageCenterTopCropView;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;
import app.resources.ResourceHelper;
import app.book.request.StringPair;
import app.signin.viewmodel.SignInViewModel;

public class SignInBinding3 extends ActivitySignInBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @androidx.annotation.Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    // Dirty bits: 0x1 view state, 0x2 forgot-password include, 0x4 social-buttons include,
    // 0x8 title LiveData, 0x10 sign-up include, 0x20 sign-in e-mail include,
    // 0x40 presenter, 0x80 view model, 0x100 invalidate all
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The root, index 0, hosts the four included layouts, which mapBindings puts in slots 7 to
        // 10 of a 15-entry array. The plain-id views fill slots 11 to 14.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        INCLUDES.setIncludes(0,
                new String[]{"sign_in_social_buttons", "sign_in_email", "sign_up_email", "sign_forgot_password"},
                new int[]{7, 8, 9, 10},
                new int[]{R.layout.sign_in_social_buttons,
                        R.layout.sign_in_email,
                        R.layout.sign_up_email,
                        R.layout.sign_forgot_password});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.sign_in_logo, 11);
        VIEWS_WITH_IDS.put(R.id.sign_in_main_image_bottom_guide, 12);
        VIEWS_WITH_IDS.put(R.id.sign_in_image_barrier, 13);
        VIEWS_WITH_IDS.put(R.id.sign_in_legal_notice, 14);
    }

    public SignInBinding3(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }

    private SignInBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, matching cases 0 to 5 of onFieldChange.
        // Slot 1 is passed as a plain View, but executeBindings casts it to
        // ImageCenterTopCropView, so the layout must use that class there.
        super(bindingComponent, root, 6
                , (SignForgotPasswordBinding) bindings[10]
                , (View) bindings[1]
                , (SignInSocialButtonsBinding) bindings[7]
                , (ImageButton) bindings[6]
                , (SignInEmailBinding) bindings[8]
                , (Barrier) bindings[13]
                , (TextView) bindings[14]
                , (ImageView) bindings[11]
                , (CardView) bindings[2]
                , (ImageView) bindings[4]
                , (Guideline) bindings[12]
                , (CardView) bindings[3]
                , (TextView) bindings[5]
                , (SignUpEmailBinding) bindings[9]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each included binding is registered as contained in this one, so its rebinding is driven
        // through this binding's pass.
        setContainedBinding(this.signForgotPasswordContainer);
        this.signInBackgroundImage.setTag(null);
        setContainedBinding(this.signInButtonsContainer);
        this.signInCloseButton.setTag(null);
        setContainedBinding(this.signInEmailContainer);
        this.signInLogoContainer.setTag(null);
        this.signInMainImage.setTag(null);
        this.signInMainImageContainer.setTag(null);
        this.signInTitle.setTag(null);
        setContainedBinding(this.signUpEmailContainer);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All six change handlers share one shape. Only field id 0 sets their bit and returns true;
     * any other field returns false and changes nothing.
     */
    private boolean onChangeSignForgotPassword(SignForgotPasswordBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 0x2, 0x4, 0x10 and 0x20 are never tested in executeBindings. They only make
                // hasPendingBindings true, and the includes themselves run through
                // executeBindingsOn at the end of each pass.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignInButtons(SignInSocialButtonsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignInEmail(SignInEmailBinding binding,
                                        int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * This handles local field 3, the keep-signed-in LiveData registered in executeBindings. Its
     * bit 0x8 lies in the 0x189 mask, so a change re-reads both the tab and that value.
     */
    private boolean onChangeSignInViewModelHideTitle(androidx.lifecycle.MutableLiveData<Boolean> booleanMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * This handles local field 0, the selected-tab LiveData. Bit 0x1 lies in 0x189 but not 0x140,
     * so a tab change recomputes title visibility without touching presenter-driven views.
     */
    private boolean onChangeSignInViewModelSignInViewState(androidx.lifecycle.MutableLiveData<Integer> integerMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpEmail(SignUpEmailBinding signUpBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets LiveData expressions inside the includes follow the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.signInButtonsContainer.setLifecycleOwner(lifecycleOwner);
        this.signInEmailContainer.setLifecycleOwner(lifecycleOwner);
        this.signUpEmailContainer.setLifecycleOwner(lifecycleOwner);
        this.signForgotPasswordContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // An unknown variable id changes nothing and returns false. A value of the wrong type for
        // presenter or viewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((StringPair) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SignInViewModel) variable);
        } else {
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
        // Pending work in any include counts as pending here, checked after this binding's own
        // mask.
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
            // Only 0x100 remains set. It lies in the 0x140, 0x189 and 0x180 masks, so a full
            // invalidation redoes presenter views and title visibility and re-forwards the view
            // model.
            mDirtyFlags = 0x100L;
        }
        signInButtonsContainer.invalidateAll();
        signInEmailContainer.invalidateAll();
        signUpEmailContainer.invalidateAll();
        signForgotPasswordContainer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 3 are the LiveData registered in executeBindings. Ids 1, 2, 4 and 5
        // route to the include handlers, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSignInViewModelSignInViewState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeSignForgotPassword((SignForgotPasswordBinding) object, fieldId);
            case 2:
                return onChangeSignInButtons((SignInSocialButtonsBinding) object, fieldId);
            case 3:
                return onChangeSignInViewModelHideTitle((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeSignUpEmail((SignUpEmailBinding) object, fieldId);
            case 5:
                return onChangeSignInEmail((SignInEmailBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(@androidx.annotation.Nullable StringPair presenter) {
        // The pair is stored before 0x40 is set, so the pass that clears the bit reads the new
        // value.
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SignInViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 lies in 0x189 and 0x180 but not 0x140. A new view model therefore re-registers
            // the LiveData, recomputes title visibility and is forwarded to the includes, while
            // presenter-driven views are left alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StringPair presenter = this.mPresenter;
        SignInViewModel viewModel = this.mViewModel;
        // 0x140 combines the presenter bit 0x40 with full invalidation 0x100.
        long flagsForId2 = (dirtyFlags & 0x140);
        String presenterText = null;
        boolean viewModelSignInTitleBooleanTrueBooleanFalse = false;
        String presenterMainImageUrl;
        String presenterFirst;
        boolean presenterMainImageUrlIsNull;
        boolean presenterMainImageUrlIsNotNull;
        boolean presenterTextIsNull;
        int signInCloseButtonColor;
        int signInBackgroundImageColor;
        Drawable signInBackgroundImageAndroidDrawableSignInBackground;
        if (flagsForId2 != 0) {
            if (presenter != null) {
                // second is used as the main image URL and first as the title text.
                presenterMainImageUrl = presenter.second;
                presenterFirst = presenter.first;
            } else {
                presenterFirst = null;
                presenterMainImageUrl = null;
            }
            presenterMainImageUrlIsNull = presenterMainImageUrl == null;

            presenterMainImageUrlIsNotNull = presenterMainImageUrl != null;

            presenterTextIsNull = presenterFirst == null;

            if (flagsForId2 != 0) {
                // The extra bits from 0x200 to 0x40000 only mark branches in this local copy and
                // are never written back to mDirtyFlags.
                dirtyFlags |= presenterMainImageUrlIsNull
                        ? 0x400L
                        : 0x200L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= presenterMainImageUrlIsNotNull
                        ? 0x14_000L
                        : 0xa_000L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= presenterTextIsNull
                        ? 0x4_0000L
                        : 0x2_0000L;
            }

            // Example: with a null URL, the close button gets the black colour, the background
            // tint is 0 and the background gets the sign_in_background drawable. With a URL, the
            // close button gets -1, the background gets the thirty-percent black colour with no
            // drawable, and the URL goes to the blur adapter.
            signInCloseButtonColor = presenterMainImageUrlIsNull
                    ? androidx.databinding.ViewDataBinding.getColorFromResource(this.signInCloseButton, android.R.color.black)
                    : -1;

            signInBackgroundImageColor = presenterMainImageUrlIsNotNull
                    ? androidx.databinding.ViewDataBinding.getColorFromResource(this.signInBackgroundImage, R.color.thirty_percent_transparent_black)
                    : 0;

            signInBackgroundImageAndroidDrawableSignInBackground = presenterMainImageUrlIsNotNull
                    ? null
                    : ResourceHelper.getDrawable(this.signInBackgroundImage.getContext(), R.drawable.sign_in_background);
        } else {
            // These defaults are never read, because every consumer below is guarded by the same
            // 0x140 mask.
            presenterFirst = null;
            signInBackgroundImageAndroidDrawableSignInBackground = null;
            presenterMainImageUrl = null;
            signInCloseButtonColor = 0;
            signInBackgroundImageColor = 0;
            presenterMainImageUrlIsNull = false;
            presenterMainImageUrlIsNotNull = false;
            presenterTextIsNull = false;
        }
        // 0x189 covers view state 0x1, keep-signed-in 0x8, view model 0x80 and full invalidation
        // 0x100.
        long flagsForId = dirtyFlags & 0x189L;
        boolean signInViewStateIsZero;
        if (flagsForId != 0) {
            androidx.lifecycle.LiveData<Integer> signInViewState = viewModel != null
                    ? viewModel.selectedTab
                    : null;
            // Registering under local field 0 moves observation to the current view model's
            // LiveData, or drops it when the view model is null.
            updateLiveDataRegistration(0, signInViewState);
            // safeUnbox turns a missing view model, LiveData or value into 0, so each of those
            // counts as tab 0.
            signInViewStateIsZero = androidx.databinding.ViewDataBinding.safeUnbox(signInViewState != null ? signInViewState.getValue() : null) == 0;
            if (flagsForId != 0) {
                dirtyFlags |= signInViewStateIsZero
                        ? 0x1000L
                        : 0x800L;
            }
        } else {
            signInViewStateIsZero = false;
        }
        boolean signInTitleBooleanTrueBooleanFalse = false;
        // The keep-signed-in value is read and registered only when the tab is 0. A null value
        // unboxes to false, which makes the flag true.
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.lifecycle.LiveData<Boolean> signInViewModelKeepSignedIn = viewModel != null ? viewModel.keepSignedIn : null;
            updateLiveDataRegistration(3, signInViewModelKeepSignedIn);
            signInTitleBooleanTrueBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(signInViewModelKeepSignedIn != null ? signInViewModelKeepSignedIn.getValue() : null);
        }
        long presenterDirtyFlags = dirtyFlags & 0x140L;
        if (presenterDirtyFlags != 0) {
            // A null first falls back to the sign_in_main_text string resource.
            presenterText = presenterTextIsNull
                    ? this.signInTitle.getResources().getString(R.string.sign_in_main_text)
                    : presenterFirst;
        }
        long titleVisibilityFlags = dirtyFlags & 0x189L;
        // Example: tab 0 with keepSignedIn false gives true, tab 0 with true gives false, and any
        // other tab leaves false.
        if ((titleVisibilityFlags != 0) && signInViewStateIsZero) {
            viewModelSignInTitleBooleanTrueBooleanFalse = signInTitleBooleanTrueBooleanFalse;
        }
        // A new view model or a full invalidation, mask 0x180, passes the view model to all four
        // includes.
        if ((dirtyFlags & 0x180) != 0) {
            this.signForgotPasswordContainer.setViewModel(viewModel);
            this.signInButtonsContainer.setViewModel(viewModel);
            this.signInEmailContainer.setViewModel(viewModel);
            this.signUpEmailContainer.setViewModel(viewModel);
        }
        if (presenterDirtyFlags != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable((ImageCenterTopCropView) this.signInBackgroundImage, signInBackgroundImageAndroidDrawableSignInBackground);
            SignInBindingAdapters.setImageUrlBlur((ImageCenterTopCropView) this.signInBackgroundImage,
                    presenterMainImageUrl);
            SignInBindingAdapters.setOptionalTintColor((ImageCenterTopCropView) this.signInBackgroundImage,
                    signInBackgroundImageColor);

            SignInBindingAdapters.setOptionalTintColor(this.signInCloseButton,
                    signInCloseButtonColor);

            // The logo container gets true only without a URL and the main image container only
            // with one, so they always receive opposite flags.
            SignInBindingAdapters.setVisibleGone(this.signInLogoContainer,
                    presenterMainImageUrlIsNull);
            SignInBindingAdapters.setImageUrl(this.signInMainImage, presenterMainImageUrl);
            SignInBindingAdapters.setVisibleGone(this.signInMainImageContainer,
                    presenterMainImageUrlIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signInTitle, presenterText);
        }
        if (titleVisibilityFlags != 0) {
            SignInBindingAdapters.setVisibleGone(this.signInTitle,
                    viewModelSignInTitleBooleanTrueBooleanFalse);
        }
        // The nested bindings run on every pass, whatever bits were set, so their own pending
        // changes are applied together with this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.signInButtonsContainer);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.signInEmailContainer);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.signUpEmailContainer);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.signForgotPasswordContainer);
    }

}
