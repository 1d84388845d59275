/*
 * Declares the data-binding class for the nav_view layout: eight public view references plus
 * static factories. The overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those call ViewDataBinding.bind or
 * inflateInternal with R.layout.nav_view and cast the result. The concrete subclass behind that
 * cast is produced by the data-binding library for this layout, so the cast relies on the layout
 * id mapping to a NavViewBinding.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.fenlerel.ubreader_west.R;

/**
 * Abstract, and declares no abstract methods itself; instances come only through the static
 * factories.
 */
public abstract class NavViewBinding extends ViewDataBinding {
    @NonNull
    public final NavigationView navView;

    @NonNull
    public final ImageView navViewBackground;

    @NonNull
    public final ConstraintLayout navViewContent;

    @NonNull
    public final ImageView navViewCover;

    @NonNull
    public final TextView navViewTitle;

    @NonNull
    public final Guideline readingNavEndGuideline;

    @NonNull
    public final Guideline readingNavStartGuideline;

    @NonNull
    public final RecyclerView tocList;

    /**
     * Passes obj, view and i straight to ViewDataBinding, then stores the eight views. The fields
     * are still null while the superclass constructor runs.
     */
    protected NavViewBinding(Object obj, View view, int i, NavigationView navView,
            ImageView navViewBackground, ConstraintLayout navViewContent, ImageView navViewCover,
            TextView navViewTitle, Guideline readingNavEndGuideline, Guideline readingNavStartGuideline,
            RecyclerView tocList) {
        super(obj, view, i);
        this.navView = navView;
        this.navViewBackground = navViewBackground;
        this.navViewContent = navViewContent;
        this.navViewCover = navViewCover;
        this.navViewTitle = navViewTitle;
        this.readingNavEndGuideline = readingNavEndGuideline;
        this.readingNavStartGuideline = readingNavStartGuideline;
        this.tocList = tocList;
    }

    public static NavViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavViewBinding bind(@NonNull View view, @Nullable Object obj) {
        return (NavViewBinding) ViewDataBinding.bind(obj, view, R.layout.nav_view);
    }

    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is forwarded to inflateInternal, so here the library decides attachment, unlike
     * the hand-written addView in FilterPopupBinding.
     */
    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object obj) {
        return (NavViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.nav_view,
                viewGroup, attachToRoot, obj);
    }

    /**
     * Same as the four-argument overload called with no parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        return (NavViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.nav_view,
                null, false, obj);
    }
}
