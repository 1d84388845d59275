/*
 * Gives typed access to the twelve child views of reset_book_pass_layout: a question spinner, an
 * answer field, new and confirm password fields, three TextInputLayouts, a save button, a content
 * panel inside a scroll panel, and a toolbar with its app bar. inflate turns the layout into a
 * LinearLayout root and hands it to bind. bind looks the children up in alphabetical id order and
 * stops at the first missing one. The constructor then stores the found views in final fields.
 * Nothing is read from or written to the views; the binding only holds typed references.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

public final class ResetBookPassBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its LinearLayout type.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final EditText answer;

  @androidx.annotation.NonNull
  public final AppBarLayout appBarLayout;

  @androidx.annotation.NonNull
  public final Button btnSave;

  @androidx.annotation.NonNull
  public final EditText confirmNewPassword;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentPanel;

  @androidx.annotation.NonNull
  public final EditText newPassword;

  @androidx.annotation.NonNull
  public final Spinner question;

  @androidx.annotation.NonNull
  public final ScrollView scrollPanel;

  @androidx.annotation.NonNull
  public final TextInputLayout textInputLayout;

  @androidx.annotation.NonNull
  public final TextInputLayout textInputLayout2;

  @androidx.annotation.NonNull
  public final TextInputLayout textInputLayout3;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  /**
   * Private; every argument comes from bind after its null check, so the NonNull annotations on
   * the fields hold for bindings built by bind.
   */
  private ResetBookPassBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull EditText answer, @androidx.annotation.NonNull AppBarLayout appBarLayout,
      @androidx.annotation.NonNull Button btnSave, @androidx.annotation.NonNull EditText confirmNewPassword,
      @androidx.annotation.NonNull ConstraintLayout contentPanel,
      @androidx.annotation.NonNull EditText newPassword, @androidx.annotation.NonNull Spinner question,
      @androidx.annotation.NonNull ScrollView scrollPanel,
      @androidx.annotation.NonNull TextInputLayout textInputLayout,
      @androidx.annotation.NonNull TextInputLayout textInputLayout2,
      @androidx.annotation.NonNull TextInputLayout textInputLayout3,
      @androidx.annotation.NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answer = answer;
    this.appBarLayout = appBarLayout;
    this.btnSave = btnSave;
    this.confirmNewPassword = confirmNewPassword;
    this.contentPanel = contentPanel;
    this.newPassword = newPassword;
    this.question = question;
    this.scrollPanel = scrollPanel;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ResetBookPassBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Produces a detached tree whose layout params are not computed from any parent.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ResetBookPassBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the LinearLayout root itself; with true it
    // would return parent, and bind would look up the ids under the wrong view.
    View root = inflater.inflate(R.layout.reset_book_pass_layout, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ResetBookPassBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so when a break leaves the block, id identifies the view
    // that was not found.
    missingId: {
      id = R.id.answer;
      // Each cast throws ClassCastException if the view found under the id has an incompatible
      // class; only a null result takes the break.
      EditText answer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditText confirmNewPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.content_panel;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.question;
      Spinner question = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.scroll_panel;
      ScrollView scrollPanel = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollPanel == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      // The three TextInputLayout lookups use distinct ids but share one type, so mixing up the
      // ids would compile and store the views in the wrong fields.
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order: answer, confirmNewPassword and
      // newPassword are all EditText, and the three TextInputLayouts share a type, so a swap would
      // compile unnoticed.
      return new ResetBookPassBinding((LinearLayout) rootView, answer, appBarLayout, btnSave,
          confirmNewPassword, contentPanel, newPassword, question, scrollPanel, textInputLayout,
          textInputLayout2, textInputLayout3, toolbar);
    }
    // For example, a layout without the toolbar passes all earlier lookups and breaks with id
    // equal to R.id.toolbar, and the exception message appends that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
