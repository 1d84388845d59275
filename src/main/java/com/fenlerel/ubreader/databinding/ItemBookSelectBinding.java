/*
 * Binds one book-select grid item to a book info value. The setter stores the book, marks it dirty
 * and requests a rebind. The data binding framework later calls executeBindings, which loads the
 * cover path into the image and the title into the text view and decides which of the two gets a
 * true visibility flag. A dirty-flag mask, read and written while synchronized on the instance,
 * records what changed between a setter or invalidateAll and the next pass.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

public class ItemBookSelectBinding extends GridItemBookSelectBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by plain id go to slots 3 and 4 of the five-slot array filled by mapBindings.
     * Slot 0 is the root, and slots 1 and 2 hold the cover and title.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_book_select_content, 3);
        sViewsWithIds.put(R.id.item_book_select_selection, 4);
    }

    /**
     * Bit 0x1 marks a new book info and 0x2 a full invalidation. Starting at -1 sets every bit, so
     * nothing is skipped before the first pass.
     */
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    public ItemBookSelectBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemBookSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (ImageView) bindings[1], (View) bindings[4]
                , (TextView) bindings[2]);
        this.itemBookSelectCover.setTag(null);
        this.itemBookSelectTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the book info variable is accepted; other ids return false.
        if (BR.bookInfo == variableId) {
            setBookInfo((Media365BookInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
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
            // This is an assignment, not an OR: pending bits are replaced, and 0x2 alone still
            // passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBookInfo(@androidx.annotation.Nullable Media365BookInfo BookInfo) {
        this.bookInfo = BookInfo;
        synchronized (this) {
            // The book is stored before the bit is set, so the pass that clears 0x1 reads the new
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags inside the lock means a setter call during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Media365BookInfo presenter = this.bookInfo;
        boolean presenterTextIsNull = false;
        String presenterText = null;
        String presenterBackgroundImageUrl = null;
        boolean presenterMainImageUrlBooleanTrueBooleanFalse = false;

        long flagsForId2 = (dirtyFlags & 0x3L);
        if (flagsForId2 != 0) {
            if (presenter != null) {
                presenterText = presenter.getTitle();
                presenterBackgroundImageUrl = presenter.getCoverImageFilePath();
            }
            // This flag is computed from the cover path, not the title. A missing cover adds local
            // bit 0x8 and a present cover adds 0x4; these bits live only in this local copy.
            presenterTextIsNull = presenterBackgroundImageUrl == null;

            presenterMainImageUrlBooleanTrueBooleanFalse = presenterBackgroundImageUrl != null;

            if (flagsForId2 != 0) {
                dirtyFlags |= presenterTextIsNull
                        ? 0x8L
                        : 0x4L;
            }
        }
        boolean presenterMainImageUrlBooleanFalseBooleanTrue = false;
        boolean presenterTextBooleanTrueBooleanFalse = false;
        // The title flag is evaluated only when the cover path is null. Example: title "Dune" with
        // no cover gives cover flag false and title flag true. The same title with a cover path
        // gives true and false. A null book gives false for both.
        if ((dirtyFlags & 0x8L) != 0) {
            presenterMainImageUrlBooleanFalseBooleanTrue = presenterText != null;
        }
        if (flagsForId2 != 0) {
            if (presenterTextIsNull) {
                presenterTextBooleanTrueBooleanFalse = presenterMainImageUrlBooleanFalseBooleanTrue;
            }
        }
        // Cover and title are updated only when the book changed or everything was invalidated.
        if (flagsForId2 != 0) {
            SignInBindingAdapters.setImageUrl(this.itemBookSelectCover,
                    presenterBackgroundImageUrl);
            SignInBindingAdapters.setVisibleGone(this.itemBookSelectCover,
                    presenterMainImageUrlBooleanTrueBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemBookSelectTitle, presenterText
            );

            SignInBindingAdapters.setVisibleGone(this.itemBookSelectTitle,
                    presenterTextBooleanTrueBooleanFalse);
        }
    }
}
