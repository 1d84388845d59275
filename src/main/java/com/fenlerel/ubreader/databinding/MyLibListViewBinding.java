/*
 * Binds a layout whose root is itself the book list. No child lookup is needed, so both the root
 * and bookList refer to that single ListView.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class MyLibListViewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView bookList;

  private MyLibListViewBinding(@NonNull ListView rootView, @NonNull ListView bookList) {
    this.rootView = rootView;
    this.bookList = bookList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: inflate with the parent for layout params, then add the
    // view only when asked.
    View root = inflater.inflate(R.layout.mylib_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibListViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the list, so bookList and rootView are the same object; a root that is
    // not a ListView throws ClassCastException.
    ListView bookList = (ListView) rootView;

    return new MyLibListViewBinding((ListView) rootView, bookList);
  }
}
