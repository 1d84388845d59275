/*
 * Gives typed access to the views of one upload entry row: an icon, a progress bar, a status icon
 * and a title, all inside a LinearLayout root. Both inflate overloads lead into bind, which finds
 * the four children by id before the private constructor stores them. A missing child stops
 * construction with an exception that names it. Callers then update the row through the public
 * fields and place getRoot where it is needed.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class MenuItemUploadBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView menuItemUploadIcon;

    @androidx.annotation.NonNull
    public final ProgressBar menuItemUploadProgress;

    @androidx.annotation.NonNull
    public final ImageView menuItemUploadStatusIcon;

    @androidx.annotation.NonNull
    public final TextView menuItemUploadTitle;

    /**
     * Reached only from bind after all four views were found, so the fields it fills are never
     * null.
     */
    private MenuItemUploadBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull ImageView menuItemUploadIcon,
        @androidx.annotation.NonNull ProgressBar menuItemUploadProgress,
        @androidx.annotation.NonNull ImageView menuItemUploadStatusIcon,
        @androidx.annotation.NonNull TextView menuItemUploadTitle
    ) {
        this.rootView = rootView;
        this.menuItemUploadIcon = menuItemUploadIcon;
        this.menuItemUploadProgress = menuItemUploadProgress;
        this.menuItemUploadStatusIcon = menuItemUploadStatusIcon;
        this.menuItemUploadTitle = menuItemUploadTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MenuItemUploadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root itself, while parent still supplies layout
     * params. If attachToParent is true and parent is null, addView fails.
     */
    @androidx.annotation.NonNull
    public static MenuItemUploadBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_item_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MenuItemUploadBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.menu_item_upload_icon;
            ImageView menuItemUploadIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuItemUploadIcon == null) {
                break missingId;
            }

            id = R.id.menu_item_upload_progress;
            ProgressBar menuItemUploadProgress = ViewBindings.findChildViewById(rootView, id);
            if (menuItemUploadProgress == null) {
                break missingId;
            }

            id = R.id.menu_item_upload_status_icon;
            ImageView menuItemUploadStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuItemUploadStatusIcon == null) {
                break missingId;
            }

            id = R.id.menu_item_upload_title;
            TextView menuItemUploadTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuItemUploadTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new MenuItemUploadBinding((LinearLayout) rootView, menuItemUploadIcon,
                    menuItemUploadProgress, menuItemUploadStatusIcon, menuItemUploadTitle);
        }
        // The exception text is the resource name of the first missing view. For example, if the
        // icon was found but the progress bar was not, the name ends in
        // id/menu_item_upload_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
