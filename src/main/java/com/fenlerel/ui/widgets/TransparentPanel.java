/*
 * Draws a translucent grey panel, optionally outlined in white, behind the children of a relative
 * layout. The constructor reads the border flag, corner flag and radius from XML attributes, then
 * builds both paints. On each draw, dispatchDraw fills the measured bounds, strokes the border if
 * enabled, then draws the children on top. The radius is scaled by a screen density that is read
 * once for the whole class.
 */
package com.fenlerel.ui.widgets;

import com.fenlerel.ubreader_west.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenlerel.ubreader.MSReaderApp;

/**
 * RelativeLayout that draws with round corners and transparent background.
 * 
 */
public class TransparentPanel extends RelativeLayout {

	private boolean showBorder;
	private boolean roundCorners;
	private int cornerRadius;
	private Paint innerPaint;
	private Paint borderPaint;
	/**
	 * Shared by all instances. If the app context can't supply display metrics, it falls back to
	 * 1, so radii stay in raw pixels.
	 */
	private static float density;

	static {
		try {
			density = MSReaderApp.getAppContext().getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			density = 1;
		}
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TransparentPanel);
		showBorder = a.getBoolean(R.styleable.TransparentPanel_panelShowBorder, true);
		roundCorners = a.getBoolean(R.styleable.TransparentPanel_panelRoundCorners, true);
		// The radius is given in dp with a default of 5. At density 2 this gives (int)(10 + 0.5) =
		// 10 pixels.
		cornerRadius = (int)(a.getInt(R.styleable.TransparentPanel_panelCornerRadius, 5) * density + 0.5f);

		initPaints();

		a.recycle();
	}

	private void drawPanel(final Canvas canvas, RectF rect, final Paint paint) {
		if (roundCorners) {
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		} else {
			canvas.drawRect(rect, paint);
		}
	}

	private void initPaints() {
		innerPaint = new Paint();
		// An alpha of 225 out of 255 leaves the fill slightly see-through.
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
		rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		drawPanel(canvas, rect, innerPaint);
		if (showBorder) {
			drawPanel(canvas, rect, borderPaint);
		}
		// Runs after both panel passes so the children sit over the panel.
		super.dispatchDraw(canvas);
	}

	public void setBorderPaint(Paint borderPaint) {
		this.borderPaint = borderPaint;
	}
	public void setInnerPaint(Paint innerPaint) {
		this.innerPaint = innerPaint;
	}

}
