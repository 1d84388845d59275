package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

/**
 * Concrete binding that forwards the chapter and book-progress h0_2 holders into the included
 * reading-progress layout.
 */
public class TtsFragmentBinding extends TtsControlsBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the merge_reading_progress layout included inside the root, which is slot 0.
        // The 11 passed to mapBindings covers slots 0 through 10, matching the highest index
        // below.
        sIncludes.setIncludes(0, new String[]{"merge_reading_progress"}, new int[]{1}, new int[]{R.layout.merge_reading_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_tts_skip_previous, 2);
        sViewsWithIds.put(R.id.fragment_tts_rewind, 3);
        sViewsWithIds.put(R.id.fragment_tts_play_pause, 4);
        sViewsWithIds.put(R.id.fragment_tts_fast_forward, 5);
        sViewsWithIds.put(R.id.fragment_tts_skip_next, 6);
        sViewsWithIds.put(R.id.fragment_tts_playback_speed_bg, 7);
        sViewsWithIds.put(R.id.fragment_tts_fast_iv, 8);
        sViewsWithIds.put(R.id.fragment_tts_slow_iv, 9);
        sViewsWithIds.put(R.id.fragment_tts_playback_speed_seek_bar, 10);
    }

    @androidx.annotation.NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so a binding counts as pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public TtsFragmentBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TtsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the superclass constructor expects. The 3 is the
        // number of observed fields, matching local field ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[7]
                , (com.fenlerel.ubreader.reader.widgets.CustomSeekBar) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (ReadingProgressBinding) bindings[1]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Sets flag 3, so the first executeBindings pushes both values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock. The included binding keeps its own state and
            // is asked separately.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 drops the other bits. Both masks in executeBindings include 0x8, so a
            // full rebind still covers chapter and bookProgress.
            mDirtyFlags = 8L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData bound in the included layout is observed with the same owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 7 and 5 are the same ids that setChapter and setBookProgress send through
        // notifyPropertyChanged. Any other id returns false, meaning the variable is not part of
        // this layout.
        if (BR.chapter == variableId) {
            setChapter((androidx.lifecycle.LiveData<java.lang.String>) variable);
        } else if (BR.bookProgress == variableId) {
            setBookProgress((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChapterChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onReadingProgressChanged((ReadingProgressBinding) object, fieldId);
            case 2:
                return onBookProgressChanged((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
        }
        return false;
    }
    private boolean onChapterChanged(androidx.lifecycle.LiveData<java.lang.String> Chapter, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onReadingProgressChanged(ReadingProgressBinding ReadingProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBookProgressChanged(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> BookProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setChapter(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.String> Chapter) {
        // Local field 0 is the index onFieldChange maps back to onChapterChanged. setBookProgress
        // uses index 2 the same way.
        updateLiveDataRegistration(0, Chapter);
        this.mChapter = Chapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chapter);
        super.requestRebind();
    }
    @Override
    public void setBookProgress(@androidx.annotation.Nullable androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> BookProgress) {
        updateLiveDataRegistration(2, BookProgress);
        this.mBookProgress = BookProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bookProgress);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change arriving while binding
            // runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> chapter = this.mChapter;
        java.lang.String chapterGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> bookProgress = this.mBookProgress;
        kotlin.Pair<java.lang.Integer, java.lang.Integer> bookProgressGetValue = null;

        // Mask 9 is 0x1 | 0x8: the chapter changed, or everything was invalidated. The 0xc mask
        // below is 0x4 | 0x8, for bookProgress.
        if ((dirtyFlags & 9) != 0) {
            if (chapter != null) {
                chapterGetValue = chapter.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (bookProgress != null) {
                bookProgressGetValue = bookProgress.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            mboundView1.setProgressInfo(bookProgress);
        }
        if ((dirtyFlags & 9) != 0) {
            mboundView1.setChapterTitle(chapter);
        }
        // Runs the included binding now, after its variables were set above.
        ViewDataBinding.executeBindingsOn(mboundView1);
    }
    /* flag mapping
        flag 0 (0x1L): chapter
        flag 1 (0x2L): readingProgress
        flag 2 (0x4L): bookProgress
        flag 3 (0x8L): null
    flag mapping end*/
}
