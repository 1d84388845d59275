/*
 * Binds the reader's bottom bar. The buttons have ids but no expressions. The included
 * reading-progress binding receives the chapter title LiveData and the page range LiveData. The
 * setters register each LiveData at a local slot, so a change in its value sets a dirty bit and
 * schedules a rebind. executeBindings passes the LiveData objects themselves to the child and then
 * runs the child's bindings. Invalidation, the pending check and the lifecycle owner are all
 * passed on to the child.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import com.fenlerel.ubreader_west.R;

public class ReaderBottomBarBinding extends com.fenlerel.ubreader.databinding.ReadingControlsContainerInitialBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root view (slot 0), and its binding is stored in slot 1 of the
        // 7-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"merge_reading_progress"},
            new int[] {1},
            new int[] {R.layout.merge_reading_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        // The five buttons are only looked up, into slots 2 to 6.
        sViewsWithIds.put(R.id.btn_toc, 2);
        sViewsWithIds.put(R.id.btn_text, 3);
        sViewsWithIds.put(R.id.btn_share, 4);
        sViewsWithIds.put(R.id.btn_user_marks, 5);
        sViewsWithIds.put(R.id.btn_tts, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public ReaderBottomBarBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReaderBottomBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: 0 is the progress binding, 1 is the title LiveData and 2 is the
        // page range LiveData.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[4], (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[2], (android.widget.ImageButton) bindings[6]
        , (android.widget.ImageButton) bindings[5], (com.fenlerel.ubreader.databinding.ReadingProgressBinding) bindings[1]
        );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The child's rebind requests go through this binding, so both are refreshed in one pass.
        setContainedBinding(this.readingProgress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks used below (0xa and 0xc), so a full refresh passes both
                // LiveData objects to the child again.
                mDirtyFlags = 0x8L;
        }
        readingProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readingProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from the shared BR table.
        if (BR.titleLiveData == variableId) {
            setTitleLiveData((androidx.lifecycle.LiveData<java.lang.String>) variable);
        }
        else if (BR.pageRangeLiveData == variableId) {
            setPageRangeLiveData((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes itself follows the same
        // lifecycle.
        readingProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number matches a registration: 0 from the child binding, 1 from
        // setTitleLiveData and 2 from setPageRangeLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeReadingProgress((com.fenlerel.ubreader.databinding.ReadingProgressBinding) object, fieldId);
            case 1 :
                return onChangeChapter((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBookProgress((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadingProgress(com.fenlerel.ubreader.databinding.ReadingProgressBinding ReadingProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x1. The child's own views are updated
                    // through executeBindingsOn at the end of each pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChapter(androidx.lifecycle.LiveData<java.lang.String> Chapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookProgress(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> BookProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPageRangeLiveData(@androidx.annotation.Nullable androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> BookProgress) {
        // Registration comes first. It stops observing the LiveData that was in slot 2 before and
        // starts on the new one. A null value stops observation.
        updateLiveDataRegistration(2, BookProgress);

        this.pageRangeLiveData = BookProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pageRangeLiveData);
        super.requestRebind();
    }
    @Override
    public void setTitleLiveData(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.String> Chapter) {
        // Same as the page range setter, but for slot 1 and bit 0x2.
        updateLiveDataRegistration(1, Chapter);

        this.titleLiveData = Chapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleLiveData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass dirties the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> titleLiveData = this.titleLiveData;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> pageRangeLiveData = this.pageRangeLiveData;

        if ((dirtyFlags & 0xaL) != 0) {

                if (titleLiveData != null) {
                    // read titleLiveData.getValue()
                    titleLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                if (pageRangeLiveData != null) {
                    // read pageRangeLiveData.getValue()
                    pageRangeLiveData.getValue();
                }
        }
        // Mask 0xa means a new or changed title LiveData, or a full refresh. The child gets the
        // LiveData object and reads its value itself.
        if ((dirtyFlags & 0xaL) != 0) {
            this.readingProgress.setChapterTitle(titleLiveData);
        }
        // Mask 0xc means a new or changed page range LiveData, or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            this.readingProgress.setProgressInfo(pageRangeLiveData);
        }
        // Runs the child's pending bindings right after its inputs were set, in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.readingProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
