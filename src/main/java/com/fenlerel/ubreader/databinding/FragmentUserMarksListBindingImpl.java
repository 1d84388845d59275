/*
 * Concrete binding for the user-marks list, with no variables or observed data. At construction it
 * collects three views. sViewsWithIds gives the RecyclerView slot 1 and the empty message slot 2,
 * and slot 0 is the FrameLayout root. The flag field has one full-refresh bit, which
 * executeBindings only clears, so it never changes any view.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.ubreader_west.R;

public class FragmentUserMarksListBindingImpl extends FragmentUserMarksListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout userMarksRoot;

    /**
     * Starts with every bit set until invalidateAll in the constructor reduces it to 1.
     */
    private long dirtyFlags = -1;

    public FragmentUserMarksListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots, matching the indices 0 to 2 used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserMarksListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
        );
        this.userMarksRoot = (FrameLayout) bindings[0];
        this.userMarksRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag, so a pending pass exists until executeBindings clears
                // it.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        boolean variableSet = true;
            // No variable is stored, whatever id is passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only resets the flags, because no view here depends on bound data.
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    static {
        // Fills the id-to-slot table used by mapBindings. Views without an entry here, such as the
        // root, are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_marks_recycler_view, 1);
        sViewsWithIds.put(R.id.user_marks_empty_message, 2);
    }
}
