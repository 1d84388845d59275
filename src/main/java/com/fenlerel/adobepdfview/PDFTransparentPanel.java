/*
 * Draws a translucent dark-grey background filling the layout's measured size and then its child
 * views on top, so whatever it holds sits on a see-through panel. Rectangle and paints are built
 * once in the constructor path, and callers can swap either paint later through the setters.
 */
package com.fenlerel.adobepdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFTransparentPanel extends RelativeLayout {

	private final float density;
	private final boolean hasBorder = false;
	private final boolean roundRect = false;
	/**
	 * Given in density-independent units and turned into pixels once in the constructor.
	 */
	private int roundRectPixels = 5;
	private Paint innerPaint;
	private Paint borderPaint;

	public PDFTransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// Rounds dp to the nearest pixel: 5 dp at density 2.0 gives (int)(10 + 0.5) = 10 px, and
		// at density 1.5 gives (int)(7.5 + 0.5) = 8 px.
		roundRectPixels = (int) (roundRectPixels * density + 0.5f);
		init();
	}

	private void drawPanel(Canvas canvas, RectF rect, Paint paint) {
		if (roundRect) {
			canvas.drawRoundRect(rect, roundRectPixels, roundRectPixels, paint);
		} else {
			canvas.drawRect(rect, paint);
		}
	}
	
	private void init() {
		innerPaint = new Paint();
		// Alpha 225 of 255 leaves the grey slightly transparent.
		innerPaint.setARGB(225, 75, 75, 75); 
		innerPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setARGB(255, 255, 255, 255);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		RectF rect = new RectF();
		rect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
		drawPanel(canvas, rect, innerPaint);
		if (hasBorder) {
			drawPanel(canvas, rect, borderPaint);
		}
		super.dispatchDraw(canvas);
	}

	public void setBorderPaint(Paint borderPaint) {
		this.borderPaint = borderPaint;
	}

	public void setInnerPaint(Paint innerPaint) {
		this.innerPaint = innerPaint;
	}
	
}
