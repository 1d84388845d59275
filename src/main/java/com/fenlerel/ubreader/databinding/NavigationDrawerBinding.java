/*
 * Binds the navigation-drawer layout while keeping no variables and observing no fields, so its
 * only work is mapping views. The static table gives each id'd child a slot. mapBindings fills
 * eight slots, with slot 0 as the root NavigationView, and the private constructor casts them into
 * the parent's fields. A single dirty bit drives the pending and rebind cycle, and executeBindings
 * just clears it.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

public class NavigationDrawerBinding extends NavViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view_content, 1);
        sViewsWithIds.put(R.id.nav_view_background, 2);
        sViewsWithIds.put(R.id.reading_nav_start_guideline, 3);
        sViewsWithIds.put(R.id.reading_nav_end_guideline, 4);
        sViewsWithIds.put(R.id.nav_view_cover, 5);
        sViewsWithIds.put(R.id.nav_view_title, 6);
        sViewsWithIds.put(R.id.toc_list, 7);
    }
    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NavigationDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NavigationDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 2 (background)
        // precedes slot 1 (content), and slot 4 precedes slot 3.
        super(bindingComponent, root, 0
                , (com.google.android.material.navigation.NavigationView) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as accepted, but nothing is stored or marked dirty, so setting a
        // variable changes no view.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to views; clearing the flags is what lets hasPendingBindings
            // return false after a pass.
            mDirtyFlags = 0;
        }
    }
}
