/*
 * Keeps a subscribe-button container in step with a subscription view model and a separately
 * supplied SKU-details LiveData. Setters and LiveData change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits, reads the current
 * LiveData values, and derives extra bits that decide which views to refresh. It shows a spinner
 * and hides the subscription views while the purchase result is loading and the bound SKU details
 * are the view model's yearly ones. It also fills the texts from the SKU details and sets the
 * discount badge. A click on the subscribe button hands the current SKU-details value back to the
 * view model.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;

/**
 * Implements ViewClickCallback so the listener held in mCallback can route the subscribe button's
 * click to onViewClicked.
 */
public class SubscribeBindingImpl extends SubscribeBtnContainerBinding implements com.fenlerel.ubreader.generated.callback.ViewClickListener.ViewClickCallback {

    /**
     * Both tables are null: the layout has no included layouts and no views mapped purely by ID.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public SubscribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 8 views indexed by binding tag,
        // with index 0 the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SubscribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class to track four observable local fields, matching onFieldChange
        // cases 0 to 3; array entries 1 to 7 become the inherited view fields.
        super(bindingComponent, root, 4
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once mapping is done, since mapBindings used them to locate the views;
        // setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.premiumButtonSpinner.setTag(null);
        this.subscribeBtnContainerPeriodTv.setTag(null);
        this.subscribeBtnContainerPriceTv.setTag(null);
        this.subscribeBtnContainerRepetitionTv.setTag(null);
        this.subscribeBtnContainerSubscribeBtn.setTag(null);
        this.subscribeBtnContainerYearlyFee.setTag(null);
        this.subscribeDiscountBadgeTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.fenlerel.ubreader.generated.callback.ViewClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings refreshes every view and installs
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with only 0x20; each mask tested in executeBindings (0x3f,
                // 0x39, 0x28, 0x20) includes this bit, so every group is refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setters and change handlers use, so a bit set on another
        // thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable was not taken.
        if (BR.subscribeViewModel == variableId) {
            // A value of the wrong type fails the cast with ClassCastException rather than
            // returning false.
            setSubscribeViewModel((com.fenlerel.ubreader.billing.presentation.SubscribeViewModel) variable);
        }
        else if (BR.skuDetails == variableId) {
            setSkuDetails((androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscribeViewModel(@Nullable com.fenlerel.ubreader.billing.presentation.SubscribeViewModel subscribeViewModel) {
        // The view model object itself is not observed; bit 0x10 makes executeBindings fetch its
        // LiveData objects again and re-register them.
        this.subscribeViewModel = subscribeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subscribeViewModel);
        super.requestRebind();
    }
    @Override
    public void setSkuDetails(@Nullable androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> skuDetailsLiveData) {
        // Registers the new LiveData as local field 3 before storing it, so its later changes
        // arrive in onFieldChange case 3; null drops the observation.
        updateLiveDataRegistration(3, skuDetailsLiveData);
        this.skuDetails = skuDetailsLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.skuDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs are the slots given to updateLiveDataRegistration: 0 purchase result, 1
        // primary SKU details, 2 the LiveData from getMonthlySkuDetails, 3 the SKU-details
        // variable. A true result tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPurchaseStatusLiveData((androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.PurchaseDomainModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentSelectedSkuLiveData((androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) object, fieldId);
            case 2 :
                return onChangeViewModelYearlySkuDetailsLiveData((androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) object, fieldId);
            case 3 :
                return onChangeSkuDetailsLiveData((androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPurchaseStatusLiveData(androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.PurchaseDomainModel>> subscribeViewModelLaunchBillingFlowLiveData, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property ID from the LiveData is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSelectedSkuLiveData(androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> subscribeViewModelActionBtnLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in the 0x3f group: a change to the primary SKU LiveData
                    // refreshes the discount badge but not the spinner, visibility or text views.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYearlySkuDetailsLiveData(androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> subscribeViewModelMonthlySkuDetailsLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is, like 0x2, outside 0x39 and 0x28, so a change here re-reads
                    // values and updates only the badge.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsLiveData(androidx.lifecycle.MutableLiveData<com.zenrebex.reader.presentation.common.UCResultWrapper<com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel>> skuDetailsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Shares bit 0x8 with setSkuDetails, so a new value and a new LiveData trigger
                    // the same work: texts, selection checks and badge.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a change arriving while views are updated sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one view model and one LiveData even if a setter
        // runs meanwhile.
        com.fenlerel.ubreader.billing.presentation.SubscribeViewModel viewModel = subscribeViewModel;
        LiveData skuDetailsLiveData = this.skuDetails;
        // Starts true: when the yearly SKU details are themselves LOADING, the step below leaves
        // it true so the spinner shows.
        boolean loadingInProgress = true;
        UCExecutionStatus launchBillingFlowStatus = null;
        boolean showPremiumButtonSpinner = false;
        LiveData viewModelLaunchBillingFlowLiveData;
        UCResultWrapper skuDetailsValue;
        UCResultWrapper launchBillingFlowValue;
        UCResultWrapper<SkuDetailsDomainModel> viewModelYearlySkuDetails;
        UCResultWrapper monthlySkuDetailsValue;
        GoPremiumType viewModelGoPremiumType;
        boolean actionBtnValueEqualsSkuDetails;
        boolean yearlySkuDetailsSelected;
        UCResultWrapper actionBtnValue;

        // Any base bit means view-model values may have changed, so its LiveData objects are
        // fetched and registered in slots 0 to 2; a null view model registers nulls.
        if ((dirtyFlags & 0x3fL) != 0) {
            LiveData viewModelMonthlySkuDetailsLD;
            LiveData viewModelActionBtnLD;
            if (viewModel != null) {
                viewModelLaunchBillingFlowLiveData = viewModel.getPurchaseResult();
                viewModelGoPremiumType = viewModel.getGoPremiumType();
                // Only the current value of the yearly SKU details is read; that LiveData is not
                // registered, so a change to it alone schedules no rebind.
                viewModelYearlySkuDetails = viewModel.getYearlySkuDetails().getValue();
                viewModelActionBtnLD = viewModel.getPrimarySkuDetails();
                viewModelMonthlySkuDetailsLD = viewModel.getMonthlySkuDetails();
            } else {
                viewModelYearlySkuDetails = null;
                viewModelActionBtnLD = null;
                viewModelMonthlySkuDetailsLD = null;
                viewModelLaunchBillingFlowLiveData = null;
                viewModelGoPremiumType = null;
            }
            updateLiveDataRegistration(0, viewModelLaunchBillingFlowLiveData);
            updateLiveDataRegistration(1, viewModelActionBtnLD);
            updateLiveDataRegistration(2, viewModelMonthlySkuDetailsLD);
            skuDetailsValue = (skuDetailsLiveData != null) ? (UCResultWrapper) skuDetailsLiveData.getValue() : null;
            launchBillingFlowValue = (viewModelLaunchBillingFlowLiveData != null) ? (UCResultWrapper) viewModelLaunchBillingFlowLiveData.getValue() : null;
            actionBtnValue = (viewModelActionBtnLD != null) ? (UCResultWrapper) viewModelActionBtnLD.getValue() : null;
            monthlySkuDetailsValue = (viewModelMonthlySkuDetailsLD != null) ? (UCResultWrapper) viewModelMonthlySkuDetailsLD.getValue() : null;
            // Identity comparison, not equals: true only when both hold the same wrapper object,
            // or both are null.
            actionBtnValueEqualsSkuDetails = actionBtnValue == skuDetailsValue;
            if ((dirtyFlags & 0x39L) != 0) {
                // Identity again; with no view model and no SKU-details value, null == null picks
                // the yearly path, which then finds no purchase value and shows nothing loading.
                yearlySkuDetailsSelected = viewModelYearlySkuDetails == skuDetailsValue;
                if (yearlySkuDetailsSelected) {
                        // Derived bits carry the choice forward: 0x80 and 0x8000 mean yearly
                        // selected. Otherwise 0x40 and 0x4000 are set, which no later step tests,
                        // so every result below takes its off value.
                        dirtyFlags |= 0x8080L;
                }
                else {
                        dirtyFlags |= 0x4040L;
                }
            } else {
                yearlySkuDetailsSelected = false;
            }
        } else {
            skuDetailsValue = null;
            launchBillingFlowValue = null;
            viewModelLaunchBillingFlowLiveData = null;
            viewModelGoPremiumType = null;
            actionBtnValue = null;
            monthlySkuDetailsValue = null;
            viewModelYearlySkuDetails = null;
            yearlySkuDetailsSelected = false;
            actionBtnValueEqualsSkuDetails = false;
        }

        boolean skuDetailsLoading;
        if ((dirtyFlags & 0x80L) != 0) {
            // A null wrapper yields a null status, which is not LOADING; 0x2000 records loading
            // and 0x1000 not loading.
            skuDetailsLoading = ((skuDetailsValue != null) ? skuDetailsValue.status : null) == UCExecutionStatus.LOADING;
            if (skuDetailsLoading) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        } else {
            skuDetailsLoading = false;
        }

        boolean hasLaunchBillingFlowValue;
        // Only with yearly selected: the purchase result is fetched and registered in slot 0
        // again, and whether it holds a value chooses 0x200 or 0x100 when the SKU details are not
        // loading.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelLaunchBillingFlowLiveData = viewModel.getPurchaseResult();
            }
            updateLiveDataRegistration(0, viewModelLaunchBillingFlowLiveData);
            if (viewModelLaunchBillingFlowLiveData != null) {
                launchBillingFlowValue = (UCResultWrapper) viewModelLaunchBillingFlowLiveData.getValue();
            }
            hasLaunchBillingFlowValue = launchBillingFlowValue != null;
            if((dirtyFlags & 0x1000L) != 0) {
                if(hasLaunchBillingFlowValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            hasLaunchBillingFlowValue = false;
        }

        boolean yearlySelectedWithLaunchBillingFlowValue;
        if ((dirtyFlags & 0x39L) != 0) {
            // True only for the yearly option with a purchase value present; 0x800 and 0x400
            // record the outcome.
            yearlySelectedWithLaunchBillingFlowValue = yearlySkuDetailsSelected && hasLaunchBillingFlowValue;
            if (yearlySelectedWithLaunchBillingFlowValue) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        } else {
            yearlySelectedWithLaunchBillingFlowValue = false;
        }

        boolean launchBillingFlowLoading;
        // Runs when a yearly purchase value exists (0x800) or the SKU details are not loading
        // (0x1000).
        if ((dirtyFlags & 0x1800L) != 0) {
            if (viewModel != null) {
                viewModelLaunchBillingFlowLiveData = viewModel.getPurchaseResult();
            }
            updateLiveDataRegistration(0, viewModelLaunchBillingFlowLiveData);
            if (viewModelLaunchBillingFlowLiveData != null) {
                launchBillingFlowValue = (UCResultWrapper) viewModelLaunchBillingFlowLiveData.getValue();
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (launchBillingFlowValue != null) {
                    launchBillingFlowStatus = launchBillingFlowValue.status;
                }
                // launchBillingFlowStatus stays null when there is no value, and null is not
                // LOADING.
                launchBillingFlowLoading = launchBillingFlowStatus == UCExecutionStatus.LOADING;
            } else {
                launchBillingFlowLoading = false;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                hasLaunchBillingFlowValue = launchBillingFlowValue != null;
                if (hasLaunchBillingFlowValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            launchBillingFlowLoading = false;
        }

        boolean subscriptionDetailsBound = (dirtyFlags & 0x39L) != 0;
        // The five subscription views become invisible only for the yearly option with a purchase
        // result whose status is LOADING.
        boolean hideSubscriptionViews = subscriptionDetailsBound && yearlySelectedWithLaunchBillingFlowValue && launchBillingFlowLoading;
        if ((dirtyFlags & 0x200L) != 0) {
            launchBillingFlowLoading = ((launchBillingFlowValue != null) ? launchBillingFlowValue.status : launchBillingFlowStatus) == UCExecutionStatus.LOADING;
        }
        // The purchase can only count as loading when the SKU details are not loading and a
        // purchase value exists.
        if ((dirtyFlags & 0x1000L) == 0 || !hasLaunchBillingFlowValue) {
            launchBillingFlowLoading = false;
        }
        // Example: yearly selected, SKU details not LOADING, purchase status LOADING. Then 0x80,
        // 0x1000 and 0x200 are set, launchBillingFlowLoading is true, loadingInProgress becomes
        // true, the spinner shows and the subscription views hide.
        if ((dirtyFlags & 0x80L) != 0) {
            if (!skuDetailsLoading) {
                loadingInProgress = launchBillingFlowLoading;
            }
        } else {
            loadingInProgress = false;
        }
        // The spinner can show only for the yearly option; otherwise it stays gone.
        if (subscriptionDetailsBound && yearlySkuDetailsSelected) {
            showPremiumButtonSpinner = loadingInProgress;
        }

        if (subscriptionDetailsBound) {
                      // The spinner and the five views are updated together from the same loading
                      // state whenever an input in 0x39 changed.
                      SignInBindingAdapters.setVisibleGone(premiumButtonSpinner, showPremiumButtonSpinner);
                      com.fenlerel.ubreader.signin.SignInBindingAdapters.setInvisibleIf(subscribeBtnContainerPeriodTv, hideSubscriptionViews);
                      com.fenlerel.ubreader.signin.SignInBindingAdapters.setInvisibleIf(subscribeBtnContainerPriceTv, hideSubscriptionViews);
                      com.fenlerel.ubreader.signin.SignInBindingAdapters.setInvisibleIf(subscribeBtnContainerRepetitionTv, hideSubscriptionViews);
                      com.fenlerel.ubreader.signin.SignInBindingAdapters.setInvisibleIf(subscribeBtnContainerSubscribeBtn, hideSubscriptionViews);
                      com.fenlerel.ubreader.signin.SignInBindingAdapters.setInvisibleIf(subscribeBtnContainerYearlyFee, hideSubscriptionViews);
        }
        // 0x28 is the SKU-details bit plus full rebind: the texts depend only on skuDetailsValue,
        // so view-model changes leave them untouched.
        if ((dirtyFlags & 0x28L) != 0) {
                com.fenlerel.ubreader.signin.SignInBindingAdapters.setSubscriptionPeriodText(this.subscribeBtnContainerPeriodTv, skuDetailsValue);
                com.fenlerel.ubreader.signin.SignInBindingAdapters.setSubscriptionPrice(this.subscribeBtnContainerPriceTv, skuDetailsValue);
                com.fenlerel.ubreader.signin.SignInBindingAdapters.setSubscriptionRepetitionText(this.subscribeBtnContainerRepetitionTv, skuDetailsValue);
                com.fenlerel.ubreader.signin.SignInBindingAdapters.setSubscribeButtonText(this.subscribeBtnContainerSubscribeBtn, skuDetailsValue);
                com.fenlerel.ubreader.signin.SignInBindingAdapters.setChargedYearlyText(this.subscribeBtnContainerYearlyFee, skuDetailsValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on a full rebind; the same listener instance is reused.
            this.subscribeBtnContainerSubscribeBtn.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x3fL) != 0) {
            // The badge depends on every input, including the identity result
            // actionBtnValueEqualsSkuDetails, so it refreshes on any of the six base bits.
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setDiscountPercentage(this.subscribeDiscountBadgeTv, viewModelGoPremiumType, actionBtnValue, monthlySkuDetailsValue, actionBtnValueEqualsSkuDetails, launchBillingFlowValue, viewModelYearlySkuDetails);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not read. Nothing happens unless both the SKU-details LiveData and the view
        // model are set, and the value handed over may itself be null.
        SubscribeViewModel viewModel = subscribeViewModel;
        LiveData skuDetailsLiveData = this.skuDetails;

        boolean viewModelJavaLangObjectNull = false;
        boolean skuDetailsLiveDataJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        skuDetailsLiveDataJavaLangObjectNull = (skuDetailsLiveData) != (null);
        if (skuDetailsLiveDataJavaLangObjectNull) {

            if (viewModelJavaLangObjectNull) {


                viewModel.onSkuDetailsSelected((UCResultWrapper) skuDetailsLiveData.getValue());
            }
        }
    }
    // dirty flag
    // bits 0x1-0x8: observed LiveData fields, 0x10: view model, 0x20: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
