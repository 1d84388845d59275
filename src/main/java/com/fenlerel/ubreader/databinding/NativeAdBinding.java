/*
 * Holds typed references to the app icon, call-to-action button, headline and main image inside
 * the inflated native ad layout, whose root is a FrameLayout. Both inflate overloads lead into
 * bind, which finds each child by id in a fixed order and fails on the first one absent.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.fenlerel.ubreader_west.R;

public final class NativeAdBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final AppCompatImageView adAppIcon;

    @androidx.annotation.NonNull
    public final AppCompatButton adCallToAction;

    @androidx.annotation.NonNull
    public final AppCompatTextView adHeadline;

    @androidx.annotation.NonNull
    public final AppCompatImageView adImage;

    private NativeAdBinding(@androidx.annotation.NonNull FrameLayout rootView,
            @androidx.annotation.NonNull AppCompatImageView adAppIcon, @androidx.annotation.NonNull AppCompatButton adCallToAction,
            @androidx.annotation.NonNull AppCompatTextView adHeadline, @androidx.annotation.NonNull AppCompatImageView adImage) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adImage = adImage;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NativeAdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NativeAdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view by hand keeps the parent's layout
        // parameters. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.no_native_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NativeAdBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still names the failed view.
        // Lookups run icon, call to action, headline, image, and only the first missing one is
        // reported even if several are absent.
        missingId: {
            id = R.id.ad_app_icon;
            AppCompatImageView adAppIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            AppCompatButton adCallToAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            AppCompatTextView adHeadline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_image;
            AppCompatImageView adImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            // The root is cast to FrameLayout unchecked, so a tree with another root type throws
            // ClassCastException, but only after all four lookups succeed.
            return new NativeAdBinding((FrameLayout) rootView, adAppIcon, adCallToAction,
                    adHeadline, adImage);
        }
        // getResourceName turns the numeric id into its qualified resource name for the message.
        // The failure is an unchecked NullPointerException, which callers need not declare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
