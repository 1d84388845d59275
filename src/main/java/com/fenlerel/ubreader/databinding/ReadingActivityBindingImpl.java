/*
 * Concrete binding for the PDF reading screen. It maps ten view slots from the root, including the
 * included navigation-drawer binding, a progress-bar container, a text-selection layout and the
 * reading controls. The nested navigation binding is the only observed field. Invalidation,
 * pending-binding checks, the lifecycle owner and binding execution are all forwarded to it, so
 * the screen and its drawer rebind together. The mDirty field is guarded by synchronizing on this
 * binding in every method that touches it.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel;
import com.fenlerel.ubreader.reader.NonTouchConsumingDrawerLayout;
import com.fenlerel.ubreader.reader.pdf.PDFImageView;
import com.fenlerel.ubreader.reader.pdf.PannableZoomableIV;
import com.fenlerel.ubreader_west.R;

public class ReadingActivityBindingImpl extends ActivityPdfReadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots in total; slot 0 (the drawer root) includes nav_view, and that binding is
        // placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                    , new String[] {"nav_view"}
                    , new int[] {5}
                    , new int[] {R.layout.nav_view});
        // Maps ids to slots for views that are listed only by id; slots 1 to 3 are not listed here
        // and are located through their binding tags during mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_book_progress_bar, 4);
        sViewsWithIds.put(R.id.readingCoordinatorLayout, 6);
        sViewsWithIds.put(R.id.page_container, 7);
        sViewsWithIds.put(R.id.fullscreen_content, 8);
        sViewsWithIds.put(R.id.fullscreen_content_high_quality, 9);
    }

    // views
    @Nullable
    private final TextSelectionLayoutBinding mboundView2;
    @Nullable
    private final ReadingControlsBinding mboundView3;
    @NonNull
    private final ConstraintLayout mboundView1;

    /**
     * Bit 0 is set when the navigation binding reports a change, and the value 4 marks a full
     * invalidation.
     */
    private long mDirty;

    public ReadingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ReadingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which matches the single case handled in
        // onFieldChange; slot 4 may be null, and the container binding is then left null.
        super(bindingComponent, root, 1
                , (PannableZoomableIV) bindings[8]
                , (PDFImageView) bindings[9]
                , (NavViewBinding) bindings[5]
                , (bindings[4] != null) ? ThinProgressBarContainerBinding.bind((View) bindings[4]) : null
                , (FrameLayout) bindings[7]
                , (CoordinatorLayout) bindings[6]
                , (NonTouchConsumingDrawerLayout) bindings[0]
        );
        // -1 marks everything dirty until invalidateAll below replaces it with 4.
        this.mDirty = -1;
        // Links the nested navigation binding to this one so that its rebinding runs as part of
        // this binding's passes.
        setContainedBinding(this.navView);
        // Clearing the tags removes the binding markers used to find these views during mapping.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // As with index 4, the text selection menu and controls may be absent, and the fields are then
        // null.
        this.mboundView2 = (bindings[2] != null) ? TextSelectionLayoutBinding.bind((View) bindings[2]) : null;
        this.mboundView3 = (bindings[3] != null) ? ReadingControlsBinding.bind((View) bindings[3]) : null;
        // Attaches this binding to the root view so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing it in replaces any partial bits, because a full pass
            // covers them all.
            mDirty = 4;
        }
        // The nested binding is invalidated too, so its views are refreshed in the same rebind.
        navView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty != 0) {
                return true;
            }
        }
        // Pending work in the navigation binding also counts, so the answer reflects the whole
        // screen.
        if (navView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the navigation binding observes the same lifecycle as this one.
        navView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the navigation binding; any other id is ignored and reports no
                // change.
                return onChangeNavView((NavViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavView(NavViewBinding NavView, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        // Marks the navigation binding as changed; returning true lets the base
                        // class schedule a rebind.
                        mDirty |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReadingViewModel viewModel) {
        // Stores the value without setting a dirty bit or requesting a rebind, so this call by
        // itself triggers no binding pass.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that the variable was not
        // accepted.
        if (BR.viewModel == variableId) {
            setViewModel((ReadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits before executing means a change reported during the pass sets new
            // bits and schedules another pass.
            mDirty = 0;
        }

        // The only work here is running the navigation binding's pending expressions.
        ViewDataBinding.executeBindingsOn(this.navView);
    }
}
