/*
 * Implements AccountBinding with one dirty-flag word. Bit 0x1 marks a changed user and bit 0x2
 * marks a full refresh. setUser stores the user, sets 0x1, notifies observers of BR.user and
 * requests a rebind. executeBindings then only clears the flags.
 */
package com.fenlerel.ubreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenlerel.ubreader.BR;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader_west.R;

/**
 * Binds account: the root is tagged, the sign-in button and the included page are found by id. No
 * view shows the user, so setting it only stores it.
 */
public class AccountBindingImpl extends AccountBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Values are slots in the array that mapBindings fills. Slot 0 is the root, slot 1 the
    // included content and slot 2 the sign-in button.
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.sign_in_button, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public AccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the slot count, indices 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private AccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable local fields: nothing is registered for change callbacks, so onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0,
        AccountContentBinding.bind((View) bindings[1]),
        (android.widget.Button) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-refresh bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.user == variableId) {
      setUser((UserModel) variable);
      return true;
    }
    // Any other variable id stores nothing.
    return false;
  }

  @Override
  public void setUser(@Nullable UserModel user) {
    this.mUser = user;
    synchronized (this) {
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
