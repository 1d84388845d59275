/*
 * Holds typed references to the six views of the upload-book info layout (background, cover, logo,
 * label, title and learn-more button) and to the book and user variables bound to them. The
 * inflate and bind overloads all end in ViewDataBinding calls with the fragment_upload_book_info
 * layout id and cast the result to this type. The short overloads fill in DataBindingUtil's
 * default component, and inflate(inflater) also passes a null root without attaching. setBook and
 * setUser are abstract, so a concrete subclass decides how new values reach mBook, mUser and the
 * views; the getters only read the fields back.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader_west.R;

public abstract class FragmentUploadBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookInfoBackground;

  @NonNull
  public final ImageView bookInfoCoverImage;

  @NonNull
  public final TextView bookInfoLabel;

  @NonNull
  public final Button bookInfoLearnMoreButton;

  @NonNull
  public final ImageView bookInfoLogo;

  @NonNull
  public final TextView bookInfoTitle;

  /**
   * Book currently bound; stays null until the subclass's setBook stores one.
   */
  @Bindable
  protected Media365BookInfo mBook;

  @Bindable
  protected UserModel mUser;

  /**
   * Receives views the subclass has already found and passes _localFieldCount to ViewDataBinding,
   * which sizes its observed-field listener slots from it.
   */
  protected FragmentUploadBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookInfoBackground, ImageView bookInfoCoverImage, TextView bookInfoLabel,
      Button bookInfoLearnMoreButton, ImageView bookInfoLogo, TextView bookInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookInfoBackground = bookInfoBackground;
    this.bookInfoCoverImage = bookInfoCoverImage;
    this.bookInfoLabel = bookInfoLabel;
    this.bookInfoLearnMoreButton = bookInfoLearnMoreButton;
    this.bookInfoLogo = bookInfoLogo;
    this.bookInfoTitle = bookInfoTitle;
  }

  public abstract void setBook(@Nullable Media365BookInfo book);

  @Nullable
  public Media365BookInfo getBook() {
    return mBook;
  }

  public abstract void setUser(@Nullable UserModel user);

  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentUploadBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUploadBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentUploadBookInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_upload_book_info, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentUploadBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentUploadBookInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_upload_book_info, root, attachToRoot, bindingComponent);
  }

  public static FragmentUploadBookInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadBookInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The unqualified bind here resolves to ViewDataBinding's three-argument static bind, with
    // this layout's id.
    return (FragmentUploadBookInfoBinding)bind(bindingComponent, view, R.layout.fragment_upload_book_info);
  }
}
