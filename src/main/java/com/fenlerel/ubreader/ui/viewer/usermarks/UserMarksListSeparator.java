/*
 * Text view that draws a black dotted line (1 on, 1 off, width 1) across the bounds of its second
 * text line, at that line's baseline, on top of the normal text drawing.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class UserMarksListSeparator extends TextView {
    private Rect rect = new Rect();
    private Paint linePaint;

    public UserMarksListSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Index 1 is the second laid-out line, and its baseline and bounds place the separator.
        int baseline = getLineBounds(1, rect);
        PathEffect dash = new DashPathEffect(new float[]{1, 1}, 1);
        linePaint.setPathEffect(dash);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.BLACK);
        canvas.drawLine(rect.left, baseline, rect.right, baseline, linePaint);
    }
}
