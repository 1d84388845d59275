package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import com.fenlerel.ubreader_west.R;

/**
 * Data binding for the upload-details screen. It takes an ImagePicker, an upload status string and
 * a BasicBookInfoPresModel, and binds them onto the cover, background and error views and onto the
 * included details card.
 */
public class BookUploadDetailsBinding2 extends ActivityUploadBookDetailsBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots in the bindings array. Slot 0 is the root, slot 3 the card
        // container, slot 6 the included card and slot 7 the scroll view. Slots 1, 2, 4 and 5 hold
        // the image and text views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The details card is included inside the view at index 3, and its binding takes slot 6.
        sIncludes.setIncludes(3, new String[] {"book_info_details_card_layout"},
            new int[] {6},
            new int[] {R.layout.book_info_details_card_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view has an id but no expression, so it is mapped to slot 7 only to be
        // reachable as a field.
        sViewsWithIds.put(R.id.book_upload_details_scroll, 7);
    }
    private PickImageClickListener mPickImageListener;
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mRootLayout;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mCardContainer;

    public BookUploadDetailsBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree once to fill the array. The size 8 must match the
        // slot indices used in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BookUploadDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observer slots: slot 0 watches coverImageUrl and slot 1
        // watches the included card, matching the onFieldChange cases.
        super(bindingComponent, root, 2
                , null, (com.fenlerel.ubreader.databinding.BookInfoDetailsCardBinding) bindings[6]
                , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ScrollView) bindings[7]
        , null
        );
        // Registering the card as a contained binding makes it follow this binding's rebinds.
        setContainedBinding(this.bookDetails);
        this.bookErrorIcon.setTag(null);
        this.bookErrorMessage.setTag(null);
        this.bookUploadDetailsBackground.setTag(null);
        this.bookUploadDetailsCover.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCardContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mCardContainer.setTag(null);
        setRootTag(root);
        // This forces a complete first bind before anything is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means refresh everything. Every mask tested in executeBindings (0x24,
                // 0x28, 0x30, 0x31) contains it. The other bits are 0x1 cover URL value, 0x2 card,
                // 0x4 detailsModel, 0x8 uploadStatus and 0x10 bookInfo.
                mDirtyFlags = 0x20L;
        }
        // The included card keeps its own dirty flags, so it has to be invalidated separately.
        bookDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the card counts as pending here too.
        if (bookDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from the shared BR table. Any other id returns false, so callers can tell the variable does not belong to this
        // layout.
        if (BR.detailsModel == variableId) {
            setDetailsModel((com.fenlerel.ubreader.details.ImagePicker) variable);
        }
        else if (BR.uploadStatus == variableId) {
            setUploadStatus((java.lang.String) variable);
        }
        else if (BR.bookInfo == variableId) {
            setBookInfo((com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bookDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoverImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBookDetails((com.fenlerel.ubreader.databinding.BookInfoDetailsCardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observable value, marks the cover URL dirty. Other
     * property ids are ignored.
     */
    private boolean onChangeCoverImageUrl(androidx.databinding.ObservableField<java.lang.String> BookInfoCoverImageUrlObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookDetails(com.fenlerel.ubreader.databinding.BookInfoDetailsCardBinding BookDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBookInfo(@androidx.annotation.Nullable com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel BookInfo) {
        // The field is stored before the flag is raised, so the next executeBindings reads the new
        // value. Bit 0x10 feeds both the cover-image mask (0x31) and the card mask (0x30).
        this.bookInfo = BookInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.bookInfo);
        super.requestRebind();
    }
    @Override
    public void setDetailsModel(@androidx.annotation.Nullable com.fenlerel.ubreader.details.ImagePicker Controller) {
        this.detailsModel = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detailsModel);
        super.requestRebind();
    }
    @Override
    public void setUploadStatus(@androidx.annotation.Nullable java.lang.String RequestError) {
        this.uploadStatus = RequestError;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.uploadStatus);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during the bind
        // marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverImageUrlGet = null;
        com.fenlerel.ubreader.details.ImagePicker detailsModel = this.detailsModel;
        java.lang.String uploadStatus = this.uploadStatus;
        android.view.View.OnClickListener detailsModelPickImageAndroidViewView = null;
        boolean uploadStatusNotNull = false;
        java.lang.String bookErrorMessageText = null;
        com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel bookInfo = this.bookInfo;
        androidx.databinding.ObservableField<java.lang.String> coverImageUrl = null;

        // With a null model the listener stays null, so the click handler set on the cover further
        // down is removed.
        if ((dirtyFlags & 0x24L) != 0 && detailsModel != null) {
            // read detailsModel::pickImage
            PickImageClickListener pickImageListener = mPickImageListener;
            // A single listener instance is reused across binds; only its controller is swapped.
            if (pickImageListener == null) {
                pickImageListener = new PickImageClickListener();
                mPickImageListener = pickImageListener;
            }
            detailsModelPickImageAndroidViewView = pickImageListener.withController(detailsModel);
        }
        // The error icon and message are shown only when uploadStatus is non-null.
        if ((dirtyFlags & 0x28L) != 0) {
            // read bookErrorMessage.getResources().getString(R.string.book_edit_reject_reason, uploadStatus)
            bookErrorMessageText = this.bookErrorMessage.getResources().getString(R.string.book_edit_reject_reason, uploadStatus);
            // read uploadStatus != null
            uploadStatusNotNull = (uploadStatus) != (null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                if (bookInfo != null) {
                    // read bookInfo.coverImageUrl
                    coverImageUrl = bookInfo.getCoverImageUrl();
                }
                // This re-points observer slot 0 at the current book's coverImageUrl field, which
                // drops the observer on the previous field. A null field just unregisters it.
                updateRegistration(0, coverImageUrl);

                // A missing bookInfo or field leaves the URL null, and that null is what both
                // image adapters receive.
                if (coverImageUrl != null) {
                    // read bookInfo.coverImageUrl.get()
                    coverImageUrlGet = coverImageUrl.get();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.bookDetails.setPresModel(bookInfo);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookErrorIcon, uploadStatusNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookErrorMessage, bookErrorMessageText);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookErrorMessage, uploadStatusNotNull);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setImageUrlBlur(this.bookUploadDetailsBackground, coverImageUrlGet);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setImageUrl(this.bookUploadDetailsCover, coverImageUrlGet);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.bookUploadDetailsCover.setOnClickListener(detailsModelPickImageAndroidViewView);
        }
        // The card is bound after the parent so it sees the model passed to it just above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.bookDetails);
    }
    // Listener Stub Implementations
    public static class PickImageClickListener implements android.view.View.OnClickListener{
        private com.fenlerel.ubreader.details.ImagePicker mController;

        /**
         * Returns null for a null controller, which leaves the view with no click handler.
         * Otherwise it returns this same instance with the controller replaced.
         */
        public PickImageClickListener withController(com.fenlerel.ubreader.details.ImagePicker value) {
            this.mController = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mController.pickImage(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
