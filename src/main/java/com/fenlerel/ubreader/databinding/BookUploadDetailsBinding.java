/*
 * Binds the book-upload details screen: a cover picker, a blurred background copy of the cover, an
 * error icon and message, and an included book-info card. Callers set three values (`ImagePicker`,
 * request error, book info) through the setters or `setVariable`. Each setter records a bit in
 * `dirtyFlags` and schedules a rebind. `executeBindings` then reads and clears the bits and
 * refreshes only the views whose inputs changed. A change to the cover-URL observable inside the
 * book info also sets a bit, so a new URL reloads both images.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.fenlerel.ubreader.details.ImagePicker;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader_west.R;

public class BookUploadDetailsBinding extends ActivityUploadBookDetailsBinding {

    /**
     * Declares that the view at binding slot 2 includes book_info_details_card_layout, whose
     * binding is stored in slot 6 of the 10-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps IDs of views that have no binding expressions (app bar, toolbar, scroll view) to slots
     * 7, 8 and 9, so `mapBindings` can place them in the array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final ConstraintLayout constraintContainer;
    private PickImageClickListener pickImageListener;
    /**
     * Bits: 0x1 cover-URL observable changed, 0x2 included card changed, 0x4 detailsModel set, 0x8
     * requestError set, 0x10 bookInfo set, 0x20 full invalidation. It starts at -1 (all bits)
     * until the constructor's `invalidateAll` replaces it with 0x20.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(
                10);
        includedLayouts.setIncludes(
                2,
                new String[]{"book_info_details_card_layout"},
                new int[]{6},
                new int[]{R.layout.book_info_details_card_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.app_bar_layout, 7);
        viewsWithIds.put(R.id.toolbar, 8);
        viewsWithIds.put(R.id.book_upload_details_scroll, 9);
    }

    public BookUploadDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` walks the inflated tree and fills a 10-element array indexed by the slot
        // numbers above, which the private constructor then unpacks.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10,
                includedLayouts, viewsWithIds));
    }

    private BookUploadDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: field 0 is the cover-URL observable and
        // field 1 is the included card binding, matching `onFieldChange`.
        super(bindingComponent, root, 2,
                ((AppBarLayout) bindings[7]),
                ((BookInfoDetailsCardBinding) bindings[6]),
                ((ImageView) bindings[4]),
                ((TextView) bindings[5]),
                ((ImageView) bindings[1]),
                ((ImageView) bindings[3]),
                ((ScrollView) bindings[9]),
                ((Toolbar) bindings[8])
        );
        // Links the included card binding to this one so its pending work is tracked and executed
        // with this binding.
        setContainedBinding(this.bookDetails);
        // Clears the binding tags `mapBindings` used to locate these views.
        this.bookErrorIcon.setTag(null);
        this.bookErrorMessage.setTag(null);
        this.bookUploadDetailsBackground.setTag(null);
        this.bookUploadDetailsCover.setTag(null);
        this.linearContainer = ((LinearLayout) bindings[0]);
        this.linearContainer.setTag(null);
        this.constraintContainer = ((ConstraintLayout) bindings[2]);
        this.constraintContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 is matched by every mask in `executeBindings`, so the
            // earlier bits become redundant.
            dirtyFlags = 32;
        }
        bookDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included card can have work pending even when this binding's own flags are clear.
        if (bookDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable IDs return false, so the caller learns that this layout has no such
        // variable.
        if (BR.detailsModel == variableId) {
            setDetailsModel((ImagePicker) variable);
        } else if (BR.requestError == variableId) {
            setRequestError((String) variable);
        } else if (BR.bookInfo == variableId) {
            setBookInfo((BasicBookInfoPresModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included card must observe LiveData under the same owner as this binding.
        bookDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field IDs follow the order given by `updateRegistration(0, …)` and
        // `setContainedBinding`.
        switch (localFieldId) {
            case 0:
                return onChangeBookInfoCoverImageUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeBookDetails((BookInfoDetailsCardBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBookInfoCoverImageUrl(ObservableField<String> BookInfoCoverImageUrlObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookDetails(BookInfoDetailsCardBinding bookDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBookInfo(@Nullable BasicBookInfoPresModel BookInfo) {
        this.bookInfo = BookInfo;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        // `notifyPropertyChanged` informs observers of this binding's own property, while
        // `requestRebind` schedules `executeBindings` to push the value into views.
        notifyPropertyChanged(BR.bookInfo);
        super.requestRebind();
    }

    @Override
    public void setDetailsModel(@Nullable ImagePicker Controller) {
        this.detailsModel = Controller;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.detailsModel);
        super.requestRebind();
    }

    @Override
    public void setRequestError(@Nullable String RequestError) {
        this.requestError = RequestError;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(BR.requestError);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String uploadStatusBookErrorMessageResourcesGetStringBookEditRejectReasonUploadStatus = null;
        boolean uploadStatusIsNull = false;
        ImagePicker detailsModel = this.detailsModel;
        java.lang.String requestError = this.requestError;
        PickImageClickListener detailsModelViewIdMPickImage = null;
        BasicBookInfoPresModel bookInfo = this.bookInfo;
        java.lang.String bookInfoCoverImageUrlObservableGet = null;
        ObservableField<java.lang.String> bookInfoCoverImageUrlObservable = null;

        // Each mask pairs one input bit with 0x20. For example, `setRequestError("x")` sets 0x8.
        // That bit matches 0x28, so the error views are rebuilt, but it misses 0x24, 0x30 and
        // 0x31, so the images and click listener are left alone.
        if ((dirtyFlags & 0x24) != 0) {
            if (detailsModel != null) {
                if (pickImageListener == null) {
                    pickImageListener = new PickImageClickListener();
                }
                detailsModelViewIdMPickImage = pickImageListener.setController(detailsModel);
            }
        }
        if ((dirtyFlags & 0x28) != 0) {
            // The format runs even when `requestError` is null; the result is then hidden by the
            // visibility step below.
            uploadStatusBookErrorMessageResourcesGetStringBookEditRejectReasonUploadStatus = bookErrorMessage.getResources().getString(
                    R.string.book_edit_reject_reason
                    , requestError
            );
            uploadStatusIsNull = requestError == null;
        }
        // 0x31 covers a new cover URL (0x1), a new bookInfo (0x10) or full invalidation.
        if ((dirtyFlags & 0x31) != 0) {
            if (bookInfo != null) {
                bookInfoCoverImageUrlObservable = bookInfo.getCoverImageUrlField();
            }
            // Re-registers field 0 on the current observable, replacing any earlier one. When
            // bookInfo is null, this passes null and the URL stays null, which clears both images.
            updateRegistration(0, bookInfoCoverImageUrlObservable);

            if (bookInfoCoverImageUrlObservable != null) {
                bookInfoCoverImageUrlObservableGet = bookInfoCoverImageUrlObservable.get();
            }
        }
        if ((dirtyFlags & 0x30) != 0) {
            this.bookDetails.setBookInfo(bookInfo);
        }
        if ((dirtyFlags & 0x28) != 0) {
            // The error views are hidden while there is no upload status
            SignInBindingAdapters.setVisibleGone(this.bookErrorIcon, !uploadStatusIsNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookErrorMessage, uploadStatusBookErrorMessageResourcesGetStringBookEditRejectReasonUploadStatus);
            SignInBindingAdapters.setVisibleGone(this.bookErrorMessage, !uploadStatusIsNull);
        }
        if ((dirtyFlags & 0x31) != 0) {
            SignInBindingAdapters.setImageUrlBlur(this.bookUploadDetailsBackground, bookInfoCoverImageUrlObservableGet);
            SignInBindingAdapters.setImageUrl(this.bookUploadDetailsCover, bookInfoCoverImageUrlObservableGet);
        }
        if ((dirtyFlags & 0x24) != 0) {
            this.bookUploadDetailsCover.setOnClickListener(detailsModelViewIdMPickImage);
        }
        // Runs the included card's pending bindings after this binding has passed it the new
        // bookInfo.
        executeBindingsOn(bookDetails);
    }

    /**
     * A single instance is reused across passes; only its controller is swapped, so the cover
     * keeps the same listener object.
     */
    public static class PickImageClickListener implements android.view.View.OnClickListener{
        private ImagePicker controller;

        public PickImageClickListener setController(ImagePicker controller) {
            this.controller = controller;
            if (controller == null) {
                // Returning null for a null controller lets the caller clear the view's click
                // listener instead of installing one that would call a null controller.
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the controller's `pickImage`.
            this.controller.pickImage(arg0);
        }
    }
}
