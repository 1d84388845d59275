/*
 * Progress bar that paints one line of text over the bar, inset from the left edge and centred
 * vertically, in a chosen colour.
 */
package com.fenlerel.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    private Paint textPaint = new Paint();
    private String text = "";
    private int textColor = 0xffffffff;
    private static final int TEXT_X_OFFSET = 10;

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();

        // Paint settings are applied again on every draw; the size of 16 is in pixels, since Paint
        // takes it unscaled.
        textPaint.setTextSize(16);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Get the bounding rect for the text so that we can center it.
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Align the y position of the text with the center of the control.
        int yPos = getHeight() / 2 - bounds.centerY();
        // yPos puts the centre of the text's bounds on the view's centre line: for a height of 40
        // and bounds from -12 to 0, centerY is -6, so the baseline sits at 26.
        canvas.drawText(text, TEXT_X_OFFSET, yPos, textPaint);
    }

    public synchronized void setText(String text) {
        this.text = text;
        drawableStateChanged();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // onDraw sets the paint colour from textColor on each pass, so the textColor field is what
        // decides the drawn colour.
        this.textPaint.setColor(color);
        drawableStateChanged();
    }


}
