/*
 * Data-binding implementation of SubscribeActivityBinding for a subscribe screen. It is driven by
 * four variables (premiumType, isTrial, subscribeViewModel, isPremium), three LiveData taken from
 * the view model, and two included subscribe_btn_container bindings. Setters and change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock, recomputes just the values whose input bits are set, pushes them to views
 * and the two child bindings, and runs the children's pending bindings. invalidateAll sets the bit
 * included in each update mask, forcing a full pass.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

public class SubscribeFragmentBinding extends SubscribeActivityBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root layout includes subscribe_btn_container twice, placed at binding slots 6 and 7
        // of the 15-slot array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"subscribe_btn_container", "subscribe_btn_container"},
            new int[] {6, 7},
            new int[] {R.layout.subscribe_btn_container, R.layout.subscribe_btn_container});
        // Views that have ids but no binding expressions are mapped to slots 8 to 14, so the
        // superclass can hand them out as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscribe_close_iv, 8);
        sViewsWithIds.put(R.id.guideline_margin_left, 9);
        sViewsWithIds.put(R.id.guideline_margin_right, 10);
        sViewsWithIds.put(R.id.subscribe_premium_text, 11);
        sViewsWithIds.put(R.id.open_book_container_book_iv, 12);
        sViewsWithIds.put(R.id.open_book_unlimited_books_tv, 13);
        sViewsWithIds.put(R.id.tv_cancel_anytime, 14);
    }
    /**
     * Bit meanings: 0x1 error LiveData, 0x2 primary sku LiveData, 0x4 and 0x8 the two child
     * bindings, 0x10 yearly sku LiveData, 0x20 premiumType, 0x40 isTrial, 0x80 view model, 0x100
     * isPremium, 0x200 invalidate all. Bits 0x400 to 0x8000 are set only inside executeBindings,
     * to record which branch of a null or boolean check was taken. The initial -1 is overwritten
     * by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final ConstraintLayout mboundView0;

    public SubscribeFragmentBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SubscribeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 5 is the number of observable slots, matching localFieldId 0 to 4 in
        // onFieldChange. Slots 1 to 5 of the array are the views with binding expressions.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (ImageView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
            , (Button) bindings[5]
            , (SubscribeBtnContainerBinding) bindings[6]
            , (SubscribeBtnContainerBinding) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (ScrollView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that marked bound views in the inflated layout, while the two included
        // bindings are registered as contained children.
        this.mboundView0.setTag(null);
        this.openBookEnjoyUnlimitedBooksTv.setTag(null);
        this.previewBtn.setTag(null);
        setContainedBinding(this.secondSubscribeActionBtn);
        setContainedBinding(this.subscribeActionBtn);
        this.subscribeErrorMessage.setTag(null);
        this.subscribeFeaturesOnBookOpenContainer.setTag(null);
        this.subscribeFeaturesScrollView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every bound view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: 0x200 alone is enough, because each
                // update mask in executeBindings includes it.
                mDirtyFlags = 0x200L;
        }
        // Child bindings keep their own dirty flags, so each is invalidated separately.
        secondSubscribeActionBtn.invalidateAll();
        subscribeActionBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setters and change callbacks use when writing
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondSubscribeActionBtn.hasPendingBindings()) {
            return true;
        }
        if (subscribeActionBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type throws ClassCastException in the cast.
        if (BR.premiumType == variableId) {
            setPremiumType((com.zenrebex.common.enums.GoPremiumType) variable);
        }
        else if (BR.isTrial == variableId) {
            setIsTrial((Boolean) variable);
        }
        else if (BR.subscribeViewModel == variableId) {
            setSubscribeViewModel((com.fenlerel.ubreader.billing.presentation.SubscribeViewModel) variable);
        }
        else if (BR.isPremium == variableId) {
            setIsPremium((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPremiumType(@androidx.annotation.Nullable com.zenrebex.common.enums.GoPremiumType PremiumType) {
        this.premiumType = PremiumType;
        synchronized(this) {
            // Each setter follows the same order: store the value, mark its own bit under the
            // lock, notify observers of the property, then schedule a rebind that reads the stored
            // value.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.premiumType);
        super.requestRebind();
    }
    @Override
    public void setIsTrial(@androidx.annotation.Nullable Boolean IsTrial) {
        this.isTrial = IsTrial;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isTrial);
        super.requestRebind();
    }
    @Override
    public void setSubscribeViewModel(@androidx.annotation.Nullable com.fenlerel.ubreader.billing.presentation.SubscribeViewModel SubscribeViewModel) {
        this.subscribeViewModel = SubscribeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.subscribeViewModel);
        super.requestRebind();
    }
    @Override
    public void setIsPremium(@androidx.annotation.Nullable Boolean IsPremium) {
        this.isPremium = IsPremium;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isPremium);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to both children, so LiveData used inside them is observed with the same
        // owner.
        secondSubscribeActionBtn.setLifecycleOwner(lifecycleOwner);
        subscribeActionBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the error message
        // id, 1 the primary sku details and 4 the yearly sku details. Slots 2 and 3 are routed to
        // the child-binding handlers.
        switch (localFieldId) {
            case 0 :
                return onBillingErrorLiveDataChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onActionBtnLiveDataChanged((androidx.lifecycle.MutableLiveData<UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) object, fieldId);
            case 2 :
                return onSubscribeBtnChanged((com.fenlerel.ubreader.databinding.SubscribeBtnContainerBinding) object, fieldId);
            case 3 :
                return onSecondSubscribeBtnChanged((com.fenlerel.ubreader.databinding.SubscribeBtnContainerBinding) object, fieldId);
            case 4 :
                return onMonthlySkuLiveDataChanged((androidx.lifecycle.MutableLiveData<UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onBillingErrorLiveDataChanged(androidx.lifecycle.MutableLiveData<Integer> BillingErrorLiveData, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the bit. Other field ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionBtnLiveDataChanged(androidx.lifecycle.MutableLiveData<UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> ActionBtnLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubscribeBtnChanged(SubscribeBtnContainerBinding SubscribeBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondSubscribeBtnChanged(SubscribeBtnContainerBinding SecondSubscribeBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onMonthlySkuLiveDataChanged(androidx.lifecycle.MutableLiveData<UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> MonthlySkuLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so any setter running during this pass sets
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoPremiumType premiumType = this.premiumType;
        Boolean isOnBookOpen = this.isTrial;
        SubscribeViewModel subscribeViewModel = this.subscribeViewModel;
        Boolean isBookPreviewFinished = this.isPremium;
        boolean openBookBtnVisible = false;

        // premiumType == YEARLY_AND_MONTHLY
        boolean premiumTypeYearlyAndMonthly = (dirtyFlags & 0x220L) != 0 && premiumType == GoPremiumType.YEARLY_AND_MONTHLY;

        // 0x340 covers isTrial, isPremium and invalidate all, the inputs of the preview button.
        // isTrial is unboxed here, and a null isTrial counts as false.
        long onBookOpenDirty = dirtyFlags & 0x340L;
        boolean isOnBookOpenValue;
        boolean notOnBookOpen;
        if (onBookOpenDirty != 0) {
            isOnBookOpenValue = safeUnbox(isOnBookOpen);
            if (onBookOpenDirty != 0) {
                if (isOnBookOpenValue) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // !isOnBookOpen
            notOnBookOpen = (dirtyFlags & 0x240L) != 0 ? safeUnbox(Boolean.valueOf(!isOnBookOpenValue)) : false;
        }
        else {
            isOnBookOpenValue = false;
            notOnBookOpen = false;
        }

        int billingErrorTextId;
        int billingErrorVisibility;
        androidx.lifecycle.MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> actionBtnLiveData;
        androidx.lifecycle.MutableLiveData monthlySkuLiveData;
        // 0x293 is the union of the three view-model LiveData masks below. The view model is
        // therefore touched only when it, one of its LiveData, or invalidate all changed.
        if ((dirtyFlags & 0x293L) != 0) {
            long billingErrorDirty = dirtyFlags & 0x281L;
            if (billingErrorDirty != 0) {
                androidx.lifecycle.LiveData billingErrorLiveData;
                if (subscribeViewModel != null) {
                    billingErrorLiveData = subscribeViewModel.getErrorMessageId();
                }
                else {
                    billingErrorLiveData = null;
                }
                // Re-registering slot 0 moves observation to the current LiveData, or drops it
                // when the view model is null. Later value changes then arrive through
                // onFieldChange case 0.
                updateLiveDataRegistration(0, billingErrorLiveData);
                Integer billingErrorValue;
                if (billingErrorLiveData != null) {
                    billingErrorValue = (Integer) billingErrorLiveData.getValue();
                }
                else {
                    billingErrorValue = null;
                }
                // A null value unboxes to 0, and hasBillingError false selects View.GONE. A
                // non-null resource id makes the message visible with that id as its text.
                billingErrorTextId = safeUnbox(billingErrorValue);
                boolean hasBillingError = billingErrorValue != null;
                if (billingErrorDirty != 0) {
                    dirtyFlags |= hasBillingError ? 0x800L : 0x400L;
                }
                // error text is shown only while there is an error message id
                billingErrorVisibility = hasBillingError ? View.VISIBLE : View.GONE;
            }
            else {
                billingErrorVisibility = 0;
                billingErrorTextId = 0;
            }
            if ((dirtyFlags & 0x282L) != 0) {
                if (subscribeViewModel != null) {
                    actionBtnLiveData = subscribeViewModel.getPrimarySkuDetails();
                }
                else {
                    actionBtnLiveData = null;
                }
                // Slot 1 tracks the primary sku LiveData. The LiveData object itself, not its
                // value, is what goes to the first button below.
                updateLiveDataRegistration(1, actionBtnLiveData);
                if (actionBtnLiveData != null) {
                    UCResultWrapper<SkuDetailsDomainModel> actionBtnValue = actionBtnLiveData.getValue();
                }
            }
            else {
                actionBtnLiveData = null;
            }
            if ((dirtyFlags & 0x290L) != 0) {
                // monthlySkuLiveData holds the view model's yearly sku details and is registered
                // in slot 4.
                monthlySkuLiveData = subscribeViewModel != null ? subscribeViewModel.getYearlySkuDetails() : null;
                updateLiveDataRegistration(4, monthlySkuLiveData);
                if (monthlySkuLiveData != null) {
                    UCResultWrapper monthlySkuValue = (UCResultWrapper) monthlySkuLiveData.getValue();
                }
            }
            else {
                monthlySkuLiveData = null;
            }
        }
        else {
            // These are defaults for when no view-model input changed. The update blocks below
            // that would use them are skipped by the same mask bits.
            billingErrorVisibility = 0;
            billingErrorTextId = 0;
            actionBtnLiveData = null;
            monthlySkuLiveData = null;
        }

        // 0x300 means isPremium or invalidate all changed. A null isPremium unboxes to false,
        // giving View.GONE for the unlimited books text.
        long previewFinishedDirty = dirtyFlags & 0x300L;
        int previewFinishedVisibility;
        if (previewFinishedDirty != 0) {
            boolean isBookPreviewFinishedValue = safeUnbox(isBookPreviewFinished);
            if (previewFinishedDirty != 0) {
                if (isBookPreviewFinishedValue) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // isBookPreviewFinished ? View.VISIBLE : View.GONE
            previewFinishedVisibility = isBookPreviewFinishedValue ? View.VISIBLE : View.GONE;
        }
        else {
            previewFinishedVisibility = 0;
        }

        boolean notPreviewFinished;
        // 0x2000 was set above only when isTrial is true in this pass, so the negated isPremium is
        // computed only when the preview button can be shown.
        if ((dirtyFlags & 0x2000L) != 0) {
            boolean isBookPreviewFinishedValue = safeUnbox(isBookPreviewFinished);
            if ((dirtyFlags & 0x300L) != 0) {
                if (isBookPreviewFinishedValue) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            notPreviewFinished = !isBookPreviewFinishedValue;
        }
        else {
            notPreviewFinished = false;
        }

        // isOnBookOpen && !isBookPreviewFinished
        long openBookBtnDirty = 0x340L & dirtyFlags;
        // Worked case: isTrial true and isPremium false give 0x2000, notPreviewFinished true, and
        // true passed to setVisibleGone for the preview button. isTrial true with isPremium true,
        // or a null isTrial, passes false.
        if (openBookBtnDirty != 0 && isOnBookOpenValue) {
            openBookBtnVisible = notPreviewFinished;
        }

        if ((dirtyFlags & 0x300L) != 0) {
            this.openBookEnjoyUnlimitedBooksTv.setVisibility(previewFinishedVisibility);
        }
        if (openBookBtnDirty != 0) {
            SignInBindingAdapters.setVisibleGone(this.previewBtn, openBookBtnVisible);
        }
        // Passes true for the second button only when premiumType is YEARLY_AND_MONTHLY. A null or
        // other type passes false.
        if ((dirtyFlags & 0x220L) != 0) {
            SignInBindingAdapters.setVisibleGone(this.secondSubscribeActionBtn.getRoot(), premiumTypeYearlyAndMonthly);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            this.secondSubscribeActionBtn.setSkuDetails(monthlySkuLiveData);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // Both children get the view model whenever it or invalidate all changed.
            this.secondSubscribeActionBtn.setSubscribeViewModel(subscribeViewModel);
            this.subscribeActionBtn.setSubscribeViewModel(subscribeViewModel);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            this.subscribeActionBtn.setSkuDetails(actionBtnLiveData);
        }
        // Text and visibility share the 0x281 mask, so they change together.
        if ((dirtyFlags & 0x281L) != 0) {
            this.subscribeErrorMessage.setText(billingErrorTextId);
            this.subscribeErrorMessage.setVisibility(billingErrorVisibility);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // Under 0x240 the on-book-open container receives isTrial and the scroll view its
            // negation, so exactly one of them gets true. notOnBookOpen is meaningful only in this
            // block, since an isPremium-only change leaves it false.
            SignInBindingAdapters.setVisibleGone(this.subscribeFeaturesOnBookOpenContainer, isOnBookOpenValue);
            SignInBindingAdapters.setVisibleGone(this.subscribeFeaturesScrollView, notOnBookOpen);
        }
        // The child bindings run their pending work at the end of this pass, after receiving the
        // new sku LiveData and view model.
        executeBindingsOn(this.secondSubscribeActionBtn);
        executeBindingsOn(this.subscribeActionBtn);
    }

}
