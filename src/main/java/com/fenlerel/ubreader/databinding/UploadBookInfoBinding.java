/*
 * Fills the book info panel from two bound variables, a user and a book. Each change sets a bit in
 * mDirtyFlags, and when the data binding library runs executeBindings only the views tied to those
 * bits are recomputed. Setters and setVariable mark a bit and request a rebind. executeBindings
 * takes and clears the flags under the lock, then derives the button text from the user and the
 * title, cover URL and visibility flags from the book. The constructor maps seven views from the
 * root and then invalidates everything, so the first pass sets every view.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

public class UploadBookInfoBinding extends FragmentUploadBookInfoBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-index table.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UploadBookInfoBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Seven slots: index 0 is the root layout, and indices 1 to 6 are the logo, label,
        // learn-more button, background, cover image and title, in the order the private
        // constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UploadBookInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.bookInfoBackground.setTag(null);
        this.bookInfoCoverImage.setTag(null);
        this.bookInfoLabel.setTag(null);
        this.bookInfoLearnMoreButton.setTag(null);
        this.bookInfoLogo.setTag(null);
        this.bookInfoTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view. invalidateAll then sets mDirtyFlags to 0x4, which
        // both masks in executeBindings include, so the first pass writes every view.
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions.
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        // Any non-zero bit, including the 0x4 set at construction, counts as pending until
        // executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Dispatches a generic variable id to the typed setter. The cast throws ClassCastException if
     * the value has the wrong type, and unknown ids return false without changing anything.
     */
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.zenrebex.reader.domain.signin.models.UserModel) variable);
        }
        else if (BR.book == variableId) {
            setBook((com.zenrebex.reader.domain.common.models.Media365BookInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@androidx.annotation.Nullable com.zenrebex.reader.domain.signin.models.UserModel LoggedUser) {
        this.mUser = LoggedUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setBook(@androidx.annotation.Nullable com.zenrebex.reader.domain.common.models.Media365BookInfo BookInfo) {
        this.mBook = BookInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter that runs during the pass
        // sets fresh bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrebex.reader.domain.signin.models.UserModel user = this.mUser;
        com.zenrebex.reader.domain.common.models.Media365BookInfo book = this.mBook;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxBookTitle = null;
        java.lang.String bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonAndroidStringUpload_learn_more_button = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBookInfoVisibility = false;
        boolean bookMissing = false;
        java.lang.String bookCoverUrl = null;
        boolean bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonInt1UserIsloggedJavaLangObjectNullUserIsloggedInt1Int0 = false;

        // Mask 0x5 is the user bit plus invalidate-all. A non-null user picks
        // upload_my_published_books for the button text, and a null user picks
        // upload_learn_more_button.
        if ((dirtyFlags & 0x5L) != 0) {

                if (user != null) {
                    bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonInt1UserIsloggedJavaLangObjectNullUserIsloggedInt1Int0 = true;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonInt1UserIsloggedJavaLangObjectNullUserIsloggedInt1Int0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if(bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonInt1UserIsloggedJavaLangObjectNullUserIsloggedInt1Int0) {
                    bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonAndroidStringUpload_learn_more_button = bookInfoLearnMoreButton.getResources().getString(R.string.upload_my_published_books);
                }
                else {
                    bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonAndroidStringUpload_learn_more_button = bookInfoLearnMoreButton.getResources().getString(R.string.upload_learn_more_button);
                }
        }
        // Mask 0x6 is the book bit plus invalidate-all. A null book leaves the title and cover URL
        // null, sets bookMissing to true and sets the cover-dependent flag to false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (book != null) {
                    // read book.title
                    androidxDatabindingViewDataBindingSafeUnboxBookTitle = book.getTitle();
                    // read book.getCoverImageURL()
                    bookCoverUrl = book.getCoverImageURL();
                }
                // read (book) == (null)
                bookMissing = (book) == (null);
                // The cover flag depends only on the URL, so a book without a cover URL gives
                // false, just as a missing book does.
                boolean bookCoverUrlMissing = false;
                // read (bookCoverUrl) == (null)
                bookCoverUrlMissing = (bookCoverUrl) == (null);
                // read (bookCoverUrl) != (null)
                androidxDatabindingViewDataBindingSafeUnboxBookInfoVisibility = !bookCoverUrlMissing;
        }
        // The background gets the blurred cover and the cover image gets the plain one, both from
        // the same URL. The background, cover and title share the cover flag, while the label,
        // learn-more button and logo receive bookMissing.
        if ((dirtyFlags & 0x6L) != 0) {

            com.fenlerel.ubreader.signin.SignInBindingAdapters.setImageUrlBlurOrClear(this.bookInfoBackground, bookCoverUrl);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoBackground, androidxDatabindingViewDataBindingSafeUnboxBookInfoVisibility);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setImageUrl(this.bookInfoCoverImage, bookCoverUrl);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoCoverImage, androidxDatabindingViewDataBindingSafeUnboxBookInfoVisibility);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoLabel, bookMissing);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoLearnMoreButton, bookMissing);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoLogo, bookMissing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookInfoTitle, androidxDatabindingViewDataBindingSafeUnboxBookTitle);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.bookInfoTitle, androidxDatabindingViewDataBindingSafeUnboxBookInfoVisibility);
        }
        // Runs only on a user change or a full refresh, and writes the button text chosen above.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookInfoLearnMoreButton, bookInfoLearnMoreButtonResourcesGetStringBookInfoLearnMoreButtonAndroidStringUpload_learn_more_button);
        }
    }
    // dirty flag (0x1: user, 0x2: book, 0x4: invalidate all)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
