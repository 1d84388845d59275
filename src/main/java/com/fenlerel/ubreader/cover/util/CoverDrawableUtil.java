package com.fenlerel.ubreader.cover.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Shared cover drawables of the library lists: the empty placeholder bitmap (compared by identity),
 * the default icon of a book without a cover, and the drawable shown while a cover downloads.
 */
public final class CoverDrawableUtil {
    private static Bitmap emptyBitmap;
    private static Bitmap defaultIcon;

    private CoverDrawableUtil() {
    }

    public static synchronized Bitmap getEmptyBitmap() {
        if (emptyBitmap == null) {
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return emptyBitmap;
    }

    public static synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            // a plain grey book shape
            defaultIcon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            new Canvas(defaultIcon).drawColor(Color.GRAY);
        }
        return defaultIcon;
    }

    /**
     * A grey cover with a bar that marks a cover still downloading; the bitmap, when given, is drawn
     * beneath the bar.
     */
    public static class ProgressDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Bitmap bitmap;

        public ProgressDrawable(Resources resources, Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect bounds = getBounds();
            int alpha = paint.getAlpha();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                paint.setColor(Color.LTGRAY);
                paint.setAlpha(alpha);
                canvas.drawRect(bounds, paint);
            }
            paint.setColor(Color.DKGRAY);
            paint.setAlpha(alpha);
            canvas.drawRect(bounds.left, bounds.centerY() - 4, bounds.right, bounds.centerY() + 4, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
