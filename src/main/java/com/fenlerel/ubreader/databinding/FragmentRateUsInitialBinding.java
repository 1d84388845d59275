/*
 * Binds the initial rate-us fragment layout and exposes its like image, its dislike image and its
 * text view as final fields. It holds no bindable variables, so a caller only gets an instance
 * from one of the inflate or bind factories and then works with the views directly. The
 * non-deprecated factories fill in the default binding component and delegate to the deprecated
 * ones that take an explicit component.
 */
package com.fenlerel.ubreader.databinding;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class FragmentRateUsInitialBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final ImageView rateUsInitialDislike;
    @androidx.annotation.NonNull
    public final ImageView rateUsInitialLike;
    @androidx.annotation.NonNull
    public final TextView rateUsInitialTv;

    /**
     * _localFieldCount is passed through to the base class, and the three views are stored as
     * given and never replaced.
     */
    protected FragmentRateUsInitialBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView rateUsInitialDislike, android.widget.ImageView rateUsInitialLike,
            android.widget.TextView rateUsInitialTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rateUsInitialDislike = rateUsInitialDislike;
        this.rateUsInitialLike = rateUsInitialLike;
        this.rateUsInitialTv = rateUsInitialTv;
    }

    /**
     * Uses the default component; when attachToRoot is true the inflated layout is added to root.
     */
    @androidx.annotation.NonNull
    public static FragmentRateUsInitialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as inflating with a null parent and no attach step, so the caller must place the root
     * itself.
     */
    @androidx.annotation.NonNull
    public static FragmentRateUsInitialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentRateUsInitialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentRateUsInitialBinding>inflateInternal(inflater, com.fenlerel.ubreader_west.R.layout.fragment_rate_us_initial, null, false, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentRateUsInitialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentRateUsInitialBinding>inflateInternal(inflater, com.fenlerel.ubreader_west.R.layout.fragment_rate_us_initial, root, attachToRoot, component);
    }

    /**
     * Wraps an existing root view of this fragment layout instead of inflating a new one.
     */
    public static FragmentRateUsInitialBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast narrows the base binding returned for this layout id to this class.
     */
    @Deprecated
    public static FragmentRateUsInitialBinding bind(@androidx.annotation.NonNull android.view.View view,
            @androidx.annotation.Nullable Object component) {
        return (FragmentRateUsInitialBinding)bind(component, view, com.fenlerel.ubreader_west.R.layout.fragment_rate_us_initial);
    }
}
