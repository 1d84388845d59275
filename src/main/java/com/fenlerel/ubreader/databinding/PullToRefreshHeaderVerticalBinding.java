/*
 * Wraps a pull-to-refresh header whose views are inflated straight into a caller's container
 * rather than under a root of their own. inflate adds the layout's views to the given parent and
 * binds against that parent, so getRoot returns the caller's ViewGroup. bind then resolves the
 * inner frame, image, progress bar and two text views by id, throwing with the first missing id's
 * name.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlerel.ubreader_west.R;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {

    /**
     * Typed as a plain View because the root is whatever view was passed to bind, which after
     * inflate is the parent container.
     */
    @androidx.annotation.NonNull
    private final View rootView;

    @androidx.annotation.NonNull
    public final FrameLayout flInner;

    @androidx.annotation.NonNull
    public final ImageView pullToRefreshImage;

    @androidx.annotation.NonNull
    public final ProgressBar pullToRefreshProgress;

    @androidx.annotation.NonNull
    public final TextView pullToRefreshSubText;

    @androidx.annotation.NonNull
    public final TextView pullToRefreshText;

    private PullToRefreshHeaderVerticalBinding(@androidx.annotation.NonNull View rootView,
            @androidx.annotation.NonNull FrameLayout flInner,
            @androidx.annotation.NonNull ImageView pullToRefreshImage,
            @androidx.annotation.NonNull ProgressBar pullToRefreshProgress,
            @androidx.annotation.NonNull TextView pullToRefreshSubText,
            @androidx.annotation.NonNull TextView pullToRefreshText) {
        this.rootView = rootView;
        this.flInner = flInner;
        this.pullToRefreshImage = pullToRefreshImage;
        this.pullToRefreshProgress = pullToRefreshProgress;
        this.pullToRefreshSubText = pullToRefreshSubText;
        this.pullToRefreshText = pullToRefreshText;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PullToRefreshHeaderVerticalBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each step records its id before looking it up, so a break leaves id naming the absent
        // view, with fl_inner checked first.
        missingId: {
            id = R.id.fl_inner;
            FrameLayout flInner = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_inner);
            if (flInner == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_image;
            ImageView pullToRefreshImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_image);
            if (pullToRefreshImage == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_progress;
            ProgressBar pullToRefreshProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_progress);
            if (pullToRefreshProgress == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_sub_text;
            TextView pullToRefreshSubText = (TextView) ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_sub_text);
            if (pullToRefreshSubText == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_text;
            TextView pullToRefreshText = (TextView) ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_text);
            if (pullToRefreshText == null) {
                break missingId;
            }

            // No cast is needed on the root, since the field accepts any View.
            return new PullToRefreshHeaderVerticalBinding(rootView, flInner, pullToRefreshImage,
                    pullToRefreshProgress, pullToRefreshSubText, pullToRefreshText);
        }
        // The message names the missing view by its resource name, found from the numeric id kept
        // in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static PullToRefreshHeaderVerticalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at runtime, so this explicit check turns a null
        // parent into an immediate NullPointerException with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, the inflater attaches the inflated views to
        // parent. bind must then run on parent, because that is where the views now live.
        inflater.inflate(R.layout.pull_to_refresh_header_vertical, parent);
        return bind(parent);
    }
}
