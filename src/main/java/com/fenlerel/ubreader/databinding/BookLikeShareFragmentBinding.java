/*
 * Declares the data-binding contract for the book_like_share_fragment layout: five views as final
 * fields and five bindable variables that the layout's expressions can read. Creation goes through
 * the static bind and inflate methods. Each one routes to ViewDataBinding with the layout resource
 * and, unless given a component, the default one, and casts the result to this abstract type. The
 * variable setters are abstract, so storing a value and scheduling a rebind belong to a subclass,
 * while the getters here only read the protected fields.
 */
package com.fenlerel.ubreader.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel;
import com.fenlerel.ubreader_west.R;

public abstract class BookLikeShareFragmentBinding extends ViewDataBinding {
  /**
   * Never assigned in this class, so until a subclass setter writes them the getters return null,
   * or false for mLiked.
   */
  @androidx.databinding.Bindable
  protected boolean mLiked;

  @androidx.databinding.Bindable
  protected Activity mActivity;

  @androidx.databinding.Bindable
  protected BookInfoActionsViewModel mViewModel;

  @androidx.databinding.Bindable
  protected Media365BookInfoPresModel mBookInfo;

  @androidx.databinding.Bindable
  protected UserModel mUser;

  @androidx.annotation.NonNull
  public final ImageView bookLikeShareCover;

  @androidx.annotation.NonNull
  public final AppCompatButton bookLikeShareLikeBtn;

  @androidx.annotation.NonNull
  public final AppCompatButton bookLikeShareShareBtn;

  @androidx.annotation.NonNull
  public final AppCompatTextView bookLikeShareText;

  @androidx.annotation.NonNull
  public final AppCompatTextView bookLikeShareTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable local fields it
   * tracks; the view arguments are stored as given.
   */
  protected BookLikeShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookLikeShareCover, AppCompatButton bookLikeShareLikeBtn,
      AppCompatButton bookLikeShareShareBtn, AppCompatTextView bookLikeShareText,
      AppCompatTextView bookLikeShareTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookLikeShareCover = bookLikeShareCover;
    this.bookLikeShareLikeBtn = bookLikeShareLikeBtn;
    this.bookLikeShareShareBtn = bookLikeShareShareBtn;
    this.bookLikeShareText = bookLikeShareText;
    this.bookLikeShareTitle = bookLikeShareTitle;
  }

  public static BookLikeShareFragmentBinding bind(@androidx.annotation.NonNull View view) {
    // Falls back to whatever default component DataBindingUtil holds, which is null when none was
    // set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookLikeShareFragmentBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast to this type assumes the view was inflated from book_like_share_fragment.
    return (BookLikeShareFragmentBinding)ViewDataBinding.bind(component, view, R.layout.book_like_share_fragment);
  }

  @androidx.annotation.NonNull
  public static BookLikeShareFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates to the two-argument inflateWithComponent, so the view is inflated with no parent
    // and is not attached.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookLikeShareFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static BookLikeShareFragmentBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return (BookLikeShareFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.book_like_share_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static BookLikeShareFragmentBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Same as the four-argument form with no root and attachToRoot false, so the inflated view is
    // returned unattached.
    return (BookLikeShareFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.book_like_share_fragment, null, false, component);
  }

  /**
   * Abstract setters: the subclass decides how each value is stored and when the bindings rerun.
   */
  public abstract void setActivity(@androidx.annotation.Nullable Activity activity);

  public abstract void setBookInfo(@androidx.annotation.Nullable Media365BookInfoPresModel bookInfo);

  public abstract void setLiked(boolean liked);

  public abstract void setUser(@androidx.annotation.Nullable UserModel user);

  public abstract void setViewModel(@androidx.annotation.Nullable BookInfoActionsViewModel viewModel);

  @androidx.annotation.Nullable
  public Activity getActivity() {
    return mActivity;
  }

  @androidx.annotation.Nullable
  public Media365BookInfoPresModel getBookInfo() {
    return mBookInfo;
  }

  public boolean isLiked() {
    return mLiked;
  }

  @androidx.annotation.Nullable
  public UserModel getUser() {
    return mUser;
  }

  @androidx.annotation.Nullable
  public BookInfoActionsViewModel getViewModel() {
    return mViewModel;
  }
}
