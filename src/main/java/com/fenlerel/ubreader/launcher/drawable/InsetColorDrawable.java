/*
 * Fills its bounds, shrunk by four per-side insets, with one solid paint colour. setInsets and
 * setColor change what the next draw produces. getOpacity reports opaque only when no side is
 * inset and the paint alpha is 255.
 */
package com.fenlerel.ubreader.launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class InsetColorDrawable extends Drawable {
    private final Paint paint;
    private final Rect bounds;
    private int insetLeft, insetTop, insetRight, insetBottom;

    InsetColorDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Reused by every draw call as scratch space, so drawing allocates no rectangle.
        bounds = new Rect();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    void setInsets(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect outer = getBounds();
        Rect inner = bounds;
        // Example: bounds 0,0,100,50 with insets 10,5,10,5 fill the rectangle 10,5,90,45.
        inner.left = outer.left + insetLeft;
        inner.top = outer.top + insetTop;
        inner.right = outer.right - insetRight;
        inner.bottom = outer.bottom - insetBottom;
        canvas.drawRect(inner, paint);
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
        // Any inset leaves uncovered pixels around the fill, so the drawable cannot report itself
        // opaque.
        if (insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0
                || paint.getAlpha() < 255) {
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.OPAQUE;
    }
}
