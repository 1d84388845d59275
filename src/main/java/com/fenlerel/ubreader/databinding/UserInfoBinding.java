/*
 * Shows the signed-in user's name and avatar and hides the whole panel when there is no user, all
 * driven by a single bound user variable. setUser or setVariable marks bit 0x1 and requests a
 * rebind. executeBindings takes the flags under the lock and, when the user or invalidate-all bit
 * is set, rebuilds the display name, avatar and root visibility together. The constructor maps
 * three views and invalidates everything so the first pass fills them.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

public class UserInfoBinding  extends AccountProfileInfoBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UserInfoBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: 0 is the root layout, 1 the profile image and 2 the name text, matching the
        // casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.accountNameText.setTag(null);
        this.accountProfileImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 so the first executeBindings passes the 0x3 check and writes all
        // views.
        invalidateAll();
    }
    // Invalidate all binding expressions.
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The same id that setUser reports through notifyPropertyChanged. Other ids return false.
        if (BR.user == variableId) {
            setUser((com.zenrebex.reader.domain.signin.models.UserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@androidx.annotation.Nullable com.zenrebex.reader.domain.signin.models.UserModel User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a setUser that arrives mid-pass keeps
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userLastName = null;
        com.zenrebex.reader.domain.signin.models.UserModel user = this.mUser;
        java.lang.String userFirstName = null;
        java.lang.String userAvatarUrl = null;
        boolean userLastNameMissing = false;
        java.lang.String spacedUserLastName = null;
        java.lang.String userDisplayName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxProfileInfoVisibility = false;

        // Mask 0x3 covers the user bit and invalidate-all. The visibility flag is simply whether a
        // user is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (user) != (null)
                androidxDatabindingViewDataBindingSafeUnboxProfileInfoVisibility = (user) != (null);
                if (user != null) {
                    userFirstName = user.getFirstName();
                    userLastName = user.getLastName();
                    userAvatarUrl = user.getProfilePictureUrl();
                }
                // read (userLastName) == (null)
                userLastNameMissing = (userLastName) == (null);
            // Bit 0x4 means a last name is present, and it gates building the spaced last name
            // below. For example, after setUser with a last name Lee, dirtyFlags becomes 0x1 | 0x4
            // = 0x5.
            if((dirtyFlags & 0x3L) != 0) {
                if(userLastNameMissing) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Runs only when the last name is non-null, so " Lee" is built from Lee and a null last
        // name is never spaced.
        if ((dirtyFlags & 0x4L) != 0) {
                spacedUserLastName = " " + userLastName;
        }
        // For first name Ann and last name Lee this yields Ann Lee; with a null last name it
        // yields Ann.
        if ((dirtyFlags & 0x3L) != 0) {

                // first name, followed by the last name when there is one
                userDisplayName = userFirstName + (userLastNameMissing ? "" : spacedUserLastName);
        }
        // The avatar falls back to ic_account_default_vector with a border of
        // image_circle_border_size. The visibility flag is passed to setVisibleGone on the whole
        // root layout.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountNameText, userDisplayName);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setImageUrlCircle(this.accountProfileImage, userAvatarUrl, R.drawable.ic_account_default_vector, R.dimen.image_circle_border_size);
            com.fenlerel.ubreader.signin.SignInBindingAdapters.setVisibleGone(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxProfileInfoVisibility);
        }
    }
    // dirty flag (0x1: user, 0x2: invalidate all)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
