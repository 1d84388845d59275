/*
 * Gives typed access to the views of the book details dialog: the title, three author lines,
 * description, a cover image inside a card holder, change and restore cover buttons, and a scroll
 * view. inflate creates the view tree from the layout resource without attaching it, optionally
 * adds it to a parent, then passes the root to bind. bind finds all ten children by id and throws
 * on the first one that is absent. Several field names differ from the constructor parameters; for
 * example, coverHolder receives cvBookCoverHolder. The constructor is therefore where each lookup
 * is mapped to its field.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

public final class BookDetailsDialogNewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatButton btnChangeCover;

  @androidx.annotation.NonNull
  public final AppCompatButton btnRestoreCover;

  @androidx.annotation.NonNull
  public final CardView coverHolder;

  @androidx.annotation.NonNull
  public final ImageView bookCover;

  @androidx.annotation.NonNull
  public final ScrollView scrollView;

  @androidx.annotation.NonNull
  public final TextView bookAuthor;

  @androidx.annotation.NonNull
  public final TextView bookAuthor2;

  @androidx.annotation.NonNull
  public final TextView bookAuthor3;

  @androidx.annotation.NonNull
  public final TextView bookDescription;

  @androidx.annotation.NonNull
  public final AppCompatTextView bookTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private BookDetailsDialogNewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatButton btnChangeCover,
      @androidx.annotation.NonNull AppCompatButton btnRestoreCover,
      @androidx.annotation.NonNull CardView cvBookCoverHolder,
      @androidx.annotation.NonNull ImageView ivBookCover, @androidx.annotation.NonNull ScrollView scrollView,
      @androidx.annotation.NonNull TextView tvBookAuthor, @androidx.annotation.NonNull TextView tvBookAuthor2,
      @androidx.annotation.NonNull TextView tvBookAuthor3,
      @androidx.annotation.NonNull TextView tvBookDescription,
      @androidx.annotation.NonNull AppCompatTextView tvBookTitle) {
    this.rootView = rootView;
    this.btnChangeCover = btnChangeCover;
    this.btnRestoreCover = btnRestoreCover;
    this.coverHolder = cvBookCoverHolder;
    this.bookCover = ivBookCover;
    this.scrollView = scrollView;
    this.bookAuthor = tvBookAuthor;
    this.bookAuthor2 = tvBookAuthor2;
    this.bookAuthor3 = tvBookAuthor3;
    this.bookDescription = tvBookDescription;
    this.bookTitle = tvBookTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BookDetailsDialogNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, and its layout params are not taken from
    // any parent.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BookDetailsDialogNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent; with true, inflate would return
    // the parent instead of the layout root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.book_details_dialog_new, parent, false);
    // parent must be non-null here; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BookDetailsDialogNewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id it is about to look up before the lookup, so a break leaves id
    // naming exactly the view that was not found.
    missingId: {
      id = R.id.btn_change_cover;
      // The cast assumes the view with this id is an AppCompatButton; a view of an incompatible
      // class throws ClassCastException instead of the missing-view error.
      AppCompatButton btnChangeCover = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCover == null) {
        break missingId;
      }

      id = R.id.btn_restore_cover;
      AppCompatButton btnRestoreCover = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreCover == null) {
        break missingId;
      }

      id = R.id.cv_book_cover_holder;
      CardView cvBookCoverHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvBookCoverHolder == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      // This id comes from com.fenlerel.pdf.core.R rather than this app's R. The scroll view is
      // found only while that constant matches the id used in the layout.
      id = com.fenlerel.pdf.core.R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The three author views are looked up separately, and all of them are required; the order
      // of the checks only decides which missing id is reported first.
      id = R.id.tv_book_author;
      TextView tvBookAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_author_2;
      TextView tvBookAuthor2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor2 == null) {
        break missingId;
      }

      id = R.id.tv_book_author_3;
      TextView tvBookAuthor3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor3 == null) {
        break missingId;
      }

      id = R.id.tv_book_description;
      TextView tvBookDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDescription == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      AppCompatTextView tvBookTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The arguments must follow the
      // constructor's order, because several neighbouring parameters share the type TextView, so a
      // swap would still compile.
      return new BookDetailsDialogNewBinding((ConstraintLayout) rootView, btnChangeCover,
          btnRestoreCover, cvBookCoverHolder, ivBookCover, scrollView, tvBookAuthor, tvBookAuthor2,
          tvBookAuthor3, tvBookDescription, tvBookTitle);
    }
    // getResourceName turns the failing id into a package:type/entry name; for example, a failed
    // title lookup reports the name of R.id.tv_book_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
