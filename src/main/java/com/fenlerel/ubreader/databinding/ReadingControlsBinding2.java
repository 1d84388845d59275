/*
 * Concrete binding for the reading controls container layout, built on a base class that receives
 * eight child views. The constructor maps the inflated tree into a nine-slot array, with slot 0
 * the CoordinatorLayout root and slots 1 to 8 the ids in the static table, then passes those slots
 * to the base class. The layout has no variables and no observable fields, so a rebind does
 * nothing except clear the dirty flag.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

public class ReadingControlsBinding2 extends ReadingControlsContainerBinding {

    /**
     * sViewsWithIds maps each child id to its slot in the array that mapBindings fills; sIncludes
     * is null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_reading_controls_container, 1);
        sViewsWithIds.put(R.id.goPremiumSnackbarContentWrapper, 2);
        sViewsWithIds.put(R.id.purchase_book_img, 3);
        sViewsWithIds.put(R.id.go_premium_tv, 4);
        sViewsWithIds.put(R.id.btn_remove_ads_premium_snackbar, 5);
        sViewsWithIds.put(R.id.reading_controls_content_container, 6);
        sViewsWithIds.put(R.id.reading_controls_appbar, 7);
        sViewsWithIds.put(R.id.reading_controls_toolbar, 8);
    }

    public ReadingControlsBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine is the slot count: the root in slot 0 plus the eight ids mapped in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ReadingControlsBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in the base constructor's parameter order rather than slot order, so
        // slot 5, the remove-ads button, comes first; each cast must match the view type the
        // layout gives that id. The 0 is the local field count, as no observable fields are
        // tracked.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.appbar.AppBarLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        // views
        mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag left over from inflation; setRootTag then attaches this binding to
        // the root so it can later be retrieved from the view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use when they
        // write it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observable fields, no change here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the only effect of a
        // rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
