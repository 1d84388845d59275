/*
 * Implements the reading info bar binding by tracking dirty bits and copying LiveData values from
 * a BatteryTimeViewModel into the views. Setting the model, invalidating, or a change in either
 * observed LiveData sets a bit under the object's lock, and a rebind is requested. executeBindings
 * later takes and clears the bits, re-registers the LiveData it needs, and updates only the views
 * whose bits are set.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

public class ReadingInfoBarBindingImpl extends ReadingInfoBarBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Maps the progress TextView's id to slot 3 of the array mapBindings fills, which the
        // constructor reads as progressInfo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_progress_info, 3);
    }

    /**
     * Starts with all bits set so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 8.
     */
    private long mDirtyFlags = -1L;

    public ReadingInfoBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    private ReadingInfoBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 for the time LiveData and slot 1 for the battery LiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the views that mapBindings found by tag; progressInfo, found by id,
        // keeps its tag.
        this.bottomSheetContent.setTag(null);
        this.batteryInfo.setTag(null);
        this.timeInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 3 alone lies in both the 0xd and 0xe masks, so every
            // view is refreshed.
            mDirtyFlags = 8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // time, 1 for battery.
        switch (localFieldId) {
            case 0 :
                return ViewModelTimeInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return ViewModelBatteryInfo((androidx.lifecycle.LiveData<com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState>) object, fieldId);
        }
        return false;
    }
    private boolean ViewModelTimeInfo(androidx.lifecycle.LiveData<java.lang.String> ReadingInfoBarViewModelTimeInfo, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; any other id leaves the flags as they
        // are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean ViewModelBatteryInfo(androidx.lifecycle.LiveData<com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState> ReadingInfoBarViewModelBatteryInfoLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving while binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTimeInfoGet = null;
        com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelTimeInfo = null;
        androidx.lifecycle.LiveData<com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState> ViewModelBatteryInfo = null;
        com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState ViewModelBatteryInfoGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers bits 0, 2 and 3 (time, model, invalidate all). A time change alone (0x1)
            // passes this test but gives 0 against 0xe below, so only the time view is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTimeInfo()
                    ViewModelTimeInfo = viewModel.getTimeLiveData();
                }
                // Runs even with a null model, registering null so slot 0 holds no LiveData; the
                // time text then becomes null.
                updateLiveDataRegistration(0, ViewModelTimeInfo);


                if (ViewModelTimeInfo != null) {
                    // read viewModel.getTimeInfo().get()
                    ViewModelTimeInfoGet = ViewModelTimeInfo.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBatteryInfo()
                    ViewModelBatteryInfo = viewModel.getBatteryInfoLiveData();
                }
                updateLiveDataRegistration(1, ViewModelBatteryInfo);


                if (ViewModelBatteryInfo != null) {
                    ViewModelBatteryInfoGet = ViewModelBatteryInfo.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the battery LiveData object itself, which is null when there is no model.
            SignInBindingAdapters.setBatteryInfo(this.batteryInfo, ViewModelBatteryInfo);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeInfo, ViewModelTimeInfoGet);
        }
    }
    // dirty flag mapping
        // flag 0 (0x1L): viewModel.timeInfo
        // flag 1 (0x2L): viewModel.batteryInfo
        // flag 2 (0x4L): viewModel
        // flag 3 (0x8L): invalidate all
}
