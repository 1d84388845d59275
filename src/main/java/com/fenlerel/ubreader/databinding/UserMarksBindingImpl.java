/*
 * Concrete binding for the user marks layout. It finds the swipe marker, tab layout and view pager
 * by id, takes the root ConstraintLayout from index 0, and accepts a swipeEnabled variable. It
 * observes no fields, so onFieldChange always reports no change, and executeBindings only clears
 * the dirty flags.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.fenlerel.ubreader_west.R;

public class UserMarksBindingImpl extends UserMarksBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices 1 to 3 match the order of the views passed to the base constructor; index 0 is
        // left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_marks_swipe_marker, 1);
        sViewsWithIds.put(R.id.user_marks_tab_layout, 2);
        sViewsWithIds.put(R.id.user_marks_view_pager, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public UserMarksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserMarksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which matches an onFieldChange that handles no field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag used to locate the root, so it is not taken for an unbound view later.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces the all-ones start value, so hasPendingBindings returns true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.swipeEnabled is handled: any other id returns false, and a value that is not a
        // Boolean throws ClassCastException.
        if (BR.swipeEnabled == variableId) {
            setSwipeEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwipeEnabled(@Nullable java.lang.Boolean SwipeEnabled) {
        this.swipeEnabled = SwipeEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
