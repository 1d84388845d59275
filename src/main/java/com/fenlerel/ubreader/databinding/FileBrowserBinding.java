/*
 * Binds a file-browser layout whose FrameLayout root holds a list of files and a message to show
 * when that list is empty. inflate builds the view tree and passes it to bind. bind looks up both
 * children by id and throws a NullPointerException that names the first id it cannot find.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class FileBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final ListView filesList;

  private FileBrowserBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyListMessage,
      @NonNull ListView filesList) {
    this.rootView = rootView;
    this.emptyListMessage = emptyListMessage;
    this.filesList = filesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attach is false; adding the view is
    // done separately just below, only when asked.
    View root = inflater.inflate(R.layout.file_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBrowserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Each lookup inside this labeled block breaks out on null, which leaves id on the failing
    // view. For example, when the message is found but the list is not, id is files_list on exit.
    missingId: {
      id = R.id.empty_list_message;
      TextView emptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.files_list;
      ListView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      // Assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new FileBrowserBinding((FrameLayout) rootView, emptyListMessage, filesList);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
