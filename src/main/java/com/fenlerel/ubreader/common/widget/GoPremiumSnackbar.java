/*
 * Builds a go-premium bottom bar from the go_premium_snackbar layout, shown for 5 seconds. Each
 * time window insets are applied, the bar's margins are reset to zero. Its content wrapper is
 * resized to a fixed dimension, and tapping the wrapper calls the GoPremiumListener. The source
 * tag passed to the listener is picked from the isMedia365Book flag.
 */
package com.fenlerel.ubreader.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.fenlerel.ubreader_west.R;

import java.util.concurrent.TimeUnit;

import listener.GoPremiumListener;

public class GoPremiumSnackbar extends BaseTransientBottomBar<GoPremiumSnackbar> {
    private GoPremiumSnackbar(@NonNull ViewGroup parent, @NonNull View contentView, @NonNull ContentViewCallback contentViewCallback) {
        super(parent, contentView, contentViewCallback);
    }

    public static GoPremiumSnackbar make(@NonNull ViewGroup parent, boolean isMedia365Book, @NonNull GoPremiumListener listener) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.go_premium_snackbar, parent, false);
        // The callbacks are empty, so the content gets no animation of its own.
        final ContentViewCallback viewCallback = new ContentViewCallback() {
            @Override
            public void animateContentIn(int delay, int duration) {
                // not used
            }

            @Override
            public void animateContentOut(int delay, int duration) {
                // not used
            }
        };
        GoPremiumSnackbar goPremiumSnackbar = new GoPremiumSnackbar(parent, contentView, viewCallback);
        // Runs whenever insets are dispatched. It resets all four margins to zero and returns the
        // insets unchanged.
        goPremiumSnackbar.getView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // The cast needs the bar's parent to be a CoordinatorLayout; any other parent's
                // layout params throw ClassCastException here.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                return insets;
            }
        });
        // 5 seconds converts to 5000 ms, cast to int for setDuration.
        goPremiumSnackbar.setDuration((int) TimeUnit.SECONDS.toMillis(5));
        // Disable any padding; the content has its own wrapper
        goPremiumSnackbar.getView().setPadding(0, 0, 0, 0);

        View contentWrapper = contentView.findViewById(R.id.goPremiumSnackbarContentWrapper);
        // true gives "after_rewarded_ad_media365_book", false gives "after_rewarded_ad_own_book";
        // the tap does not dismiss the bar.
        contentWrapper.setOnClickListener(snackBar ->
                listener.onGoPremium(isMedia365Book ? "after_rewarded_ad_media365_book" : "after_rewarded_ad_own_book")
        );

        // Overrides the layout's height for the wrapper with the
        // smart_banner_height_plus_bottom_info_bar dimension, converted to pixels.
        contentWrapper.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.smart_banner_height_plus_bottom_info_bar);
        return goPremiumSnackbar;
    }
}
