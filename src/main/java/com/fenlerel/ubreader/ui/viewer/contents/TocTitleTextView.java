/*
 * Text view for table-of-contents titles that draws a dashed leader line from the end of the
 * title's last line to the right edge of that line, in the text color. setText(String) stores the
 * title. onDraw then estimates where the last line ends by re-wrapping the words with the view's
 * own paint. Text set through the other TextView setters leaves the field null, so no line is
 * drawn.
 */
package com.fenlerel.ubreader.ui.viewer.contents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class TocTitleTextView extends TextView {
    private Rect rect = new Rect();
    private String text;
    private Paint linePaint, textPaint;

    public TocTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Wrapping is approximated by summing word widths, split on spaces and hyphens, with a
     * trailing space on every word but the last. When the running total reaches the width, that
     * word is taken to start a new line and the total restarts at its width. Example: width 100
     * and words 40, 40 and 30 give 40, 80, then 110, which resets to 30, so the leader starts at
     * 30.
     */
    private float measureLastLineWidth(String text, float width) {
        float lastLineWidth = 0;
        String[] words = text.split(" |-");

        for (int i = 0; i < words.length; ++i) {
            String word = words[i];
            float wordWidth;
            if (i == words.length - 1) {
                wordWidth = textPaint.measureText(word.trim());
            } else {
                wordWidth = textPaint.measureText(word.trim() + " ");
            }

            lastLineWidth += wordWidth;
            if (lastLineWidth >= width) {
                lastLineWidth = wordWidth;
            }
        }

        return lastLineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (text != null) {
            this.textPaint = getPaint();
            float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            float xStart = measureLastLineWidth(text, width);

            // The pattern is 3 on and 3 off with phase 1 and stroke width 2, in the text's color
            // so the leader matches the title.
            PathEffect dash = new DashPathEffect(new float[]{3, 3}, 1);
            linePaint.setPathEffect(dash);
            linePaint.setStrokeWidth(2);
            linePaint.setColor(textPaint.getColor());

            float lineXStart = getPaddingLeft() + xStart; // start from the last line
            // getLineBounds returns the last line's baseline and fills rect with that line's
            // bounds. The leader is drawn one pixel above the baseline, ending at rect.right.
            int baseline = getLineBounds(getLineCount() - 1, rect);
            canvas.drawLine(lineXStart, baseline - 1, rect.right, baseline - 1, linePaint);
        }
    }

    /**
     * Only this overload records the text for onDraw. requestLayout and invalidate then re-measure
     * and redraw the view with the leader.
     */
    public void setText(String text) {
        this.text = text;
        super.setText(text);
        requestLayout();
        invalidate();
    }
}
