/*
 * Binds a book's cover, like button and share button to a book model, a liked flag, the user, the
 * activity and an actions view model. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits and updates
 * only the views whose masks match. The book's liked-by-current-user observable is registered as
 * local field 0, so its changes come back through onFieldChange as bit 0x1. Clicks reach
 * onViewClicked as ids 1 (like) and 2 (share), which read the user, view model and activity at
 * click time.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader.generated.callback.ViewClickListener;
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader_west.R;

public class BookLikeShareBinding extends BookLikeShareFragmentBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Gives the two text views binding slots 4 and 5; mapBindings fills slots 0 to 3 without
        // this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.book_like_share_title, 4);
        sViewsWithIds.put(R.id.book_like_share_text, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener shareClickListener;
    @Nullable
    private final View.OnClickListener likeClickListener;
    // One bit per variable (liked observable, user, book, liked, activity, view model); 0x40 forces a full rebind
    private long mDirtyFlags = -1L;

    public BookLikeShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each view index 0 to 5 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BookLikeShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (AppCompatButton) bindings[2]
                , (AppCompatButton) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
        );
        // Clears the tags that mapBindings used to locate these views, so the views carry no
        // binding data afterward.
        this.bookLikeShareCover.setTag(null);
        this.bookLikeShareLikeBtn.setTag(null);
        this.bookLikeShareShareBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given to the listeners are the sourceId values that onViewClicked
        // switches on.
        this.shareClickListener = new ViewClickListener(this, 2);
        this.likeClickListener = new ViewClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings also attaches the click listeners
        // and share icons, which are only set under 0x40.
        invalidateAll();
    }

    /**
     * Called for changes of the registered ObservableBoolean; only fieldId 0 marks it dirty, and
     * returning true lets the base class schedule a rebind.
     */
    private boolean onBookLikedChanged(ObservableBoolean bookInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its setter and returns false for any id this layout does not use; a
     * null for liked fails when it is unboxed into setLiked's boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.user == variableId) {
            setUser((UserModel) variable);
        } else if (BR.bookInfo == variableId) {
            setBookInfo((Media365BookInfoPresModel) variable);
        } else if (BR.liked == variableId) {
            setLiked((Boolean) variable);
        } else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BookInfoActionsViewModel) variable);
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
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBookLikedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View view) {
        switch (sourceId) {
            // Like: does nothing while no view model is set; book and user are passed on even if
            // null.
            case 1: {
                final Media365BookInfoPresModel bookInfo = this.mBookInfo;
                final BookInfoActionsViewModel viewModel = this.mViewModel;
                final UserModel user = this.mUser;
                if (viewModel != null) {
                    viewModel.likeBook(bookInfo, user);
                }
                break;
            }
            case 2: {
                final Media365BookInfoPresModel bookInfo = this.mBookInfo;
                // Share: uses whichever activity and book are set at click time; neither is
                // checked for null here.
                ShareUtils.shareBookFromPresModel(mActivity, bookInfo);
                break;
            }
        }
    }

    @Override
    public void setActivity(@Nullable Activity activity) {
        this.mActivity = activity;
        // Bit 0x10 is in none of executeBindings' masks, so a new activity only matters at the
        // next share click.
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setBookInfo(@Nullable Media365BookInfoPresModel bookInfo) {
        this.mBookInfo = bookInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bookInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a setter running during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Media365BookInfoPresModel bookInfo = this.mBookInfo;
        final boolean liked = this.mLiked;
        String stringLikeTag = null;
        ObservableBoolean bookLiked = null;
        Drawable drawableLikeTag = null;
        // 0x45 means the liked observable, the book or a full rebind changed; for example,
        // setBookInfo alone gives 0x4, so this branch runs.
        long likeDirtyFlags = dirtyFlags & 0x45L;
        boolean likedByCurrentUser = false;
        boolean likeButtonEnable = false;
        if (likeDirtyFlags != 0) {
            if (bookInfo != null) {
                bookLiked = bookInfo.getLikedByCurrentUserLiveData();
            }
            // Re-registers slot 0 against the current book's observable and drops the listener on
            // any earlier book's; with no book it registers null and the button shows as not
            // liked.
            updateRegistration(0, bookLiked);
            likedByCurrentUser = bookLiked != null ? bookLiked.get() : false;
            if (likeDirtyFlags != 0) {
                if (likedByCurrentUser) {
                    dirtyFlags |= 0x500L;
                } else {
                    dirtyFlags |= 0x280L;
                }
            }
            drawableLikeTag = AppCompatResources.getDrawable(this.bookLikeShareLikeBtn.getContext(),
                    likedByCurrentUser ? R.drawable.ic_liked_vector : R.drawable.ic_like_vector);
            stringLikeTag = this.bookLikeShareLikeBtn.getResources().getString(likedByCurrentUser
                    ? R.string.com_facebook_like_button_liked : R.string.com_facebook_like_button_not_liked);

            // A book the current user already likes gets a disabled like button, so it can't be
            // clicked again from this view.
            likeButtonEnable = !likedByCurrentUser;
        }
        long visibilityDirtyFlags = dirtyFlags & 0x4cL;

        if (visibilityDirtyFlags != 0) {
            if (liked) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        boolean isNotLikedByUser = false;
        // Bit 0x800 is only set just above when liked is false, so the book's own liked state is
        // read only in that case.
        if ((dirtyFlags & 0x800L) != 0) {
            isNotLikedByUser = !(bookInfo != null ? bookInfo.isLikedByCurrentUser() : false);
        }
        boolean isLikeVisibility = false;
        if (visibilityDirtyFlags != 0) {
            // Worked case: liked false and the book already liked by the user gives false for
            // setVisibleGone; liked true gives true whatever the book says.
            isLikeVisibility = !liked ? isNotLikedByUser : true;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            SignInBindingAdapters.setBookCoverImageUrl(this.bookLikeShareCover, bookInfo);
        }
        if (likeDirtyFlags != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.bookLikeShareLikeBtn, drawableLikeTag);
            TextViewBindingAdapter.setDrawableStart(this.bookLikeShareLikeBtn, drawableLikeTag);
            this.bookLikeShareLikeBtn.setEnabled(likeButtonEnable);
            TextViewBindingAdapter.setText(this.bookLikeShareLikeBtn, stringLikeTag);
        }
        // Listeners and share icons depend on no variable, so only a full rebind (0x40) sets them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.bookLikeShareLikeBtn.setOnClickListener(likeClickListener);
            TextViewBindingAdapter.setDrawableLeft(this.bookLikeShareShareBtn, AppCompatResources.getDrawable(this.bookLikeShareShareBtn.getContext(), R.drawable.ic_share_book_vector));
            TextViewBindingAdapter.setDrawableStart(this.bookLikeShareShareBtn, AppCompatResources.getDrawable(this.bookLikeShareShareBtn.getContext(), R.drawable.ic_share_book_vector));
            this.bookLikeShareShareBtn.setOnClickListener(shareClickListener);
        }
        if (visibilityDirtyFlags != 0) {
            SignInBindingAdapters.setVisibleGone(this.bookLikeShareLikeBtn, isLikeVisibility);
        }
    }

    @Override
    public void setLiked(boolean liked) {
        // Bit 0x8 feeds only the visibility mask 0x4c, so changing liked never touches the like
        // button's icon, text or enabled state.
        this.mLiked = liked;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.liked);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable UserModel user) {
        // Bit 0x2 is in none of executeBindings' masks; the user is only read when the like button
        // is clicked.
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BookInfoActionsViewModel viewModel) {
        // Like the user, the view model is read only in onViewClicked; bit 0x20 triggers a rebind
        // that updates no view.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
