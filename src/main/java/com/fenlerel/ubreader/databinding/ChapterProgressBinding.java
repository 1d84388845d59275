/*
 * Keeps a chapter row in step with two LiveData variables: the chapter title becomes text, and a
 * pair of integers sets the seek bar's max and progress. dirtyFlags records what needs refreshing:
 * bit 0x1 for the title, 0x2 for the progress pair and 0x4 for a full refresh. The setters
 * register a LiveData observer in a numbered slot, set a bit and request a rebind. onFieldChange
 * sets the same bits when an observed LiveData changes. executeBindings takes and clears the bits
 * under the lock, then updates only the views whose bits are set.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import kotlin.Pair;

public class ChapterProgressBinding extends ReadingProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView chapterIcon;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-refresh
     * bit.
     */
    private long dirtyFlags = -1;

    public ChapterProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 4 is the number of view slots filled from the roots. In the private constructor,
        // slot 0 is the chapter icon and slot 1 is the seek bar.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private ChapterProgressBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 2 is the number of observable local fields, slots 0 and 1, which hold the title and
        // progress LiveData.
        super(bindingComponent, root[0], 2
            , (SeekBar) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.chapterIcon = (ImageView) bindings[0];
        this.chapterIcon.setTag(null);
        this.progressSeekbar.setTag(null);
        this.tvChapterTitle.setTag(null);
        this.tvSeekProgressInfo.setTag(null);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but both masks 0x5 and 0x6 include it, so the next pass
                // refreshes the title and the seek bar together.
                dirtyFlags = 4;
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
        // Returns false for any id other than the two known ones, so callers can tell the variable
        // does not belong to this layout.
        if (BR.chapterTitle == variableId) {
            setChapterTitle((LiveData<String>) variable);
        }
        else if (BR.progressInfo == variableId) {
            setProgressInfo((LiveData<Pair<Integer ,Integer >>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is the title and 1 is the
        // progress pair.
        switch (localFieldId) {
            case 0 :
                return onChangeChapter((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeBookProgress((LiveData<Pair<Integer ,Integer >>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChapter(LiveData<String> Chapter, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id is ignored and reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookProgress(LiveData<Pair<Integer ,Integer >> BookProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProgressInfo(@Nullable LiveData<Pair<Integer, Integer>> ProgressInfo) {
        // Registering slot 1 replaces any earlier observer, so only the most recently set LiveData
        // drives the seek bar. A null argument leaves the slot unobserved.
        updateLiveDataRegistration(1, ProgressInfo);
        this.mProgressInfo = ProgressInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progressInfo);
        super.requestRebind();
    }
    @Override
    public void setChapterTitle(@Nullable LiveData<String> ChapterTitle) {
        updateLiveDataRegistration(0, ChapterTitle);
        this.mChapterTitle = ChapterTitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chapterTitle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        LiveData<String> chapterTitle;
        LiveData<Pair<Integer, Integer>> progressInfo;
        String chapterTitleGetValue = null;
        Pair<Integer, Integer> progressInfoGetValue = null;
        int progressInfoGetValueSecondUnboxUbreaderSecondMinusInt1 = 0;
        Integer progressInfoGetValueSecond = null;
        Integer progressInfoGetValueFirst = null;
        int progressInfoGetValueFirstUnboxUbreaderFirst = 0;
        int progressInfoGetValueSecondUnboxUbreaderSecondMinus = 0;
        int progressInfoGetValueFirstUnboxUbreaderFirstInt = 0;
        int progressInfoGetValueFirstUnboxUbreaderFirstInt1 = 0;
        int progressInfoGetValueSecondUnboxUbreaderSecond = 0;

        synchronized(this) {
                // Taking the flags and clearing them inside the lock means a change that arrives
                // during this pass sets new bits for the next pass instead of being lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        chapterTitle = this.mChapterTitle;
        progressInfo = this.mProgressInfo;

        // Mask 0x5 means the title bit or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            // read chapterTitle.getValue()
            if (chapterTitle != null) {
                chapterTitleGetValue = chapterTitle.getValue();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // read progressInfo.getValue()
            if (progressInfo != null) {
                progressInfoGetValue = progressInfo.getValue();
            }

            // A null LiveData or a null value leaves both boxed numbers null, and safeUnbox then
            // turns them into 0.
            if (progressInfoGetValue != null) {
                // read progressInfo.getValue().second
                progressInfoGetValueSecond = progressInfoGetValue.getSecond();
                // read progressInfo.getValue().first
                progressInfoGetValueFirst = progressInfoGetValue.getFirst();
            }


                // read safeUnbox(progressInfo.getValue().second)
                progressInfoGetValueSecondUnboxUbreaderSecond = safeUnbox(progressInfoGetValueSecond);
                // read safeUnbox(progressInfo.getValue().first)
                progressInfoGetValueFirstUnboxUbreaderFirst = safeUnbox(progressInfoGetValueFirst);
            // read safeUnbox(progressInfo.getValue().second) - 1
            progressInfoGetValueSecondUnboxUbreaderSecondMinus = progressInfoGetValueSecondUnboxUbreaderSecond - 1;
            // Both values are reduced by one before they reach the seek bar. For example, a pair
            // of (3, 10) gives max 9 and progress 2. With no value at all, both come out as -1.
            progressInfoGetValueSecondUnboxUbreaderSecondMinusInt1 = safeUnbox(progressInfoGetValueSecondUnboxUbreaderSecondMinus);
            // read safeUnbox(progressInfo.getValue().first) - 1
            progressInfoGetValueFirstUnboxUbreaderFirstInt = progressInfoGetValueFirstUnboxUbreaderFirst - 1;
            progressInfoGetValueFirstUnboxUbreaderFirstInt1 = safeUnbox(progressInfoGetValueFirstUnboxUbreaderFirstInt);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Max is set before progress because SeekBar clamps progress to the current max.
            // Setting progress first could cut it down to the old max.
            this.progressSeekbar.setMax(progressInfoGetValueSecondUnboxUbreaderSecondMinusInt1);
            SeekBarBindingAdapter.setProgress(this.progressSeekbar, progressInfoGetValueFirstUnboxUbreaderFirstInt1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvChapterTitle, chapterTitleGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): chapterTitle
        flag 1 (0x2L): progressInfo
        flag 2 (0x4L): null
    */
}
