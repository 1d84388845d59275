/*
 * Abstract base for the user marks screen binding. It holds the swipe marker, tab layout and view
 * pager from fragment_user_marks, plus a bindable swipeEnabled flag whose setter a concrete
 * subclass supplies. The non-deprecated inflate and bind overloads only add DataBindingUtil's
 * default component and delegate to the deprecated overloads, which do the work through
 * ViewDataBinding.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlerel.ubreader_west.R;

public abstract class UserMarksBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView swipeMarker;

    @androidx.annotation.NonNull
    public final TabLayout tabLayout;

    @androidx.annotation.NonNull
    public final ViewPager viewPager;

    /**
     * A nullable Boolean, so an unset value reads as null instead of false. Subclasses write it in
     * setSwipeEnabled.
     */
    @androidx.databinding.Bindable
    protected Boolean swipeEnabled;

    /**
     * Only subclasses construct this. The view arguments are stored as given, and the root and
     * field count go to ViewDataBinding.
     */
    protected UserMarksBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView swipeMarker, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeMarker = swipeMarker;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setSwipeEnabled(@androidx.annotation.Nullable Boolean swipeEnabled);

    @androidx.annotation.Nullable
    public Boolean getSwipeEnabled() {
        return swipeEnabled;
    }

    @androidx.annotation.NonNull
    public static UserMarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static UserMarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserMarksBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static UserMarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
            @androidx.annotation.Nullable Object component) {
        // inflateInternal inflates fragment_user_marks with the given component and returns its
        // binding. attachToRoot is passed through to the inflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_marks, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static UserMarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_marks, null, false, component);
    }

    @Deprecated
    public static UserMarksBinding bind(@androidx.annotation.NonNull View view,
            @androidx.annotation.Nullable Object component) {
        // Binds an existing view as the fragment_user_marks layout and casts the returned binding
        // to this base type.
        return (UserMarksBinding) ViewDataBinding.bind(component, view, R.layout.fragment_user_marks);
    }
}
