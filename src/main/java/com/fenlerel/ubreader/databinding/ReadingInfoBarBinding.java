/*
 * Declares the data-binding class for the reading info bar layout: a LinearLayout with battery,
 * progress and time TextViews, plus a BatteryTimeViewModel variable. Each inflate and bind
 * overload takes the default binding component from DataBindingUtil when none is given.
 * ViewDataBinding then inflates or binds fragment_reading_info_bar, and the result is cast to this
 * type. setViewModel is abstract; ReadingInfoBarBindingImpl stores the model in viewModel and
 * schedules a rebind.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel;
import com.fenlerel.ubreader_west.R;

public abstract class ReadingInfoBarBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final LinearLayout bottomSheetContent;
    @androidx.annotation.NonNull
    public final TextView batteryInfo;
    @androidx.annotation.NonNull
    public final TextView progressInfo;
    @androidx.annotation.NonNull
    public final TextView timeInfo;
    /**
     * Marked Bindable so changes can be announced through notifyPropertyChanged; read back by
     * getViewModel and null until a model is set.
     */
    @androidx.databinding.Bindable
    protected BatteryTimeViewModel viewModel;

    /**
     * ReadingInfoBarBindingImpl passes 2 as _localFieldCount, one observed slot per LiveData,
     * along with the four views already resolved from the layout.
     */
    protected ReadingInfoBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomSheetContent, TextView batteryInfo, TextView progressInfo, TextView timeInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetContent = bottomSheetContent;
        this.batteryInfo = batteryInfo;
        this.progressInfo = progressInfo;
        this.timeInfo = timeInfo;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable BatteryTimeViewModel viewModel);

    @androidx.annotation.Nullable
    public BatteryTimeViewModel getViewModel() {
        return viewModel;
    }

    @androidx.annotation.NonNull
    public static ReadingInfoBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ReadingInfoBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // attachToRoot goes straight to inflateInternal, so any attaching to root is done there
        // rather than in this class.
        return (ReadingInfoBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reading_info_bar, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ReadingInfoBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ReadingInfoBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (ReadingInfoBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reading_info_bar, null, false, component);
    }

    public static ReadingInfoBarBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReadingInfoBarBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Binds a view already inflated from fragment_reading_info_bar; the layout id tells
        // ViewDataBinding which binding to build for it.
        return (ReadingInfoBarBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.fragment_reading_info_bar);
    }
}
