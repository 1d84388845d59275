/*
 * Holds the views of the initial rate-us layout: a prompt text and two image views mapped through
 * `viewsWithIds`. No variables or observable fields are bound, so the rebind cycle only sets and
 * clears a single flag.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

public class RateUsInitialBinding extends FragmentRateUsInitialBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // No view here has a binding expression, so all three child views are located by ID into
        // slots 1 to 3, with the root in slot 0 of the 4-slot array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rate_us_initial_tv, 1);
        viewsWithIds.put(R.id.rate_us_initial_dislike, 2);
        viewsWithIds.put(R.id.rate_us_initial_like, 3);
    }

    public RateUsInitialBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private RateUsInitialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means that no local fields are observed, which is why `onFieldChange`
        // always returns false.
        super(bindingComponent, root, 0,
                ((ImageView) bindings[2]),
                ((ImageView) bindings[3]),
                ((TextView) bindings[1])
        );
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag so `hasPendingBindings` reports true until the first `executeBindings`
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No values are pushed into views; the pass only resets the flag, which ends the pending
        // state.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
