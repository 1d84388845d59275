/*
 * Static helpers that start Glide loads into ImageViews or into a MenuItem icon. Each method
 * builds one Glide request bound to the lifecycle of the view or context and chooses its own crop
 * or transform. loadImageWithBorder also attaches a listener that sets or clears a border
 * background and padding depending on the outcome. loadMenuIcon sends the result through the
 * private MenuIconTarget, because a MenuItem is not a View.
 */
package com.fenlerel.ubreader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenlerel.ubreader_west.R;

public class ImageLoaderUtils {

    public static void loadImage(ImageView imageView, String url) {
        // A null or empty url starts no request, so the view keeps what it already shows; the
        // other loaders here pass a null url on to Glide.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView)
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        }
    }

    public static void loadBlurredImage(ImageView imageView, String url) {
        // override(250) sets both the width and the height to 250 pixels before the blur, so the
        // blur runs on a small bitmap rather than the full-size image.
        Glide.with(imageView)
                .load(url)
                .override(250)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                .into(imageView);
    }

    public static void loadCircleImage(@NonNull ImageView imageView, @Nullable String url) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadMenuIcon(@NonNull Context context,
                                    @NonNull MenuItem menuItem,
                                    @Nullable String url,
                                    @DrawableRes int defaultImageResid) {

        // Glide.with(context) ties the request to the context rather than to a view. The
        // placeholder reaches the menu through MenuIconTarget.onLoadStarted while the
        // circle-cropped icon loads.
        Glide.with(context)
                .load(url)
                .placeholder(defaultImageResid)
                .circleCrop()
                .into(new MenuIconTarget(menuItem));
    }

    public static void loadImageWithPlaceholder(@NonNull ImageView imageView,
                                                @Nullable String url,
                                                @DrawableRes int defaultImageResid) {
        // The placeholder is resolved to a Drawable through ResourceHelper here, rather than being
        // passed to Glide as a resource id.
        Drawable placeholderDrawable = ResourceHelper.getDrawable(imageView.getContext(),
                defaultImageResid);
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholderDrawable)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Shows a circle-cropped image and, only once it has loaded, a white circular border whose
     * thickness is borderWidth pixels of padding. On failure the padding and the background are
     * cleared, so no border frames the placeholder or error image.
     */
    public static void loadImageWithBorder(@NonNull final ImageView imageView,
                                                @Nullable String url,
                                                @DrawableRes int defaultImageResId,
                                                int borderWidth) {
        Drawable placeholder = ResourceHelper.getDrawable(imageView.getContext(), defaultImageResId);
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .circleCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        imageView.setPadding(0, 0, 0, 0);
                        imageView.setBackgroundResource(0);
                        // Returning false lets Glide carry on with its normal handling, so the
                        // target still receives the error or placeholder drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        imageView.setBackgroundResource(R.drawable.white_circle_border);
                        imageView.setPadding(borderWidth,
                                borderWidth,
                                borderWidth,
                                borderWidth);
                        // False here too, so Glide still sets the loaded drawable into the view
                        // after the border is applied.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Glide Target that writes each drawable it is handed into the MenuItem icon: the placeholder
     * on start or clear, the error drawable and the final result. The lifecycle callbacks do
     * nothing, and the request is only stored so Glide can read it back.
     */
    private static class MenuIconTarget implements Target<Drawable> {

        private final MenuItem menuItem;
        private Request request;

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            menuItem.setIcon(placeholder);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            menuItem.setIcon(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            menuItem.setIcon(errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
            menuItem.setIcon(resource);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        @Nullable
        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the icon is decoded at its
            // original size and the callback fires at once, without any view measuring.
            cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(@Nullable Request request) {
            // Glide stores its request here and reads it back through getRequest to clear or reuse
            // it for this target.
            this.request = request;
        }

        private MenuIconTarget(@NonNull MenuItem menuItem) {
            this.menuItem = menuItem;
        }
    }
}
