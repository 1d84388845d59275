/*
 * Wraps the rate-us "liked" layout. It inflates the layout and finds four required child views by
 * id, failing at once if any is missing. It keeps no data-binding state: the views are fixed when
 * bind builds the object.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import com.fenlerel.ubreader_west.R;

public final class FragmentRateUsLikedBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;


    @androidx.annotation.NonNull
    public final android.widget.ImageView happyFaceImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView messageText;

    @androidx.annotation.NonNull
    public final android.widget.Button notNowButton;

    @androidx.annotation.NonNull
    public final android.widget.Button sureButton;

    /**
     * Private, so instances only come from bind, after every view has been found.
     */
    private FragmentRateUsLikedBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
        , @androidx.annotation.NonNull android.widget.ImageView rateUsLikedHappyFace
        , @androidx.annotation.NonNull android.widget.TextView rateUsLikedMessageTv
        , @androidx.annotation.NonNull android.widget.Button rateUsLikedNotNowBtn
        , @androidx.annotation.NonNull android.widget.Button rateUsLikedSureBtn) {
        this.mRootView = rootView;
        this.happyFaceImage = rateUsLikedHappyFace;
        this.messageText = rateUsLikedMessageTv;
        this.notNowButton = rateUsLikedNotNowBtn;
        this.sureButton = rateUsLikedSureBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return mRootView;
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsLikedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent. The root's layout parameters from XML are then not applied
        // until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsLikedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand. That way bind gets the inflated root
        // rather than the parent that inflate returns when it attaches.
        android.view.View root = inflater.inflate(R.layout.fragment_rate_us_liked, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsLikedBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id,
        // which is used to build the error message below.
        missingId: {
            id = R.id.rate_us_liked_happy_face;
            android.widget.ImageView rateUsLikedHappyFace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateUsLikedHappyFace == null) {
                break missingId;
            }

            id = R.id.rate_us_liked_message_tv;
            android.widget.TextView rateUsLikedMessageTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateUsLikedMessageTv == null) {
                break missingId;
            }

            id = R.id.rate_us_liked_not_now_btn;
            android.widget.Button rateUsLikedNotNowBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateUsLikedNotNowBtn == null) {
                break missingId;
            }

            id = R.id.rate_us_liked_sure_btn;
            android.widget.Button rateUsLikedSureBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateUsLikedSureBtn == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException.
            return new FragmentRateUsLikedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rateUsLikedHappyFace,
                rateUsLikedMessageTv, rateUsLikedNotNowBtn, rateUsLikedSureBtn);
        }
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
