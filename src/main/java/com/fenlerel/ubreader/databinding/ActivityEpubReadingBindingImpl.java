/*
 * Concrete binding for the EPUB reading layout. It collects views from the inflated tree into an
 * index array, passes them to the base class, and binds three included layouts. Only the
 * navigation view include is a data binding that takes part in rebinding; the text selection,
 * reading controls and progress bar views are looked up once as plain view bindings. One
 * dirty-flag word tracks pending work: invalidateAll or a change in the navigation binding sets
 * it, and executeBindings clears it before forwarding to that binding.
 */
package com.fenlerel.ubreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;

public class ActivityEpubReadingBindingImpl extends ActivityEpubReadingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 8 slots, one per binding index 0 to 7; the nav_view include hangs under
        // the root at index 0 and is stored at index 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"nav_view"},
            new int[] {6},
            new int[] {R.layout.nav_view});
        // Views found by id rather than by binding tag get fixed indices: the progress bar
        // container at 5 and the page widget at 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.open_book_progress_bar, 5);
        sViewsWithIds.put(R.id.page_container, 7);
    }
    @Nullable
    private final com.fenlerel.ubreader.databinding.TextSelectionLayoutBinding mboundView12;
    @Nullable
    private final com.fenlerel.ubreader.databinding.ReadingControlsBinding mboundView14;

    public ActivityEpubReadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEpubReadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, which the navigation binding uses; if index 5 is
        // absent, the loading layout binding is passed as null.
        super(bindingComponent, root, 1
            , (com.fenlerel.ubreader.databinding.NavViewBinding) bindings[6]
            , (bindings[5] != null) ? com.fenlerel.ubreader.databinding.ThinProgressBarContainerBinding.bind((View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenrebex.reader.renderer.customWidgets.EpubWidget) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.fenlerel.ubreader.reader.NonTouchConsumingDrawerLayout) bindings[0]
            );
        // Registers the navigation binding so that its changes reach onFieldChange with local
        // field id 0.
        setContainedBinding(this.incNavView);
        Object containedBinding13 = bindings[3];
        this.mboundView12 = (containedBinding13 != null) ? com.fenlerel.ubreader.databinding.TextSelectionLayoutBinding.bind((View) containedBinding13) : null;
        Object containedBinding15 = bindings[4];
        this.mboundView14 = (containedBinding15 != null) ? com.fenlerel.ubreader.databinding.ReadingControlsBinding.bind((View) containedBinding15) : null;
        // Removes the tags the library used to find these views, so later lookups do not mistake
        // them for unbound views.
        this.readingContainer.setTag(null);
        this.readingCoordinatorLayout.setTag(null);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces the all-ones start value with the single
                // bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so one request rebinds both levels.
        incNavView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incNavView.hasPendingBindings()) {
            return true;
        }
            return false;
        
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        incNavView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavView((com.fenlerel.ubreader.databinding.NavViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavView(com.fenlerel.ubreader.databinding.NavViewBinding NavView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 marks the navigation binding as changed; field id 0 is the id
                        // for a change to all of its properties.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, so a change raised while the nested binding runs is kept
        // for the next pass.
        executeBindingsOn(incNavView);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
