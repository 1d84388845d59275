/*
 * Binds the reading-search fragment layout to the view fields of its generated base class. The
 * public constructor maps the inflated tree into a nine-slot array using the static ID table. The
 * private constructor hands slots 1 to 8 to the superclass and keeps slot 0 as the root
 * ConstraintLayout. With no variables or observed fields, binding state is a single dirty bit:
 * invalidateAll sets it, executeBindings resets it, and hasPendingBindings reports it.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

/**
 * Binds the reading-search layout to the view fields held by FragmentReadingSearchBinding. It observes
 * nothing, so a binding pass only clears the dirty flag.
 */
public class FragmentReadingSearchBindingImpl extends FragmentReadingSearchBinding
{
    /**
     * With a local field count of 0, no observable field is registered, so this always returns
     * false and no field change can request a rebind.
     */
    @Override
    protected boolean onFieldChange( int localFieldId,  Object object, int fieldId)
    {
        return false;
    }
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so bindings count as pending until the first executeBindings
     * pass; the constructor then narrows it to bit 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    static
    {
        sIncludes = null;
        // Maps each child view ID to its slot in the bindings array; slot 0 is left for the root,
        // so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_reading_search_app_bar_layout, 1);
        sViewsWithIds.put(R.id.fragment_reading_search_toolbar, 2);
        sViewsWithIds.put(R.id.fragment_reading_search_sv, 3);
        sViewsWithIds.put(R.id.fragment_reading_search_pb, 4);
        sViewsWithIds.put(R.id.fragment_reading_search_results_container, 5);
        sViewsWithIds.put(R.id.fragment_reading_search_results_rv, 6);
        sViewsWithIds.put(R.id.fragment_reading_search_suggestions_lv, 7);
        sViewsWithIds.put(R.id.fragment_reading_no_search_results, 8);
    }
    public FragmentReadingSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The array size of 9 is the root plus the eight IDs in sViewsWithIds.
        this( bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentReadingSearchBindingImpl( DataBindingComponent bindingComponent,  View root,  Object[] bindings)
    {
        // Each index must match sViewsWithIds, for example slot 8 is the no-results TextView
        // passed first and slot 1 the app bar.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (AppBarLayout) bindings[1]
            , (ProgressBar) bindings[4]
            , (FrameLayout) bindings[5]
            , (RecyclerView) bindings[6]
            , (ListView) bindings[7]
            , (SearchView) bindings[3]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has used it, then setRootTag records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0 is the only flag in use.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Reports success for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    protected void executeBindings()
    {
        synchronized (this) {
            // Resetting under the same lock as hasPendingBindings means it reports false after
            // this pass.
            this.dirtyFlags = 0;
        }
    }
}
