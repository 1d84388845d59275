package com.fenlerel.ubreader.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom implementation of View in order to achive the effect of "Bottom Crop" in Android
 * ImageView.
 *
 * If the image view gets smaller,then the images anchor will be in center and of the bottom.
 */
public class ImageCenterBottomCropView extends AppCompatImageView {
    public ImageCenterBottomCropView(Context context) {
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
        if (getDrawable() != null) {

            float frameWidth = r - l;
            float frameHeight = b - t;
            float imageWidth = getDrawable().getIntrinsicWidth();
            float imageHeight = getDrawable().getIntrinsicHeight();

            // scale up to fill the view only if the frame is larger than the image in either dimension
            float scale = (frameWidth > imageWidth || frameHeight > imageHeight) ? Math.max(
                frameWidth / imageWidth, frameHeight / imageHeight) : 1;

            // Example: a 400x300 frame and a 200x200 image give scale max(2, 1.5) = 2 and a
            // 400x400 image. That makes dx 0 and dy -100, so the top 100 pixels are cropped. An
            // image larger than the frame in both dimensions keeps scale 1 and is cropped, not
            // shrunk.
            float dx = (frameWidth - imageWidth * scale);
            float dy = (frameHeight - imageHeight * scale);

            Matrix matrix = getImageMatrix();

            // The scale is applied first, then the translation, so dx and dy act in view pixels on
            // the already scaled size.
            matrix.setScale(scale, scale, 0, 0);
            matrix.postTranslate(
                dx / 2, // center horizontally
                dy // anchor to the bottom
            );

            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

    public ImageCenterBottomCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScaleType();
    }

    public ImageCenterBottomCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

}
