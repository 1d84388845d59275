package com.fenlerel.ubreader.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom implementation of View in order to achive the effect of "Top Crop" in Android
 * ImageView.
 *
 * If the image view gets smaller,then the images anchor will be in center and of the top.
 */
public class ImageCenterTopCropView extends AppCompatImageView {
    public ImageCenterTopCropView(Context context) {
        this(context, null);
        initScaleType();
    }

    /**
     * MATRIX is required. With any other scale type, ImageView computes its own matrix and ignores
     * the one set in setFrame.
     */
    private void initScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is nothing to fit, so only the frame is updated.
        if (getDrawable() != null) {

            float frameWidth = r - l;
            float frameHeight = b - t;
            float imageWidth = getDrawable().getIntrinsicWidth();
            float imageHeight = getDrawable().getIntrinsicHeight();

            // scale up to fill the view only if the frame is larger than the image in either dimension
            float scale = (frameWidth > imageWidth || frameHeight > imageHeight) ? Math.max(
                frameWidth / imageWidth, frameHeight / imageHeight) : 1;

            float dx = (frameWidth - imageWidth * scale);
            // The top edge stays fixed. For example, a 400x300 frame and a 200x200 image scale to
            // 400x400, and the bottom 100 pixels are cropped.
            float dy = 0;

            Matrix matrix = getImageMatrix();
            // Scale about the origin before translating, so dx is measured against the scaled
            // width.
            matrix.setScale(scale, scale, 0, 0);
            matrix.postTranslate(dx / 2, dy);

            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

    public ImageCenterTopCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScaleType();
    }

    public ImageCenterTopCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }
}
