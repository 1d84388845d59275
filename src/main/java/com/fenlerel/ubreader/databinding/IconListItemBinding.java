/*
 * Holds typed references to the four child views of the icon_list_item layout, whose root is a
 * CheckableRelativeLayout. Callers either inflate a new row, optionally attaching it to a parent,
 * or bind a view that is already inflated. Both paths end in bind, which looks the children up in
 * a fixed order and builds the binding only when all four exist. The fields are final and set
 * once, so a binding keeps pointing at the views it was built from.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.android.ui.CheckableRelativeLayout;
import com.fenlerel.ubreader_west.R;

public final class IconListItemBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView listItemDescription;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final TextView listItemLabel;

  private IconListItemBinding(@NonNull CheckableRelativeLayout rootView, @NonNull TextView fileSize,
      @NonNull TextView listItemDescription, @NonNull ImageView listItemIcon,
      @NonNull TextView listItemLabel) {
    this.rootView = rootView;
    this.fileSize = fileSize;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sizes the row with the parent's layout params, while attaching stays a separate
   * step. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks file_size, then description, icon and label, and the first null stops the search. For
   * example, a row lacking both list_item_icon and list_item_label fails naming only
   * list_item_icon.
   */
  @NonNull
  public static IconListItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      TextView listItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      ImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      TextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      // rootView must be a CheckableRelativeLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new IconListItemBinding((CheckableRelativeLayout) rootView, fileSize,
          listItemDescription, listItemIcon, listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
